package com.music.player.freemusic.musicboxaudioplayer.util;

/**
 * One entry of the promo list: another app, its store package, and its photo's parts on the
 * photo service (farm, server, id, secret) from which the icon url is made.
 */
public class DataProvider {
    private String appname;
    private String packagename;
    private String farm;
    private String id;
    private String serverid;
    private String secret;
    private String url;

    public String getappname() {
        return appname;
    }

    public void setappname(String appname) {
        this.appname = appname;
    }

    public String getpackagename() {
        return packagename;
    }

    public void setpackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getfarm() {
        return farm;
    }

    public void setfarm(String farm) {
        this.farm = farm;
    }

    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getserverid() {
        return serverid;
    }

    public void setserverid(String serverid) {
        this.serverid = serverid;
    }

    public String getsecret() {
        return secret;
    }

    public void setsecret(String secret) {
        this.secret = secret;
    }

    public String geturl() {
        return url;
    }

    public void seturl(String url) {
        this.url = url;
    }
}
