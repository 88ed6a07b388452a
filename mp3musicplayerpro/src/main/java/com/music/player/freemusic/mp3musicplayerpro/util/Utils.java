/*
 * Stores and reads single int or String values, under keys the caller supplies, in one private
 * preferences file named "ConnectPreferences". Every method opens that file itself from the given
 * Context, so there is no shared field and no required call order. The pairs differ only in value
 * type, default and logging. Any setter and getter of the same type with the same key use the same
 * entry: saveTitle(c, "k", "x") followed by getIcon(c, "k") returns "x". Each write commits
 * synchronously.
 */
package com.music.player.freemusic.mp3musicplayerpro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Utils {
    /**
     * Stores an int with putInt. SharedPreferences keeps the value's type, so reading the same key
     * through one of the String getters throws ClassCastException.
     */
    public static void saveType(Context cxt, String Key, int value){
        // Logs both the key and the value at error level, as most setters here do.
        Log.e("Utils", "Saving:"+Key+":"+value);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(Key, value);
        editor.commit();
    }

    /**
     * Returns 15 when the key has never been saved.
     */
    public static int getTypeData(Context cxt, String Key){
        Log.e("Utils", "Get:"+Key);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(Key, 15);
    }
    /**
     * Like the other String setters, this writes the shared file, so a key reused by saveTitle,
     * saveIcon or saveplaylist overwrites the same entry.
     */
    public static void saveAutoID(Context cxt, String Key, String value){
        Log.d("Utils", "Saving:"+Key+":"+value);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Key, value);
        editor.commit();
    }

    /**
     * Returns "" when the key is absent, so a missing key and a saved empty string look the same
     * to the caller.
     */
    public static String getAutoID(Context cxt, String Key){
        Log.d("Utils", "Get:"+Key);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        return sharedPreferences.getString(Key, "");
    }

    public static void saveTitle(Context cxt, String Key, String value){
        Log.d("Utils", "Saving:"+Key+":"+value);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Key, value);
        editor.commit();
    }

    /**
     * Behaves exactly like getAutoID; only the method name differs.
     */
    public static String getTitle(Context cxt, String Key){
        Log.d("Utils", "Get:"+Key);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        return sharedPreferences.getString(Key, "");
    }



    public static void saveIcon(Context cxt, String Key, String value){
        Log.d("Utils", "Saving:"+Key+":"+value);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Key, value);
        editor.commit();
    }

    /**
     * Same lookup with the same "" default. The key alone decides which entry is read.
     */
    public static String getIcon(Context cxt, String Key){
        Log.d("Utils", "Get:"+Key);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        return sharedPreferences.getString(Key, "");
    }

    public static void saveDescription(Context cxt, String Key, String value){
        Log.d("Utils", "Saving:"+Key+":"+value);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Key, value);
        editor.commit();
    }

    /**
     * Same "" default as the other plain String getters.
     */
    public static String getDescription(Context cxt, String Key){
        Log.d("Utils", "Get:"+Key);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        return sharedPreferences.getString(Key, "");
    }

    /**
     * Same as saveType. Both write int entries in the same file.
     */
    public static void savePosition(Context cxt, String Key, int value){
        Log.e("Utils", "Saving:"+Key+":"+value);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(Key, value);
        editor.commit();
    }

    /**
     * Returns -1 when the key is absent, so a saved index 0 can be told apart from no value.
     */
    public static int getPosition(Context cxt, String Key){
        Log.e("Utils", "Get:"+Key);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(Key, -1);
    }

    public static void saveISFirst(Context cxt, String Key, int value){
        Log.e("Utils", "Saving:"+Key+":"+value);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(Key, value);
        editor.commit();
    }

    /**
     * Returns 0 when the key is absent, so a saved 0 and a missing key cannot be told apart.
     */
    public static int getIsFirst(Context cxt, String Key){
        Log.e("Utils", "Get:"+Key);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(Key, 0);
    }
    /**
     * Logs the whole saved string at error level before writing it.
     */
    public static void saveplaylist(Context cxt, String Key, String value){
        Log.e("Utils", "Saving:"+Key+":"+value);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Key, value);
        editor.commit();
    }

    public static String getplaylist(Context cxt, String Key){
        Log.e("Utils", "Get:"+Key);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        return sharedPreferences.getString(Key, "");
    }
    /**
     * Unlike most setters, this writes without logging the key or the value.
     */
    public static void savedeveloperPayload(Context cxt, String Key, String value){
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Key, value);
        editor.commit();
    }

    /**
     * Reads the entry that saveToUserDefaults writes, with "" as the default.
     */
    public static String getFromUserDefaults(Context cxt, String Key){
        Log.e("Utils", "Get:"+Key);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        return sharedPreferences.getString(Key,"");
    }
    /**
     * Writes without logging, the same as savedeveloperPayload.
     */
    public static  void saveToUserDefaults(Context cxt, String Key, String value){
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Key, value);
        editor.commit();
    }
    /**
     * Returns "abc" when the key is absent, unlike the "" default of the other String getters.
     */
    public static String getdeveloperPayload(Context cxt, String Key){
        Log.e("Utils", "Get:"+Key);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        return sharedPreferences.getString(Key, "abc");
    }
    /**
     * Writes without logging. getID reads the entry back with a "" default.
     */
    public static void saveID(Context cxt, String Key, String value){
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Key, value);
        editor.commit();
    }

    public static String getID(Context cxt, String Key){
        Log.e("Utils", "Get:"+Key);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        return sharedPreferences.getString(Key, "");
    }

    public static void saveGetData(Context cxt, String Key, int value){
        Log.e("Utils", "Saving:"+Key+":"+value);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(Key, value);
        editor.commit();
    }

    /**
     * Returns 100 when the key has never been saved with saveGetData or another int setter.
     */
    public static int getGetData(Context cxt, String Key){
        Log.e("Utils", "Get:"+Key);
        SharedPreferences sharedPreferences = cxt.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(Key, 100);
    }

}
