package com.zenvira.whitenoise.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.zenvira.whitenoise.generator.AppRestart;
import com.zenvira.whitenoise.generator.WhiteNoiseGenerator;
import com.zenvira.whitenoise.library.database.model.ScenePlay;
import com.zenvira.whitenoise.library.database.model.shared.WNSoundsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import config.GeneratorConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteNoiseImageRequestHandlerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Loads each uri through the app's Picasso: "WxH" and the centre pixel, or the IOException. */
    private static List<Object> load(String... uris) throws InterruptedException {
        // Only the loader thread writes this list, and the join below makes those writes visible
        // before it is returned.
        List<Object> results = new ArrayList<>();
        // Picasso's get() refuses the main thread.
        Thread loader = new Thread(() -> {
            for (String uri : uris) {
                try {
                    // get() blocks until Picasso has decoded and transformed the bitmap.
                    Bitmap bitmap = Picasso.get().load(uri).get();
                    // A success adds two entries, its size and then its centre pixel. A 40x30
                    // result reads pixel (20, 15).
                    results.add(bitmap.getWidth() + "x" + bitmap.getHeight());
                    results.add(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
                } catch (IOException e) {
                    // A failure adds only one entry, so later indices shift; the failing uri is
                    // therefore asked for last.
                    results.add(e);
                }
            }
        });
        loader.start();
        loader.join();
        return results;
    }

    @Test
    public void playingScenesGiveTheirPicturesAndThumbnailsOfTheAskedSize() throws Exception {
        AppRestart.startApp();
        AppRestart.startMain();
        ScenePlay play = WhiteNoiseEngine.sharedInstance(context).getPlayItem();
        String id = play.scene().getId();
        List<Object> results = load(
                "whitenoise://image/" + id + "?w=40&h=30",
                "whitenoise://image/" + id + "?vw=20&vh=10",
                "whitenoise://image/" + play.group().getId() + "?w=16&h=12",
                "whitenoise://thumb/" + id + "?s=24&rounded=1",
                "whitenoise://thumb/" + play.group().getId() + "?s=8",
                "whitenoise://image/unknown-id?w=40&h=30");
        // The five successes fill indices 0 to 9, so their sizes sit at the even indices. The "s"
        // thumbnails come out square.
        assertEquals(List.of("40x30", "20x10", "16x12", "24x24", "8x8"),
                List.of(results.get(0), results.get(2), results.get(4), results.get(6), results.get(8)));
        // 5 successes × 2 entries = 10, so the unknown id's exception is the eleventh entry.
        assertTrue(results.get(10) instanceof IOException);
        int base = (Integer) results.get(1);
        // The first scene must not already be pure green, or the green check below would prove
        // nothing about the filter.
        assertNotEquals(0xff00ff00, base);

        // A scene generated with an image name and a colour filter, then played, shows that colour.
        GeneratorConfig config = new GeneratorConfig(1);
        config.setFolder(context.getFilesDir().getPath());
        config.setFilename("green");
        config.setImageName("green");
        config.setSoundsData(new WNSoundsData("none"));
        config.setColorFilter(new PorterDuffColorFilter(0xff00ff00, PorterDuff.Mode.SRC_ATOP));
        WhiteNoiseGenerator generator = WhiteNoiseGenerator.sharedInstance(context);
        generator.generate(config);
        AppRestart.idle();
        generator.playConfig(config);
        AppRestart.idle();
        // The id is read after playConfig, so it belongs to the newly generated scene.
        String green = WhiteNoiseEngine.sharedInstance(context).getPlayItem().scene().getId();
        // A single success gives exactly two entries, its size and the filtered centre colour.
        assertEquals(List.of("40x30", 0xff00ff00), load("whitenoise://image/" + green + "?w=40&h=30"));

        try {
            // Picasso's RequestHandler.load takes the request and a network policy, here 0. Only
            // the authority differs from the uris above.
            new WhiteNoiseImageRequestHandler(context).load(new Request.Builder(Uri.parse("whitenoise://other/" + green)).build(), 0);
            // Reached only if load returned instead of throwing.
            throw new AssertionError("unknown authority loaded");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("Unknown authority"));
        }
    }
}
