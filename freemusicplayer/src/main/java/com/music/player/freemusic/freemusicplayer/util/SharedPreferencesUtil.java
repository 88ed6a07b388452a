package com.music.player.freemusic.freemusicplayer.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * On/off settings kept as booleans in the default preferences.
 */
public class SharedPreferencesUtil {

    public static boolean isTagEnable(Context context, String tag, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(tag, defaultValue);
    }
}
