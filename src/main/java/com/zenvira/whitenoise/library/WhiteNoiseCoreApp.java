package com.zenvira.whitenoise.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.squareup.picasso.Picasso;
import com.zenvira.library.Log;
import com.zenvira.whitenoise.generator.MainActivity;
import com.zenvira.whitenoise.library.helpers.GoogleCastHelper;

/**
 * Application base: scene images through Picasso, Cast, and the count of started activities
 * that tells the screens whether the app is in the foreground.
 */
public class WhiteNoiseCoreApp extends Application {
    // Picasso takes its singleton once per process (Robolectric makes an Application per test).
    private static boolean picassoSet = false;
    private int startedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("WhiteNoiseCoreApp", "Starting app.");

        if (!picassoSet) {
            Picasso.setSingletonInstance(new Picasso.Builder(this)
                    .addRequestHandler(new WhiteNoiseImageRequestHandler(this))
                    .build());
            picassoSet = true;
        }

        GoogleCastHelper castHelper = GoogleCastHelper.sharedInstance(this);
        castHelper.init(getString(R.string.cast_app_id));
        castHelper.registerNotificationIntent(new Intent(this, MainActivity.class));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Registered here rather than in onCreate, once per application.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** True while at least one of the app's activities is started. */
    public boolean isInForeground() {
        return startedActivities > 0;
    }

    protected synchronized void onAppConfigRefreshed() {
        Log.d("WhiteNoiseCoreApp", "App config refreshed.");
    }
}
