package com.music.player.freemusic.freemusicplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static getters and setters use mSP and mEditor, which are set only by the constructor; calling
 * any of them before one instance has been built throws NullPointerException.
 */
public class SharedPreferencesUtil1 {

    private static final String SPNAME = "VolumeBoosterProSharesPrefrencesUtil";
    public static SharedPreferences mSP;
    public static SharedPreferences.Editor mEditor;
    Context mcontext;

    private static final String turnON_OFEQUALIZER = "turnON_OFEQUALIZER";


    /**
     * Each new instance replaces the shared static mSP and mEditor, so the latest Context passed
     * in is the one every static method uses.
     */
    public SharedPreferencesUtil1(Context context) {
        mcontext = context;
        mSP = mcontext.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        mEditor = mSP.edit();
    }

    public static String getturnON_OFEQUALIZER() {
        return mSP.getString(turnON_OFEQUALIZER, "0");
    }
    private static final String numnberProgressBassBooster = "numnberProgressBassBooster";
    public static String getnumnberProgressBassBooster() {
        return mSP.getString(numnberProgressBassBooster, "0");
    }
    private static final String numnberProgressVirtualize = "numnberProgressVirtualize";
    public static String getnumnberProgressVirtualize() {
        return mSP.getString(numnberProgressVirtualize, "0");
    }
    private static final String numberPresetReverb = "numberPresetReverb";
    public static String getnumnbernumberPresetReverb() {
        return mSP.getString(numberPresetReverb, "0");
    }
    public static void setnumnbernumberPresetReverb(String b) {
        mEditor.putString(numberPresetReverb, b);
        mEditor.commit();
    }


    /**
     * Unlike the methods above, this writes to the default preferences file, not SPNAME, under the
     * key "ALL_FAV_SONG".
     */
    public static void setVideoData(Context context, String data_video) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("ALL_FAV_SONG", data_video).commit();
    }

    /**
     * Returns an empty string when nothing has been stored.
     */
    public static String getVideoData(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("ALL_FAV_SONG", "");
    }

    /**
     * commit() writes to disk synchronously on the calling thread.
     */
    public static void setRecentMusicData(Context context, String data_music) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("RECENT", data_music).commit();
    }

    public static String getRecentMusicData(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("RECENT", "");
    }


    public static void setLastPlay(Context context, String data_music) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("LAST_PLAY", data_music).commit();
    }

    public static String getLastPlay(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("LAST_PLAY", "");
    }


}
