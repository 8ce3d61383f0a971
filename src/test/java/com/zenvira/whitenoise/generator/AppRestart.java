package com.zenvira.whitenoise.generator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.media.MediaRouter;

import com.squareup.picasso.Picasso;
import com.zenvira.library.AppRater;
import com.zenvira.library.firebase.RemoteConfigHelper;
import com.zenvira.whitenoise.common.media.SimpleAudioSession;
import com.zenvira.whitenoise.library.AppSettings;
import com.zenvira.whitenoise.library.ServiceController;
import com.zenvira.whitenoise.library.WhiteNoiseEngine;
import com.zenvira.whitenoise.library.WhiteNoiseService;
import com.zenvira.whitenoise.library.helpers.GoogleCastHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import ads.AdMediationController;

/**
 * Test helper, and the tests' Application (robolectric.properties): the manifest's WhiteNoiseApp.
 * Robolectric makes a new Application per test, but the app's singletons live on in the JVM bound
 * to an earlier test's app: drop them after each test and before each restart, as a new process.
 */
public class AppRestart extends WhiteNoiseApp implements TestLifecycleApplication {
    private static final Class<?>[] SINGLETONS = { WhiteNoiseEngine.class, WhiteNoiseGenerator.class,
            ServiceController.class, AppSettings.class, AppRater.class, AdMediationController.class,
            SimpleAudioSession.class, GoogleCastHelper.class, RemoteConfigHelper.class, LocalBroadcastManager.class,
            Picasso.class };

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            resetSingletons();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stops an earlier engine's sound and drops every singleton, and androidx's global media
     * router (Robolectric resets the platform router under it).
     */
    public static void resetSingletons() throws Exception {
        idle(); // lets the current app's pending work (router sync) finish first
        Field router = MediaRouter.class.getDeclaredField("sGlobal");
        router.setAccessible(true);
        router.set(null, null);
        for (Class<?> type : SINGLETONS) {
            for (Field field : type.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && field.getType().isAssignableFrom(type)) {
                    field.setAccessible(true);
                    if (field.get(null) instanceof WhiteNoiseEngine) {
                        ((WhiteNoiseEngine) field.get(null)).stopSound();
                    }
                    field.set(null, null);
                }
            }
        }
    }

    /** The app started again: fresh singletons, then WhiteNoiseApp.onCreate. */
    public static WhiteNoiseApp startApp() throws Exception {
        resetSingletons();
        WhiteNoiseApp app = (WhiteNoiseApp) RuntimeEnvironment.getApplication();
        app.onCreate();
        idle();
        return app;
    }

    /** The main activity as the splash opens it, started and idle (its first sound generated). */
    public static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** A data value of the playing scene's sound. */
    public static Object playingData(String key) {
        return WhiteNoiseEngine.sharedInstance(RuntimeEnvironment.getApplication()).getPlayItem().scene().getSoundInfo().getData(key);
    }

    /**
     * The playback service that the manifest declares, created; only a bind of its own intent
     * gets its binder.
     */
    public static WhiteNoiseService playbackService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName declared = new ComponentName(app, WhiteNoiseService.class);
        app.getPackageManager().getServiceInfo(declared, 0); // throws when undeclared
        WhiteNoiseService service = Robolectric.buildService(WhiteNoiseService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(declared), declared,
                service.onBind(null));
        return service;
    }

    /** The first view of type in view's tree, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Idles the main looper until done (work from timer threads), for at most 5 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
