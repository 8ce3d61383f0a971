/*
 * Sets up process-wide services when the application starts. It installs a Picasso singleton that
 * also loads images through WhiteNoiseImageRequestHandler, then initialises the Cast helper with
 * the app's Cast id and points its notification at MainActivity.
 */
package com.zenvira.whitenoise.library;

import android.app.Application;
import android.content.Intent;

import com.squareup.picasso.Picasso;
import com.zenvira.library.Log;
import com.zenvira.whitenoise.generator.MainActivity;
import com.zenvira.whitenoise.library.helpers.GoogleCastHelper;

/**
 * Application base: scene images through Picasso, and Cast.
 */
public class WhiteNoiseCoreApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("WhiteNoiseCoreApp", "Starting app.");

        // Picasso accepts a singleton only before one exists, so this has to run before any
        // Picasso.get(), such as CastRemoteService's.
        Picasso.setSingletonInstance(new Picasso.Builder(this)
                .addRequestHandler(new WhiteNoiseImageRequestHandler(this))
                .build());

        GoogleCastHelper castHelper = GoogleCastHelper.sharedInstance(this);
        castHelper.init(getString(R.string.cast_app_id));
        castHelper.registerNotificationIntent(new Intent(this, MainActivity.class));
    }

    /**
     * Protected so a subclass can override it; here it only logs.
     */
    protected synchronized void onAppConfigRefreshed() {
        Log.d("WhiteNoiseCoreApp", "App config refreshed.");
    }
}
