package com.zenvira.whitenoise.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.zenvira.whitenoise.library.database.model.ScenePlay;
import com.zenvira.whitenoise.library.database.model.SoundScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WhiteNoiseImageRequestHandlerTest {

    @Test
    public void playingSceneGivesImagesAndThumbnailsOfTheAskedSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SoundScene scene = new SoundScene(SoundInfoUtils.createNewSoundInfo(context, "test"));
        ScenePlay play = WhiteNoiseEngine.sharedInstance(context).getPlayItem();
        play.group().removeAll();
        play.group().add(scene);
        play.set(scene);
        String id = scene.getId();
        // The scene's own picture, recoloured from the base image.
        assertNotNull(SoundInfoUtils.generateImageFromImage(context, "none", scene.getSoundInfo().filename,
                new PorterDuffColorFilter(0xff00ff00, PorterDuff.Mode.SRC_ATOP)));
        assertTrue(new File(context.getFilesDir(), scene.getSoundInfo().filename + ".png").exists());

        WhiteNoiseImageRequestHandler handler = new WhiteNoiseImageRequestHandler(context);
        Picasso picasso = new Picasso.Builder(context).addRequestHandler(handler).build();
        String[] uris = {
                "whitenoise://image/" + id + "?w=40&h=30",
                "whitenoise://image/" + id + "?vw=20&vh=10",
                "whitenoise://image/" + play.group().getId() + "?w=16&h=12",
                "whitenoise://thumb/" + id + "?s=24&rounded=1",
                "whitenoise://thumb/" + play.group().getId() + "?s=8",
                "whitenoise://image/unknown-id?w=40&h=30",
        };
        List<Object> results = new ArrayList<>();
        // Picasso's get() refuses the main thread.
        Thread loader = new Thread(() -> {
            for (String uri : uris) {
                try {
                    Bitmap bitmap = picasso.load(uri).get();
                    results.add(bitmap.getWidth() + "x" + bitmap.getHeight());
                } catch (IOException e) {
                    results.add(e);
                }
            }
        });
        loader.start();
        loader.join();
        assertEquals(List.of("40x30", "20x10", "16x12", "24x24", "8x8"), results.subList(0, 5));
        assertTrue(results.get(5) instanceof IOException);

        try {
            handler.load(new Request.Builder(Uri.parse("whitenoise://other/" + id)).build(), 0);
            throw new AssertionError("unknown authority loaded");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("Unknown authority"));
        }
    }
}
