/*
 * Reads and writes single typed values in the context's default shared preferences file; each
 * helper opens that file, touches one key and returns. Reads fall back to the given default when
 * the key is absent.
 */
package com.jaltatec.wasel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed reads and writes on the app's default shared preferences. Writes are applied
 * asynchronously; a read right after a write sees the new value.
 */
public class BasePrefUtils {

    public static SharedPreferences getPreferences(Context context) {
        // The default file is per package, so every helper here shares the same preferences.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    protected static void putString(Context context, String key, String value) {
        // apply returns before the disk write; a crash right after can lose the value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    protected static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    protected static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A key holding a value of another type makes the typed getter throw ClassCastException
     * instead of returning the default.
     */
    protected static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    protected static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    protected static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    protected static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    protected static long getLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    /**
     * After removal, the typed getters return their default.
     */
    protected static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    /**
     * Clears every key in the default file, including keys written by other helpers.
     */
    protected static void clearPrefs(Context context) {
        getPreferences(context).edit().clear().apply();
    }
}
