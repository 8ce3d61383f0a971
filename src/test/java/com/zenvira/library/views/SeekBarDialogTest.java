package com.zenvira.library.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenvira.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeekBarDialogTest {
    private int[] result;

    /** The sleep timer dialog as GeneratorCoreActivity builds it. */
    private AlertDialog sleepTimerDialog(int start) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = new SeekBarDialog.Builder(activity)
                .setTitle(R.string.sleep_timer)
                .setMessage(R.string.sleep_timer_desc)
                .setMaxProgress(8 * 60)
                .setMinProgress(15)
                .setProgressStep(15)
                .setProgress(start)
                .setOkButton(R.string.start)
                .setCancelButton(R.string.cancel)
                .setSeekBarDialogCallback((button, progress) -> result = new int[] { button, progress })
                .setProgressValueFormatter(PreferenceHelper.getSleepTimerFormatter())
                .create();
        dialog.show();
        return dialog;
    }

    @Test
    public void sleepTimerOffers15To480InStepsOf15AndReportsTheChosenMinutes() {
        AlertDialog dialog = sleepTimerDialog(60);
        SeekBar bar = find(dialog.findViewById(android.R.id.custom), SeekBar.class);
        TextView label = find(dialog.findViewById(android.R.id.custom), TextView.class);
        assertEquals(31, bar.getMax());
        assertEquals("1 h 0 min", label.getText().toString());

        bar.setProgress(0);
        assertEquals("15 min", label.getText().toString());
        bar.setProgress(5);
        assertEquals("1 h 30 min", label.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[] { DialogInterface.BUTTON_POSITIVE, 90 }, result);
    }

    @Test
    public void startOutsideTheRangeIsClampedAndCancelIsReported() {
        AlertDialog dialog = sleepTimerDialog(1000);
        TextView label = find(dialog.findViewById(android.R.id.custom), TextView.class);
        assertEquals("8 h 0 min", label.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[] { DialogInterface.BUTTON_NEGATIVE, 480 }, result);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
