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
import android.widget.TextView;

import androidx.mediarouter.media.MediaRouter;

import com.zenvira.library.settings.PreferenceStore;
import com.zenvira.whitenoise.generator.MainActivity;
import com.zenvira.whitenoise.generator.beats.R;
import com.zenvira.whitenoise.library.WhiteNoiseEngine;
import com.zenvira.whitenoise.library.WhiteNoiseEngineTest;
import com.zenvira.whitenoise.library.helpers.GoogleCastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EventSchedulerTest {

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void sleepTimerCountsDownInTheLabelThenFadesTheSoundOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WhiteNoiseEngine engine = WhiteNoiseEngineTest.freshEngine(app);
        // The Cast helper's MediaRouter of an earlier test is left with a reset platform router.
        WhiteNoiseEngineTest.setStatic(MediaRouter.class, "sGlobal", null);
        WhiteNoiseEngineTest.setStatic(GoogleCastHelper.class, "mCastHelper", null);
        GoogleCastHelper.sharedInstance(app).init(app.getString(R.string.cast_app_id));
        try {
            PreferenceStore.defaultStore(app).putInt("sleep_timer", 15);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(activity).clickMenuItem(R.id.Menu_Timer);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            TextView label = activity.findViewById(R.id.timerLabel);
            assertEquals(1, engine.getScheduledTimerEvents().size());
            assertEquals("15:00", label.getText().toString());
            idleFor(1);
            assertEquals("14:59", label.getText().toString());

            // Fires after 15 minutes: the timer is gone and the sound fades out over 60 s.
            idleFor(15 * 60 - 3);
            WhiteNoiseEngineTest.play(activity, engine);
            idleFor(2);
            assertFalse(engine.hasScheduledTimerEvents());
            assertEquals(View.INVISIBLE, label.getVisibility());
            idleFor(30);
            assertTrue(engine.isPlaying());
            assertEquals(0.5f, engine.getMaxFadeFactor(), 0.01f);
            idleFor(30);
            assertFalse(engine.isPlaying());
            assertEquals(1f, engine.getMaxFadeFactor(), 0);
        } finally {
            engine.stopSound();
        }
    }
}
