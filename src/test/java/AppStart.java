/*
 * Robolectric test that boots the app as a device would and reports what the first real screen
 * shows. It adds a Cast route, runs the splash until it requests its next activity, then starts
 * that activity with the same intent. It renders the window into a bitmap with native graphics and
 * counts sampled colours to flag a blank frame. Nothing is asserted, so problems show up as
 * exceptions or in the printed output.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastRouteProvider;
import com.zenvira.whitenoise.generator.MainActivity;
import com.zenvira.whitenoise.generator.beats.R;
import com.zenvira.whitenoise.library.WhiteNoiseSplashActivity;
import com.zenvira.whitenoise.library.helpers.GoogleCastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's start (README: mvn -B -q test -Dtest=AppStart): WhiteNoiseApp from the manifest, the
 * launcher activity, then the activity it opens; a screenshot to target/app-start.png and the
 * main screen's title, control values and menu items on stdout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A Cast device on the network, as the platform would publish it.
        MediaRouter.getInstance(app).addProvider(new CastRouteProvider(app, app.getString(R.string.cast_app_id), "tv-1", "Living room TV"));
        // setup() runs create, start, postCreate, resume and visible, so all of the splash's
        // startup work runs here.
        Robolectric.buildActivity(WhiteNoiseSplashActivity.class).setup();
        // idle() runs only main-thread tasks that are already due; a start delayed by the splash
        // would not be picked up.
        shadowOf(Looper.getMainLooper()).idle();
        // This is null if nothing was started, and getComponent() then throws, failing the test.
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("Splash opened: " + next.getComponent().getClassName());

        // Passing the captured intent gives MainActivity the extras the splash sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Advances the looper clock by 500 ms so posted and delayed UI work up to that point runs
        // before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));

        View decor = main.getWindow().getDecorView();
        // Uses the laid-out decor size. createBitmap throws if either side is 0, so a window that
        // was never laid out fails here.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // FileOutputStream does not create the target directory, so it must already exist, as it
        // does in a Maven build.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Set<Integer> colours = new HashSet<>();
        // Samples every second pixel in both directions, a quarter of all pixels, which is enough
        // to tell a one-colour frame.
        for (int y = 0; y < shot.getHeight(); y += 2) {
            for (int x = 0; x < shot.getWidth(); x += 2) {
                colours.add(shot.getPixel(x, y));
            }
        }
        System.out.println("Screenshot: target/app-start.png " + shot.getWidth() + "x" + shot.getHeight()
                + ", " + colours.size() + " colours" + (colours.size() < 2 ? " (blank)" : ""));

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        System.out.println("Title: " + toolbar.getTitle());
        for (int id : new int[] { R.id.beatControl, R.id.toneControl, R.id.balanceControl }) {
            View control = main.findViewById(id);
            // Lookups start from each control, so the shared label and valueLabel ids resolve
            // inside that control. A control marked hidden may be INVISIBLE or GONE.
            System.out.println(((TextView) control.findViewById(R.id.label)).getText() + ": "
                    + ((TextView) control.findViewById(R.id.valueLabel)).getText()
                    + (control.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        }
        System.out.println("Volume: " + ((SeekBar) main.findViewById(R.id.volumeControl)).getProgress());
        // Shows whether the Cast helper sees the route added at the start.
        System.out.println("Cast route available: " + GoogleCastHelper.sharedInstance(app).isRouteAvailable());
        System.out.println("Menu:");
        printMenu(toolbar.getMenu(), "  ");
    }

    /**
     * Recurses into submenus, adding two spaces of indent per level, and prints every item's title
     * in menu order whether or not it is visible.
     */
    private static void printMenu(Menu menu, String indent) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            System.out.println(indent + item.getTitle());
            if (item.hasSubMenu()) {
                printMenu(item.getSubMenu(), indent + "  ");
            }
        }
    }
}
