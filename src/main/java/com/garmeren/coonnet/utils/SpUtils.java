/*
 * Reads and writes strings in the private "user" preferences file, looked up on each call through
 * the given context or the application context.
 */
package com.garmeren.coonnet.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings in the "user" preferences file, the one LoginActivity and several screens read
 * directly.
 */
public class SpUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * An alias of getString that takes the same arguments.
     */
    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    /**
     * Defaults to "" and uses the application context, so it works where no Activity is available.
     */
    public static String getString(String key) {
        return getString(MyApplication.getContext(), key, "");
    }

    /**
     * apply() updates memory at once and writes the file in the background, so a read right after
     * sees the new value.
     */
    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
