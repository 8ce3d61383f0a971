package com.zenvira.whitenoise.library.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Presentation;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastRouteProvider;
import com.zenvira.whitenoise.generator.AppRestart;
import com.zenvira.whitenoise.generator.MainActivity;
import com.zenvira.whitenoise.library.R;
import com.zenvira.whitenoise.library.WhiteNoiseEngine;
import com.zenvira.whitenoise.library.audio.cast.CastRemoteService;
import com.zenvira.whitenoise.library.database.model.ScenePlay;
import com.zenvira.whitenoise.library.database.model.SoundInfo;
import com.zenvira.whitenoise.library.database.model.SoundScene;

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

    private static void play(ScenePlay playItem, String id, String name) {
        SoundInfo info = new SoundInfo(id);
        info.name = name;
        SoundScene scene = new SoundScene(info);
        playItem.group().add(scene);
        playItem.set(scene);
    }

    @Test
    public void selectedCastRouteShowsPlayingSceneUntilUnselected() throws Exception {
        AppRestart.resetSingletons();
        String appId = app.getString(R.string.cast_app_id);
        GoogleCastHelper helper = GoogleCastHelper.sharedInstance(app);
        helper.init(appId);
        helper.registerNotificationIntent(new Intent(app, MainActivity.class));
        MediaRouter router = MediaRouter.getInstance(app);
        router.addProvider(new CastRouteProvider(app, appId, "tv-1", "Living room TV"));
        ShadowDisplayManager.addDisplay("w960dp-h540dp");
        ScenePlay playItem = WhiteNoiseEngine.sharedInstance(app).getPlayItem();
        play(playItem, "cast-scene-1", "First scene");

        helper.startDiscovery();
        AppRestart.idle();
        assertTrue(helper.isRouteAvailable());
        MediaRouter.RouteInfo route = null;
        for (MediaRouter.RouteInfo info : router.getRoutes()) {
            if ("Living room TV".equals(info.getName())) {
                route = info;
            }
        }

        route.select();
        AppRestart.idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CastRemoteService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(CastRemoteService.class, started).create();
        Dialog presentation = ShadowDialog.getLatestDialog();
        assertTrue(presentation instanceof Presentation && presentation.isShowing());
        TextView name = presentation.findViewById(R.id.castSceneName);
        assertEquals("First scene", name.getText().toString());
        ImageView image = presentation.findViewById(R.id.castSceneImage);
        // Picasso decodes on its own threads and batches results on a delay of the (paused) clock.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(image.getDrawable());

        play(playItem, "cast-scene-2", "Second scene");
        AppRestart.idle();
        assertEquals("Second scene", name.getText().toString());

        router.unselect(MediaRouter.UNSELECT_REASON_STOPPED);
        AppRestart.idle();
        assertFalse(presentation.isShowing());
        assertEquals(CastRemoteService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(helper.isConnectedOrConnectingCast());
    }
}
