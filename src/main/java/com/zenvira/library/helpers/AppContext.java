package com.zenvira.library.helpers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import ads.AdController;
import ads.NoOpAdController;

/**
 * Process-wide app state: the application's top (last resumed) activity, how many of its
 * activities are started, and the ad controller.
 */
public final class AppContext {
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static AdController adController;
    private static int startedActivities = 0;

    private AppContext() {
    }

    /** Starts tracking the application's top activity and its started activities. */
    public static void init(Application app) {
        startedActivities = 0;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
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
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    /** The last resumed activity that is not destroyed, or null. */
    public static Activity getTopActivity() {
        return topActivity.get();
    }

    /** True while at least one of the app's activities is started. */
    public static boolean isAppInForeground() {
        return startedActivities > 0;
    }

    public static void setAdController(AdController controller) {
        adController = controller;
    }

    /** The controller set, else the no-op one. */
    public static AdController getAdController() {
        return adController != null ? adController : NoOpAdController.getInstance();
    }
}
