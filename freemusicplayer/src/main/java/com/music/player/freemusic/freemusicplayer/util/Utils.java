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
}
