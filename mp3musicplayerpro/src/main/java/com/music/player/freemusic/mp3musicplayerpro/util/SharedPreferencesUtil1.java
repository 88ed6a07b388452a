/*
 * Persists equalizer and sound-effect settings and three song-list strings through Android
 * SharedPreferences. The constructor opens the private SPNAME file and stores it, with one Editor,
 * in static fields that the static getters and setters from the tuts flag to the reverb preset
 * use. An instance must therefore be created before any of those calls; until then mSP and mEditor
 * are null and the call throws NullPointerException. The last three key pairs take a Context and
 * use the default preferences file instead, so they need no instance and are stored apart from the
 * effect settings.
 */
package com.music.player.freemusic.mp3musicplayerpro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesUtil1 {
    private static final String SPNAME = "VolumeBoosterProSharesPrefrencesUtil";
    /**
     * Reassigned on each construction. Every instance opens the same SPNAME file, so whichever
     * instance ran last does not change what is read.
     */
    public static  SharedPreferences mSP;
    /**
     * One Editor is shared by every setter. Each setter puts a single key and then commits
     * synchronously, so a write is on disk when the setter returns and writes are not batched.
     */
    public static   SharedPreferences.Editor mEditor;
    private static final String SPPreIsCustomEqualizer="SPPreIsCustomEqualizer";
    private  static final String turnON_OFEQUALIZER="turnON_OFEQUALIZER";
    private  static  final String tuts  = "TUTS";
    /**
     * Kept only by the instance. The static methods never read it.
     */
    Context mcontext;

    public SharedPreferencesUtil1(Context mcontext) {
        this.mcontext = mcontext;
        mSP = mcontext.getSharedPreferences(SPNAME, mcontext.MODE_PRIVATE);
        mEditor = mSP.edit();
    }

    public static String getOn_SPPreIsCustomEqualizer() {
        // The flag is stored as a String, not a boolean, and reads as "0" until
        // setOn_SPPreIsCustomEqualizer has run.
        return mSP.getString(SPPreIsCustomEqualizer,"0");
    }

    public static void setOn_SPPreIsCustomEqualizer(String IsCustomEqualizer) {
        mEditor.putString(SPPreIsCustomEqualizer,IsCustomEqualizer);
        mEditor.commit();
    }

    public static String getturnON_OFEQUALIZER() {
        return mSP.getString(turnON_OFEQUALIZER,"0");
    }

    public static void setturnON_OFEQUALIZER( String Is_turnON_OFEQUALIZER) {
        mEditor.putString(turnON_OFEQUALIZER,Is_turnON_OFEQUALIZER);
        mEditor.commit();
    }

    public static void setTuts(boolean on){
        mEditor.putBoolean(tuts,on);
        mEditor.commit();
    }

    public static boolean getTuts(){
         // Defaults to true, so a fresh install reads as on until setTuts(false) is called.
         return mSP.getBoolean(tuts,true);
    }
    private static final String positionPresetEqualizer="positionPresetEqualizer";

    public static String getpositionPresetEqualizer() {
        // Unlike the other effect values, this one defaults to "1" rather than "0".
        return mSP.getString(positionPresetEqualizer,"1");
    }

    public static void setpositionPresetEqualizer(String position) {
        mEditor.putString(positionPresetEqualizer,position);
        mEditor.commit();
    }

    private static final String numnberProgressBassBooster="numnberProgressBassBooster";

    public static String getnumnberProgressBassBooster() {
        return mSP.getString(numnberProgressBassBooster,"0");
    }

    public static void setnumnberProgressBassBooster( String position) {
        mEditor.putString(numnberProgressBassBooster,position);
        mEditor.commit();
    }
    private static final String numnberProgressVirtualize="numnberProgressVirtualize";

    public static String getnumnberProgressVirtualize() {
        return mSP.getString(numnberProgressVirtualize,"0");
    }

    public static void setnumnberProgressVirtualize( String position) {
        mEditor.putString(numnberProgressVirtualize,position);
        mEditor.commit();
    }

    private static final String numberPresetReverb="numberPresetReverb";

    /**
     * The key is numberPresetReverb, even though the accessor names repeat "numnber".
     */
    public static String getnumnbernumberPresetReverb() {
        return mSP.getString(numberPresetReverb,"0");
    }

    public static void setnumnbernumberPresetReverb( String position) {
        mEditor.putString(numberPresetReverb,position);
        mEditor.commit();
    }


    private static final String ALL_FAV_SONG = "ALL_FAV_SONG";
    /**
     * Writes ALL_FAV_SONG in the default preferences, not the SPNAME file. The getter returns ""
     * until something is saved.
     */
    public static void setVideoData(Context context, String songData) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(ALL_FAV_SONG, songData).commit();
    }

    public static String getVideoData(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(ALL_FAV_SONG, "");
    }

    private static final String RECENT = "RECENT";
    /**
     * Same pattern under the RECENT key in the default preferences.
     */
    public static void setRecentMusicData(Context context, String songData) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(RECENT, songData).commit();
    }

    public static String getRecentMusicData(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(RECENT, "");
    }

    private static final String LAST_PLAY = "LAST_PLAY";
    /**
     * Same pattern under the LAST_PLAY key. Reading it before any save gives "".
     */
    public static void setLastPlay(Context context, String songData) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LAST_PLAY, songData).commit();
    }

    public static String getLastPlay(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(LAST_PLAY, "");
    }

}
