/*
 * Wraps one SharedPreferences object and reads or writes a single typed key per call. Each put
 * opens its own editor and applies it with apply(), so later gets see the new value at once while
 * the disk write runs in the background.
 */
package com.zenvira.library.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvira.library.utils.Utils;

/**
 * Typed reads and writes on a SharedPreferences file.
 */
public class PreferenceStore {
    private final SharedPreferences prefs;

    private PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** The store on the app's default SharedPreferences. */
    public static PreferenceStore defaultStore(Context context) {
        // Each call builds a new wrapper; the values themselves live in the SharedPreferences
        // object it wraps.
        return new PreferenceStore(Utils.getDefaultSharedPreferences(context));
    }

    /**
     * Gets return defValue when the key is absent; reading a key stored under another type throws
     * ClassCastException.
     */
    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBool(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBool(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
