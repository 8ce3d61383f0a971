/*
 * Checks that selecting a Cast route starts CastRemoteService. The service's presentation shows
 * the name and picture of the playing scene and follows scene changes made on the main screen.
 * Unselecting the route dismisses the presentation and stops the service. The stub remote-display
 * service presents on a secondary display added here.
 */
package com.zenvira.whitenoise.library.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Presentation;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastRouteProvider;
import com.zenvira.whitenoise.generator.AppRestart;
import com.zenvira.whitenoise.generator.GeneratorControlView;
import com.zenvira.whitenoise.generator.MainActivity;
import com.zenvira.whitenoise.library.R;
import com.zenvira.whitenoise.library.WhiteNoiseEngine;
import com.zenvira.whitenoise.library.audio.cast.CastRemoteService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;

@RunWith(RobolectricTestRunner.class)
public class GoogleCastHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Read again after each change, since the engine's play item changes when a new beat plays.
     */
    private String playingName() {
        return WhiteNoiseEngine.sharedInstance(app).getPlayItem().scene().getName();
    }

    @Test
    public void selectedCastRouteShowsPlayingSceneUntilUnselected() throws Exception {
        // A Cast device and a display for it; the app's start and main screen do the rest.
        AppRestart.startApp();
        MediaRouter router = MediaRouter.getInstance(app);
        // Registers a Cast route provider for the app's Cast id, with one device whose name is
        // matched below.
        router.addProvider(new CastRouteProvider(app, app.getString(R.string.cast_app_id), "tv-1", "Living room TV"));
        // Without a display besides the default one, the stub service would report a session error
        // instead of presenting.
        ShadowDisplayManager.addDisplay("w960dp-h540dp");
        MainActivity main = AppRestart.startMain();
        GoogleCastHelper helper = GoogleCastHelper.sharedInstance(app);
        assertTrue(helper.isRouteAvailable());
        MediaRouter.RouteInfo route = null;
        // Picks out the route by the device name given to the provider.
        for (MediaRouter.RouteInfo info : router.getRoutes()) {
            if ("Living room TV".equals(info.getName())) {
                route = info;
            }
        }

        route.select();
        AppRestart.idle();
        Intent started = shadowOf(app).getNextStartedService();
        // Other services may be started first, so it skips to the CastRemoteService start.
        while (!CastRemoteService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(CastRemoteService.class.getName(), started.getComponent().getClassName());
        // Robolectric records startService without creating the service, so creating it here runs
        // onCreate, which opens the presentation.
        Robolectric.buildService(CastRemoteService.class, started).create();
        Dialog presentation = ShadowDialog.getLatestDialog();
        assertTrue(presentation instanceof Presentation && presentation.isShowing());
        TextView name = presentation.findViewById(R.id.castSceneName);
        String first = playingName();
        assertEquals(first, name.getText().toString());
        ImageView image = presentation.findViewById(R.id.castSceneImage);
        // Picasso decodes on its own threads and batches results on a delay of the (paused) clock.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            // The real sleep gives Picasso's threads time to decode, and idleFor then runs the
            // delayed batch delivery. That is up to 100 tries.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(image.getDrawable());

        // The main screen plays a new beat: the device follows.
        GeneratorControlView beat = main.findViewById(com.zenvira.whitenoise.generator.beats.R.id.beatControl);
        SeekBar bar = beat.findViewById(com.zenvira.whitenoise.generator.beats.R.id.seekBar);
        // Replays a user drag on the beat seek bar to position 9, with fromUser set to true.
        beat.onStartTrackingTouch(bar);
        beat.onProgressChanged(bar, 9, true);
        beat.onStopTrackingTouch(bar);
        AppRestart.idle();
        assertNotEquals(first, playingName());
        // The presentation's name view now shows the newly playing scene.
        assertEquals(playingName(), name.getText().toString());

        // Stopping the route is what ends the cast session.
        router.unselect(MediaRouter.UNSELECT_REASON_STOPPED);
        AppRestart.idle();
        assertFalse(presentation.isShowing());
        // The service stop is recorded as a stopped-service intent.
        assertEquals(CastRemoteService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(helper.isConnectedOrConnectingCast());
    }
}
