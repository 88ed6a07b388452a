package com.music.player.freemusic.onlineofflinemusic.activity;

/** Points the home screen's promo fetch (its package-private url field) at another address. */
public final class MainActivityUrl {

    private MainActivityUrl() {
    }

    public static void set(MainActivity home, String url) {
        home.url = url;
    }
}
