/*
 * Checks the sleep timer from the menu through to the fade-out. A stored 15-minute preset is
 * confirmed in the timer dialog, and the paused main looper clock is then advanced past the
 * deadline. After that the test samples the engine halfway through and at the end of the 60-second
 * fade.
 */
package com.zenvira.whitenoise.library.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.zenvira.library.settings.PreferenceStore;
import com.zenvira.whitenoise.generator.AppRestart;
import com.zenvira.whitenoise.generator.MainActivity;
import com.zenvira.whitenoise.generator.beats.R;
import com.zenvira.whitenoise.library.WhiteNoiseEngine;
import com.zenvira.whitenoise.library.WhiteNoiseEngineTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EventSchedulerTest {

    /**
     * Moves the paused main looper clock forward and runs every task that falls due within that
     * span.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void sleepTimerFiresThenFadesTheSoundOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stored before the app starts, so the timer dialog opens on 15 minutes and its positive
        // button accepts that value.
        PreferenceStore.defaultStore(app).putInt("sleep_timer", 15);
        AppRestart.startApp();
        WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(app);
        MainActivity activity = AppRestart.startMain();
        shadowOf(activity).clickMenuItem(R.id.Menu_Timer);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRestart.idle();

        // Fires after 15 minutes: the timer is gone and the sound fades out over 60 s.
        idleFor(15 * 60 - 2);
        WhiteNoiseEngineTest.play(activity, engine);
        // This crosses the 900 s mark, so the timer fires here.
        idleFor(2);
        assertFalse(engine.hasScheduledTimerEvents());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.timerLabel).getVisibility());
        idleFor(30);
        assertTrue(engine.isPlaying());
        // 30 s into the 60 s fade, the factor is about halfway, 0.5.
        assertEquals(0.5f, engine.getMaxFadeFactor(), 0.01f);
        idleFor(30);
        assertFalse(engine.isPlaying());
        // Once the fade ends, playback stops and the factor is back at 1.
        assertEquals(1f, engine.getMaxFadeFactor(), 0);
    }
}
