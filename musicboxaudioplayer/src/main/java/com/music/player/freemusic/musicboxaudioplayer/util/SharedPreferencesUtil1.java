/*
 * Stores audio effect settings (equalizer on/off flag, custom-preset flag, preset position, bass
 * boost and virtualizer progress, reverb preset) and a tutorial flag in a private preferences
 * file. It also stores favourite, recent and last-played strings in the app's default preferences.
 * The constructor must run before any static accessor of the first group, because they all go
 * through the static mSP and mEditor it assigns; until then they throw NullPointerException. Each
 * constructor call replaces both statics, so every caller shares the latest pair. The
 * Context-taking methods work without an instance.
 */
package com.music.player.freemusic.musicboxaudioplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesUtil1 {
    private static final String SPNAME = "VolumeBoosterProSharesPrefrencesUtil";
    private static final String tuts = "TUTS";
    private static final String turnON_OFEQUALIZER = "turnON_OFEQUALIZER";
    private static final String SPPreIsCustomEqualizer = "SPPreIsCustomEqualizer";

    private static final String positionPresetEqualizer = "positionPresetEqualizer";
    private static final String numnberProgressBassBooster = "numnberProgressBassBooster";
    private static final String numnberProgressVirtualize = "numnberProgressVirtualize";
    private static final String numberPresetReverb = "numberPresetReverb";

    /**
     * Assigned only in the constructor, so it stays null until an instance exists.
     */
    public static SharedPreferences mSP;
    public static SharedPreferences.Editor mEditor;
    Context mcontext;

    public SharedPreferencesUtil1(Context context) {
        mcontext = context;
        // MODE_PRIVATE is the static Context constant reached through an instance; the file is
        // visible only to this app.
        mSP = mcontext.getSharedPreferences(SPNAME, mcontext.MODE_PRIVATE);
        // One editor is reused by every setter, and each setter commits synchronously right after
        // its single put.
        mEditor = mSP.edit();
    }

    public static String getOn_SPPreIsCustomEqualizer() {
        // Settings are kept as strings, so callers must parse them; "0" comes back when nothing
        // was saved.
        return mSP.getString(SPPreIsCustomEqualizer, "0");
    }

    public static void setOn_SPPreIsCustomEqualizer(String name) {
        mEditor.putString(SPPreIsCustomEqualizer, name);
        mEditor.commit();
    }

    public static String getturnON_OFEQUALIZER() {
        return mSP.getString(turnON_OFEQUALIZER, "0");
    }

    public static void setturnON_OFEQUALIZER(String name) {
        mEditor.putString(turnON_OFEQUALIZER, name);
        mEditor.commit();
    }

    public static void setTuts(boolean value) {
        mEditor.putBoolean(tuts, value);
        mEditor.commit();
    }

    public static boolean getTuts() {
        // Defaults to true, so the flag reads as set until setTuts(false) is committed.
        return mSP.getBoolean(tuts, true);
    }

    public static String getpositionPresetEqualizer() {
        // Unlike the other settings, the preset position defaults to "1" rather than "0".
        return mSP.getString(positionPresetEqualizer, "1");
    }

    public static void setpositionPresetEqualizer(String name) {
        mEditor.putString(positionPresetEqualizer, name);
        mEditor.commit();
    }

    public static String getnumnberProgressBassBooster() {
        return mSP.getString(numnberProgressBassBooster, "0");
    }

    public static void setnumnberProgressBassBooster(String name) {
        mEditor.putString(numnberProgressBassBooster, name);
        mEditor.commit();
    }

    public static String getnumnberProgressVirtualize() {
        return mSP.getString(numnberProgressVirtualize, "0");
    }

    public static void setnumnberProgressVirtualize(String name) {
        mEditor.putString(numnberProgressVirtualize, name);
        mEditor.commit();
    }

    public static String getnumnbernumberPresetReverb() {
        return mSP.getString(numberPresetReverb, "0");
    }

    public static void setnumnbernumberPresetReverb(String name) {
        mEditor.putString(numberPresetReverb, name);
        mEditor.commit();
    }

    /**
     * Uses the default preferences under "ALL_FAV_SONG", not the SPNAME file, and overwrites the
     * whole string.
     */
    public static void setVideoData(Context mContext, String value) {
        PreferenceManager
                .getDefaultSharedPreferences(mContext).edit()
                .putString("ALL_FAV_SONG", value).commit();
    }

    /**
     * Returns "" when no favourites were ever saved.
     */
    public static String getVideoData(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext)
                .getString("ALL_FAV_SONG", "");
    }

    public static void setRecentMusicData(Context mContext, String value) {
        PreferenceManager
                .getDefaultSharedPreferences(mContext).edit()
                .putString("RECENT", value).commit();
    }

    public static void setLastPlay(Context mContext, String value) {
        PreferenceManager
                .getDefaultSharedPreferences(mContext).edit()
                .putString("LAST_PLAY", value).commit();
    }

    public static String getLastPlay(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext)
                .getString("LAST_PLAY", "");
    }

    public static String getRecentMusicData(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext)
                .getString("RECENT", "");
    }


}
