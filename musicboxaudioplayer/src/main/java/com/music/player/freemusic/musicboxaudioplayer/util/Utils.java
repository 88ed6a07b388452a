/*
 * Saves and reads single int or string values in the private "ConnectPreferences" file, with the
 * key chosen by the caller on each call. Every save commits synchronously, and most methods log
 * the key, and saves often the value, first. The named pairs differ only in value type and in the
 * default returned for a missing key: ints fall back to 15, -1, 0 or 100, strings to "" or "abc".
 * All methods share one file and caller-supplied keys, so two differently named methods given the
 * same key read or overwrite the same entry. Reading a string entry through an int getter throws
 * ClassCastException.
 */
package com.music.player.freemusic.musicboxaudioplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Utils {
    /**
     * Pairs with getTypeData; commit blocks until the write finishes, and its boolean result is
     * not checked here.
     */
    public static void saveType(Context context, String strName, int strValue) {
        Log.e("Utils", "Saving:" + strName + ":" + strValue);
        SharedPreferences.Editor editPref = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit();
        editPref.putInt(strName, strValue);
        editPref.commit();
    }

    public static int getTypeData(Context context, String strName) {
        Log.e("Utils", "Get:" + strName);
        // Returns 15 when strName was never saved as an int.
        return context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getInt(strName, 15);
    }

    /**
     * Read back by getAutoID, or by any string getter given the same key, since all share one
     * file.
     */
    public static void saveAutoID(Context context, String strName, String strValue) {

        Log.d("Utils", "Saving:" + strName + ":" + strValue);
        SharedPreferences.Editor editPref = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit();
        editPref.putString(strName, strValue);
        editPref.commit();
    }

    public static String getAutoID(Context context, String strName) {

        Log.d("Utils", "Get:" + strName);
        // Returns "" when the key is absent.
        return context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getString(strName, "");
    }

    public static void saveTitle(Context context, String strName, String strValue) {
        Log.d("Utils", "Saving:" + strName + ":" + strValue);
        SharedPreferences.Editor editPref = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit();
        editPref.putString(strName, strValue);
        editPref.commit();
    }

    /**
     * Returns "" when the key is absent; saveTitle writes the same way as the other string
     * setters.
     */
    public static String getTitle(Context context, String strName) {
        Log.d("Utils", "Get:" + strName);
        return context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getString(strName, "");
    }

    public static void saveIcon(Context context, String strName, String strValue) {
        Log.d("Utils", "Saving:" + strName + ":" + strValue);
        SharedPreferences.Editor editPref = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit();
        editPref.putString(strName, strValue);
        editPref.commit();
    }

    /**
     * Returns "" when no icon string was saved under strName.
     */
    public static String getIcon(Context context, String strName) {
        Log.d("Utils", "Get:" + strName);
        return context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getString(strName, "");
    }

    public static void saveDescription(Context context, String strName, String strValue) {
        Log.d("Utils", "Saving:" + strName + ":" + strValue);
        SharedPreferences.Editor editPref = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit();
        editPref.putString(strName, strValue);
        editPref.commit();
    }

    public static String getDescription(Context context, String strName) {
        Log.d("Utils", "Get:" + strName);
        return context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getString(strName, "");
    }

    /**
     * Pairs with getPosition; any int is accepted, including negatives.
     */
    public static void savePosition(Context context, String strName, int strValue) {
        Log.e("Utils", "Saving:" + strName + ":" + strValue);
        SharedPreferences.Editor editPref = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit();
        editPref.putInt(strName, strValue);
        editPref.commit();
    }

    public static int getPosition(Context context, String strName) {
        Log.e("Utils", "Get:" + strName);
        // Returns -1 when unsaved, which keeps "no position" apart from a saved position 0.
        return context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getInt(strName, -1);
    }

    public static void saveISFirst(Context context, String strName, int strValue) {
        Log.e("Utils", "Saving:" + strName + ":" + strValue);
        SharedPreferences.Editor editPref = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit();
        editPref.putInt(strName, strValue);
        editPref.commit();
    }

    public static int getIsFirst(Context context, String strName) {
        Log.e("Utils", "Get:" + strName);
        // Returns 0 when unsaved, so a fresh install reads the same as an explicitly stored 0.
        return context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getInt(strName, 0);
    }


    /**
     * Logs the full playlist string before saving, so long values appear whole in the log.
     */
    public static void saveplaylist(Context context, String strName, String strValue) {
        Log.e("Utils", "Saving:" + strName + ":" + strValue);
        SharedPreferences.Editor editPref = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit();
        editPref.putString(strName, strValue);
        editPref.commit();
    }

    public static String getplaylist(Context context, String strName) {
        Log.e("Utils", "Get:" + strName);
        return context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getString(strName, "");
    }

    /**
     * Saves without logging; getdeveloperPayload reads it back.
     */
    public static void savedeveloperPayload(Context context, String strName, String strValue) {
        SharedPreferences.Editor editPref = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit();
        editPref.putString(strName, strValue);
        editPref.commit();
    }

    /**
     * Pairs with saveToUserDefaults, which writes without logging; missing keys give "".
     */
    public static String getFromUserDefaults(Context context, String strName) {
        Log.e("Utils", "Get:" + strName);
        return context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getString(strName, "");
    }

    public static void saveToUserDefaults(Context context, String strName, String strValue) {
        SharedPreferences.Editor editPref = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit();
        editPref.putString(strName, strValue);
        editPref.commit();
    }


    public static String getdeveloperPayload(Context context, String strName) {
        Log.e("Utils", "Get:" + strName);
        // The only string getter whose default is "abc" instead of "".
        return context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getString(strName, "abc");
    }

    /**
     * Saves without logging; getID reads it back with a "" default.
     */
    public static void saveID(Context context, String strName, String strValue) {
        SharedPreferences.Editor editPref = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit();
        editPref.putString(strName, strValue);
        editPref.commit();
    }

    public static String getID(Context context, String strName) {
        Log.e("Utils", "Get:" + strName);
        return context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getString(strName, "");
    }

    public static void saveGetData(Context context, String strName, int strValue) {
        Log.e("Utils", "Saving:" + strName + ":" + strValue);
        SharedPreferences.Editor editPref = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).edit();
        editPref.putInt(strName, strValue);
        editPref.commit();
    }

    public static int getGetData(Context context, String strName) {
        Log.e("Utils", "Get:" + strName);
        // Returns 100 when the key was never saved as an int.
        return context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE).getInt(strName, 100);
    }
}
