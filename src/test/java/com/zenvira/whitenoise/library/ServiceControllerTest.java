/*
 * Tests ServiceController's binding to WhiteNoiseService and its shutdown decision. The first test
 * follows a playing service from bind to unbind, where it is started in the foreground, and then
 * to the sound stopping, where it leaves the foreground and stops itself. The second walks
 * shouldShutdown through the ringer mode, the ignore_events and background_audio settings, a
 * transient audio focus loss and background restriction. Both use the engine, controller and
 * settings singletons fetched in setUp, and play a scene through WhiteNoiseEngineTest.play.
 */
package com.zenvira.whitenoise.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvira.whitenoise.common.media.SimpleAudioSession;
import com.zenvira.whitenoise.generator.AppRestart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceControllerTest {
    private Application app;
    private WhiteNoiseEngine engine;
    private ServiceController controller;
    private AppSettings settings;
    private WhiteNoiseService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        engine = WhiteNoiseEngine.sharedInstance(app);
        controller = ServiceController.sharedInstance(app);
        settings = AppSettings.sharedInstance(app);
    }

    @Test
    public void bindBroadcastsConnectedAndUnbindKeepsAPlayingServiceInTheForegroundUntilTheSoundStops() throws Exception {
        List<String> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter(ServiceController.ACTION_SERVICE_CONNECTED));
        // The service is kept so its shadow can report its foreground notification and whether it
        // stopped itself.
        service = AppRestart.playbackService();
        controller.bindService();
        // The connected broadcast is only delivered once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(ServiceController.ACTION_SERVICE_CONNECTED), received);
        assertTrue(controller.isServiceConnected());

        WhiteNoiseEngineTest.play(app, engine);
        controller.unbindFromService(false);
        assertFalse(controller.isServiceConnected());

        // Robolectric records started services without running them, so the test takes the last
        // start intent, checks its foreground flag and calls onStartCommand itself.
        List<Intent> started = shadowOf(app).getAllStartedServices();
        Intent start = started.get(started.size() - 1);
        assertTrue(start.getBooleanExtra(WhiteNoiseService.EXTRA_FOREGROUND, false));
        service.onStartCommand(start, 0, 1);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        // "Test" is the scene name set by WhiteNoiseEngineTest.play.
        assertEquals("Test", notification.extras.getString(Notification.EXTRA_TITLE));
        assertFalse(shadowOf(service).isForegroundStopped());

        // After the stop, and once the main looper runs, the service leaves the foreground and
        // calls stopSelf.
        engine.stopSound();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void shouldShutdownFollowsItsRulesInOrder() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Stopped, unlocked, not ringing: shut down.
        assertTrue(controller.shouldShutdown(false));
        // Passing true keeps a stopped service; the last step shows that background restriction
        // overrides it.
        assertFalse(controller.shouldShutdown(true));

        // A ringtone mode alone does not keep a stopped service, but with ignore_events set the
        // answer becomes false.
        audio.setMode(AudioManager.MODE_RINGTONE);
        assertTrue(controller.shouldShutdown(false));
        settings.setBooleanForKey("ignore_events", true);
        assertFalse(controller.shouldShutdown(false));
        audio.setMode(AudioManager.MODE_NORMAL);

        // A playing sound keeps the service until background_audio is turned off.
        WhiteNoiseEngineTest.play(app, engine);
        assertFalse(controller.shouldShutdown(false));
        settings.setBooleanForKey("background_audio", false);
        assertTrue(controller.shouldShutdown(false));

        // A call takes the focus for a while: the sound stops, interrupted, and the service stays.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(engine.isPlaying());
        assertTrue(SimpleAudioSession.sharedInstance(app).isPlaybackInterrupted());
        // An interrupted session keeps the service even though background_audio is still off.
        assertFalse(controller.shouldShutdown(false));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(engine.isPlaying());

        // With background restriction on, the answer is true even with the argument true and the
        // sound playing again.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setBackgroundRestricted(true);
        assertTrue(controller.shouldShutdown(true));
    }
}
