// Stand-in for com.ypyproductions.utils.StringUtils (the ypyproductions helper library is not
// served); only the member the apps call.
package com.ypyproductions.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** True when the string is null or has no characters. */
    public static boolean isEmptyString(String text) {
        return text == null || text.isEmpty();
    }
}
