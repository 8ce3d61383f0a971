/*
 * Checks that the splash screen reports engine initialisation progress and hands over to the main
 * screen only when initialisation completes. Singletons are reset first, so the engine starts
 * uninitialised.
 */
package com.zenvira.whitenoise.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvira.whitenoise.generator.AppRestart;
import com.zenvira.whitenoise.generator.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WhiteNoiseSplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashShowsProgressUntilInitCompleteThenOpensMain() throws Exception {
        // A new process whose engine is still initialising.
        AppRestart.resetSingletons();
        // setup() takes the activity through create, start and resume, so it is already listening
        // for broadcasts.
        WhiteNoiseSplashActivity splash = Robolectric.buildActivity(WhiteNoiseSplashActivity.class).setup().get();
        TextView progress = splash.findViewById(com.zenvira.library.R.id.progressText);
        assertEquals("Warming up…", progress.getText().toString());
        assertFalse(splash.isAppReady());

        // An INIT_UPDATE local broadcast carries its text in the "init_message" extra, and the
        // splash shows that text.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("INIT_UPDATE").putExtra("init_message", "Loading"));
        AppRestart.idle();
        assertEquals("Loading", progress.getText().toString());
        // Progress updates alone must not leave the splash.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Completing init is what makes the app ready; the splash then starts MainActivity and
        // finishes itself.
        WhiteNoiseEngine.sharedInstance(app).init();
        AppRestart.idle();
        assertTrue(splash.isAppReady());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
