package com.music.player.freemusic.freemusicplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Utils {



    /**
     * Every method below uses this one file, so two methods called with the same key read and
     * write the same entry.
     */
    private static final String USER_DEFAULT_DATA = "ConnectPreferences";
    /**
     * Writes with commit(), which blocks until the value is on disk; the key and value are logged.
     */
    public static void saveType(Context context, String key, int value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }
    /**
     * An unset key returns 15. A key stored here as a String would make getInt throw
     * ClassCastException.
     */
    public static int getTypeData(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences prefs = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE);
        return prefs.getInt(key, 15);
    }
    public static void saveAutoID(Context context, String key, String value) {
        Log.d("Utils", "Saving:" + key + ":" + value);
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * An unset key returns an empty string, as getTitle, getIcon, getDescription, getplaylist,
     * getFromUserDefaults and getID also do.
     */
    public static String getAutoID(Context context, String key) {
        Log.d("Utils", "Get:" + key);
        SharedPreferences prefs = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }
    public static void saveTitle(Context context, String key, String value) {
        Log.d("Utils", "Saving:" + key + ":" + value);
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getTitle(Context context, String key) {
        Log.d("Utils", "Get:" + key);
        SharedPreferences prefs = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }
    public static void saveIcon(Context context, String key, String value) {
        Log.d("Utils", "Saving:" + key + ":" + value);
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getIcon(Context context, String key) {
        Log.d("Utils", "Get:" + key);
        SharedPreferences prefs = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }
    public static void saveDescription(Context context, String key, String value) {
        Log.d("Utils", "Saving:" + key + ":" + value);
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getDescription(Context context, String key) {
        Log.d("Utils", "Get:" + key);
        SharedPreferences prefs = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public static void savePosition(Context context, String key, int value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * -1 means no position has been stored, so callers can tell it apart from index 0.
     */
    public static int getPosition(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences prefs = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE);
        return prefs.getInt(key, -1);
    }
    public static void saveISFirst(Context context, String key, int value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * An unset key reads as 0.
     */
    public static int getIsFirst(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences prefs = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }
    public static void saveplaylist(Context context, String key, String value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }
    public static String getplaylist(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences prefs = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }


    /**
     * Unlike most save methods here, this one and saveToUserDefaults and saveID do not log the
     * value.
     */
    public static void savedeveloperPayload(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }
    public static String getFromUserDefaults(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences prefs = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public static void saveToUserDefaults(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * This is the only String getter whose default is "abc" rather than an empty string.
     */
    public static String getdeveloperPayload(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences prefs = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE);
        return prefs.getString(key, "abc");
    }

    public static void saveID(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getID(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences prefs = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public static void saveGetData(Context context, String key, int value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * An unset key returns 100.
     */
    public static int getGetData(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences prefs = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE);
        return prefs.getInt(key, 100);
    }
}
