/*
 * Tests MediaBarLayout inside a started MainActivity. One test checks that the volume seek bar and
 * balance control reach the engine, the preference store and the balance label. The other checks
 * that the bar slides in and out, that its play button follows the engine, and that locking keeps
 * it hidden. Touches go through the activity's dispatchTouchEvent via tap, so they pass through
 * the same hit-testing a finger would. The slide animations are finished by advancing the main
 * looper's clock by 400 ms.
 */
package com.zenvira.whitenoise.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenvira.library.settings.PreferenceStore;
import com.zenvira.whitenoise.generator.beats.R;
import com.zenvira.whitenoise.library.WhiteNoiseEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MediaBarLayoutTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void volumeAndBalanceReachTheEngineAndAreStored() throws Exception {
        AppRestart.startApp();
        MainActivity main = AppRestart.startMain();
        WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(app);
        PreferenceStore store = PreferenceStore.defaultStore(app);
        GeneratorControlView balance = main.findViewById(R.id.balanceControl);
        TextView balanceLabel = balance.findViewById(R.id.valueLabel);

        ((SeekBar) main.findViewById(R.id.volumeControl)).setProgress(37);
        assertEquals(0.37f, engine.getNativeVolume(), 1e-6);
        assertEquals(0.37f, store.getFloat("engine_volume", 0), 1e-6);

        // Values and expected labels run in pairs across the 0–100 scale, from full left at 0
        // through the centre at 50 to full right at 100.
        int[] values = { 0, 30, 50, 70, 100 };
        String[] labels = { "Left", "Center left", "Center", "Center right", "Right" };
        for (int i = 0; i < values.length; i++) {
            balance.setCurrentValue(values[i]);
            AppRestart.idle();
            assertEquals(labels[i], balanceLabel.getText().toString());
        }
        // The loop ends on 100, which gives native balance 1.0, the right end of the range, stored
        // as engine_balance.
        assertEquals(1.0f, engine.getNativeBalance(), 1e-6);
        assertEquals(1.0f, store.getFloat("engine_balance", 0), 1e-6);
    }

    /** A tap dispatched to the activity's window, dy pixels below the top of view's centre line. */
    private static void tap(MainActivity main, View view, float dy) {
        // Window coordinates are used because dispatchTouchEvent on the activity receives them
        // relative to the window; x is the view's horizontal centre.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + dy;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, so the view sees a tap and not a move or a
        // long press.
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRestart.idle();
    }

    @Test
    public void barShowsHidesLocksAndItsPlayButtonFollowsTheEngine() throws Exception {
        AppRestart.startApp();
        MainActivity main = AppRestart.startMain();
        MediaBarLayout bar = main.findViewById(R.id.mediaBar);
        View root = bar.findViewById(R.id.mediaRoot);
        View balance = bar.findViewById(R.id.balanceControl);
        View handle = bar.findViewById(R.id.ticTac);
        ImageButton play = bar.findViewById(R.id.playButton);
        // The hidden bar sits 60 dp below its shown position, converted to pixels with the display
        // density; the 0.5 px tolerance absorbs rounding.
        float hidden = 60 * app.getResources().getDisplayMetrics().density;
        assertEquals(hidden, root.getTranslationY(), 0.5f);
        assertEquals(0f, balance.getAlpha(), 0f);

        // The visible handle opens the hidden bar.
        tap(main, handle, handle.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0f, root.getTranslationY(), 0.5f);
        assertEquals(1f, balance.getAlpha(), 0f);

        // Playing since the first start: the play button's top edge fades the sound out, shows
        // "play" and leaves the bar shown; a second tap plays again.
        WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(app);
        assertEquals(R.drawable.media_stat_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        tap(main, play, 1);
        // Pausing fades the sound out over time, so the test waits until the button shows the play
        // icon instead of idling a fixed amount.
        AppRestart.idleUntil(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.media_stat_play);
        assertFalse(engine.isPlaying());
        assertEquals(0f, root.getTranslationY(), 0.5f);
        // Resuming takes effect at once, so no wait is needed before the checks.
        tap(main, play, 1);
        assertTrue(engine.isPlaying());
        assertEquals(R.drawable.media_stat_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        // The handle hides the shown bar.
        tap(main, handle, handle.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(hidden, root.getTranslationY(), 0.5f);
        assertEquals(0f, balance.getAlpha(), 0f);

        // Hidden and then locked: a further hide keeps the bar at the hidden offset, and the
        // handle is GONE, so it cannot be tapped to open the bar.
        bar.showMediaBar(false);
        bar.setMediaBarLocked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        bar.showMediaBar(false);
        assertEquals(hidden, root.getTranslationY(), 0.5f);
        assertEquals(View.GONE, handle.getVisibility());
    }
}
