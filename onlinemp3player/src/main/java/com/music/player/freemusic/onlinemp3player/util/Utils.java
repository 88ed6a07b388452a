package com.music.player.freemusic.onlinemp3player.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Utils {

    /**
     * The playlist opened last is kept in this file under the key the caller gives.
     */
    private static final String USER_DEFAULT_DATA = "ConnectPreferences";

    public static void saveplaylist(Context context, String key, String value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences.Editor editor = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * An unset key returns an empty string.
     */
    public static String getplaylist(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences prefs = context.getSharedPreferences(USER_DEFAULT_DATA, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }
}
