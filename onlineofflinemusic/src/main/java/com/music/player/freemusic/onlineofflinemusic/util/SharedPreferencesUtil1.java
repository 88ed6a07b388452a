/*
 * Stores equalizer and effect settings as strings in a private preferences file, plus favourite,
 * recent and last-play values in the app's default preferences file. The constructor fills the
 * static mSP and mEditor that every static equalizer getter and setter uses, so an instance must
 * be built before any of those calls. The three context-taking pairs at the end open the default
 * preferences on each call and need no instance. Every setter writes with commit().
 */
package com.music.player.freemusic.onlineofflinemusic.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesUtil1 {
    /**
     * Holds the context passed to the constructor; the shown code reads it only inside the
     * constructor.
     */
    Context mcontext;

    public SharedPreferencesUtil1(Context context)
    {
        mcontext = context;
        // Assigns the static mSP and mEditor, so they are null until the first instance is built,
        // and a static accessor called before that throws NullPointerException. Each later
        // construction replaces both for every caller.
        mSP = mcontext.getSharedPreferences(SPNAME , mcontext.MODE_PRIVATE);
        mEditor = mSP.edit();
    }

    /**
     * Name of the private preferences file opened in the constructor; it is separate from the
     * default preferences used by the context-taking methods.
     */
    private static final String SPNAME = "VolumeBoosterProSharesPrefrencesUtil";
    public static SharedPreferences mSP;
    public static SharedPreferences.Editor mEditor;
    private static final String SPPreIsCustomEqualizer = "SPPreIsCustomEqualizer";
    private static final String turnON_OFEQUALIZER = "turnON_OFEQUALIZER";
    private static final String tuts = "TUTS";
    private static final String positionPresetEqualizer  = "positionPresetEqualizer";


    private static final String numnberProgressBassBooster = "numnberProgressBassBooster";
    private static final String numnberProgressVirtualize = "numnberProgressVirtualize";
    private static final String numberPresetReverb = "numberPresetReverb";


    public static String getOn_SPPreIsCustomEqualizer(){
        // The value is kept as a String, not a number, and reads as "0" until a setter has stored
        // something.
        return mSP.getString(SPPreIsCustomEqualizer,"0");
    }
    public static void setOn_SPPreIsCustomEqualizer(String mode){
        mEditor.putString(SPPreIsCustomEqualizer,mode);
        // commit() writes on the calling thread before returning; its boolean result is not used
        // here.
        mEditor.commit();
    }

    public static String getturnON_OFEQUALIZER(){
        return mSP.getString(turnON_OFEQUALIZER,"0");
    }
    public static void setturnON_OFEQUALIZER(String mode){
        mEditor.putString(turnON_OFEQUALIZER,mode);
        mEditor.commit();
    }

    public static void setTuts(boolean b)
    {
        mEditor.putBoolean(tuts, b);
        mEditor.commit();
    }
    public static boolean getTuts()
    {
        // Defaults to true, so this reads true until setTuts(false) has been committed.
        return mSP.getBoolean(tuts,true);
    }

    public static String getpositionPresetEqualizer(){
        // Unlike the other effect values, this defaults to "1" rather than "0" when nothing is
        // stored.
        return mSP.getString(positionPresetEqualizer,"1");
    }
    public static void setpositionPresetEqualizer(String mode){
        mEditor.putString(positionPresetEqualizer,mode);
        mEditor.commit();
    }

    public static String getnumnberProgressBassBooster(){
        return mSP.getString(numnberProgressBassBooster,"0");
    }
    public static void setnumnberProgressBassBooster(String mode){
        mEditor.putString(numnberProgressBassBooster,mode);
        mEditor.commit();
    }

    public static String getnumnberProgressVirtualize(){
        return mSP.getString(numnberProgressVirtualize,"0");
    }
    public static void setnumnberProgressVirtualize(String mode){
        mEditor.putString(numnberProgressVirtualize,mode);
        mEditor.commit();
    }

    public static String getnumnbernumberPresetReverb(){
        return mSP.getString(numberPresetReverb,"0");
    }
    public static void setnumnbernumberPresetReverb(String mode){
        mEditor.putString(numberPresetReverb,mode);
        mEditor.commit();
    }

    /*********************** Save Video *****************************/
    public static String getVideoData(Context context)
    {
        // Opens the app's default preferences file, not the one from the constructor, so these
        // keys never collide with the equalizer keys above.
        SharedPreferences mSP = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the key "ALL_FAV_SONG", the same one setVideoData writes, and returns "" if it was
        // never saved.
        return  mSP.getString("ALL_FAV_SONG","");
    }

    public static void setVideoData(Context context, String id)
    {
        SharedPreferences mSP = PreferenceManager.getDefaultSharedPreferences(context);
        mSP.edit().putString("ALL_FAV_SONG",id).commit();
    }


    /*********************** Recent music *****************************/
    public static String getRecentMusicData(Context context)
    {
        SharedPreferences mSP = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "" until setRecentMusicData has stored a value under "RECENT".
        return  mSP.getString("RECENT", "");
    }

    public static void setRecentMusicData(Context context, String id)
    {
        SharedPreferences mSP = PreferenceManager.getDefaultSharedPreferences(context);
        mSP.edit().putString("RECENT", id).commit();
    }

    /*********************** Last Play *****************************/
    public static String getLastPlay(Context context)
    {
        SharedPreferences mSP = PreferenceManager.getDefaultSharedPreferences(context);
        return  mSP.getString("LAST_PLAY", "");
    }

    public static void setLastPlay(Context context, String id)
    {
        SharedPreferences mSP = PreferenceManager.getDefaultSharedPreferences(context);
        // Overwrites any earlier value under "LAST_PLAY"; getLastPlay returns "" until this has
        // run once.
        mSP.edit().putString("LAST_PLAY", id).commit();
    }


}
