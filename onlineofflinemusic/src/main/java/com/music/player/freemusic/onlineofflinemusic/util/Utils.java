/*
 * Saves and reads ints and strings by caller-supplied key in one private preferences file named
 * "ConnectPreferences". Each method opens the file from the given context on every call and holds
 * no state of its own. The setters differ only in name and value type, so all of them share a
 * single key space, and what keeps values apart is the key string the caller passes. The getters
 * differ in the default they return when a key is absent: 100, 15, -1 or 0 for ints, and "" or
 * "abc" for strings. Most calls log the key, and setters also log the value.
 */
package com.music.player.freemusic.onlineofflinemusic.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Utils {

        /**
         * Has the same body as saveType, savePosition and saveISFirst, so any of these can
         * overwrite a value another one stored under the same key.
         */
        public static void saveGetData(Context context, String keyText, int textString) {
                Log.e("Utils", "Saving:" + keyText + ":" + textString);
                // Every method opens the file by this exact name, so all of them must use the same
                // string for data to be shared among them.
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(keyText, textString);
                // commit() writes synchronously, so the value is on disk once this returns.
                editor.commit();
        }

        /**
         * Returns 100 when the key has never been saved.
         */
        public static int getGetData(Context context, String keyText) {
                Log.e("Utils", "Get:" + keyText);
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                // If the key holds a String that was written by one of the string setters, getInt
                // throws ClassCastException rather than returning the default.
                return sharedPreferences.getInt(keyText, 100);
        }

        public static void saveType(Context context, String keyText, int textString) {
                Log.e("Utils", "Saving:" + keyText + ":" + textString);
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(keyText, textString);
                editor.commit();
        }

        public static int getTypeData(Context context, String keyText) {
                Log.e("Utils", "Get:" + keyText);
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                // Returns 15 when absent, which differs from getGetData's default even though both
                // read ints from the same file.
                return sharedPreferences.getInt(keyText, 15);
        }

        /**
         * String setters such as this one, saveTitle, saveIcon, saveDescription, saveplaylist,
         * savedeveloperPayload, saveToUserDefaults and saveID all write with putString to the same
         * file, so a key written by one can be read by any string getter.
         */
        public static void saveAutoID(Context context, String keyText, String textString) {
                Log.d("Utils", "Saving:" + keyText + ":" + textString);
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(keyText, textString);
                editor.commit();
        }

        public static String getAutoID(Context context, String keyText) {
                Log.d("Utils", "Get:" + keyText);
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                // Returns "" when absent, so a stored empty string and a missing key look the same
                // to the caller.
                return sharedPreferences.getString(keyText, "");
        }


        public static void saveTitle(Context context, String keyText, String textString) {
                Log.d("Utils", "Saving:" + keyText + ":" + textString);
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(keyText, textString);
                editor.commit();
        }

        public static String getTitle(Context context, String keyText) {
                Log.d("Utils", "Get:" + keyText);
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                return sharedPreferences.getString(keyText, "");
        }

        public static void saveIcon(Context context, String keyText, String textString) {
                Log.d("Utils", "Saving:" + keyText + ":" + textString);
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(keyText, textString);
                editor.commit();
        }

        public static String getIcon(Context context, String keyText) {
                Log.d("Utils", "Get:" + keyText);
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                return sharedPreferences.getString(keyText, "");
        }

        public static void saveDescription(Context context, String keyText, String textString) {
                Log.d("Utils", "Saving:" + keyText + ":" + textString);
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(keyText, textString);
                editor.commit();
        }

        public static String getDescription(Context context, String keyText) {
                Log.d("Utils", "Get:" + keyText);
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                return sharedPreferences.getString(keyText, "");
        }

        public static void savePosition(Context context, String keyText, int textString) {
                Log.e("Utils", "Saving:" + keyText + ":" + textString);
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(keyText, textString);
                editor.commit();
        }

        public static int getPosition(Context context, String keyText) {
                Log.e("Utils", "Get:" + keyText);
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                // The default -1 lets a caller tell "never saved" apart from a stored position of
                // 0.
                return sharedPreferences.getInt(keyText, -1);
        }


        public static void saveISFirst(Context context, String keyText, int textString) {
                Log.e("Utils", "Saving:" + keyText + ":" + textString);
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(keyText, textString);
                editor.commit();
        }

        public static int getIsFirst(Context context, String keyText) {
                Log.e("Utils", "Get:" + keyText);
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                // Returns 0 when absent, so a stored 0 cannot be told apart from a key that was
                // never saved.
                return sharedPreferences.getInt(keyText, 0);
        }


        public static void saveplaylist(Context context, String keyText, String textString) {
                Log.e("Utils", "Saving:" + keyText + ":" + textString);
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(keyText, textString);
                editor.commit();
        }

        public static String getplaylist(Context context, String keyText) {
                Log.e("Utils", "Get:" + keyText);
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                return sharedPreferences.getString(keyText, "");
        }

        /**
         * Unlike most setters, this one writes without logging the key or value.
         */
        public static void savedeveloperPayload(Context context, String keyText, String textString) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(keyText, textString);
                editor.commit();
        }

        /**
         * Reads from the same file as every other getter: for example, after saveTitle(ctx, "k",
         * "x"), this returns "x" for key "k".
         */
        public static String getFromUserDefaults(Context context, String keyText) {
                Log.e("Utils", "Get:" + keyText);
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                return sharedPreferences.getString(keyText, "");
        }

        /**
         * This has the same body as savedeveloperPayload and saveID, and none of the three logs.
         */
        public static void saveToUserDefaults(Context context, String keyText, String textString) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(keyText, textString);
                editor.commit();
        }

        public static String getdeveloperPayload(Context context, String keyText) {
                Log.e("Utils", "Get:" + keyText);
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                // This is the only string getter whose default is "abc" instead of "", so callers
                // that check for an empty string will not see the missing-key case here.
                return sharedPreferences.getString(keyText, "abc");
        }


        public static void saveID(Context context, String keyText, String textString) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(keyText, textString);
                editor.commit();
        }

        /**
         * Reads what saveID, or any other string setter, stored under the key, and returns "" if
         * nothing was stored.
         */
        public static String getID(Context context, String keyText) {
                Log.e("Utils", "Get:" + keyText);
                SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
                return sharedPreferences.getString(keyText, "");
        }

}
