/*
 * Starts the app and main screen, then checks the tone control: plus taps update the label at once
 * but reach the playing sound only later, and a tap on the value opens a numeric input dialog
 * whose entry is limited to five characters and clamped to the allowed range.
 */
package com.zenvira.whitenoise.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvira.whitenoise.generator.beats.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GeneratorControlViewTest {
    @Test
    public void plusCommitsAfter300msAndTypedValuesAreNumericShortAndClamped() throws Exception {
        AppRestart.startApp();
        MainActivity main = AppRestart.startMain();
        GeneratorControlView tone = main.findViewById(R.id.toneControl);
        TextView value = tone.findViewById(R.id.valueLabel);

        // Three plus taps from 200 Hz give 203 Hz on the label.
        for (int i = 0; i < 3; i++) {
            tone.findViewById(R.id.plusButton).performClick();
        }
        AppRestart.idle();
        assertEquals("203 Hz", value.getText().toString());
        // Right after the taps the playing sound still holds 200.
        assertEquals(200, AppRestart.playingData("generatorTone"));
        // The change is committed from a timer thread, so the looper is idled in real-time steps
        // until 203 arrives.
        AppRestart.idleUntil(() -> Integer.valueOf(203).equals(AppRestart.playingData("generatorTone")));
        assertEquals(203, AppRestart.playingData("generatorTone"));

        value.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message gives the range 20 to 1500, and the field starts with the current value 203.
        assertEquals("Enter a value from 20 to 1500.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        EditText edit = AppRestart.find(dialog.findViewById(android.R.id.custom), EditText.class);
        assertEquals("203", edit.getText().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType());
        edit.setText("123456");
        // Six digits typed, five kept: the field's length limit drops the last one.
        assertEquals("12345", edit.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRestart.idle();
        // The typed 12345 is clamped to 1500 Hz on both the label and the playing sound.
        assertEquals("1500 Hz", value.getText().toString());
        assertEquals(1500, AppRestart.playingData("generatorTone"));
        // At the maximum the plus button is disabled.
        assertFalse(tone.findViewById(R.id.plusButton).isEnabled());
    }
}
