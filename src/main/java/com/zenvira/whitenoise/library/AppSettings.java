/*
 * Keeps app-wide boolean flags in a private preferences file named "app_settings", reached through
 * one lazily created shared instance. A read returns the caller's default for a key never set, and
 * a write goes through apply(), so it is saved in the background.
 */
package com.zenvira.whitenoise.library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide flags (e.g. "background_audio", "ignore_events"), kept in preferences of their own.
 */
public class AppSettings {
    private static AppSettings instance;

    private final SharedPreferences prefs;

    private AppSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls build a single instance; the context passed on later
     * calls is ignored.
     */
    public static synchronized AppSettings sharedInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    public boolean getBooleanForKey(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void setBooleanForKey(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
