/*
 * Builds an input dialog through its Builder, with the numeric flag and maximum length chosen by
 * each test, and checks what the text field accepts and what the callbacks receive. The callbacks
 * write into the typed and dismissed fields, which stay null and false until a callback runs.
 */
package com.zenvira.library.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.zenvira.library.R;
import com.zenvira.whitenoise.generator.AppRestart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {
    private String typed;
    private boolean dismissed;

    /**
     * Builds and shows the dialog on a fresh activity, with default text "200"; the input callback
     * stores the text it gets, the dismiss callback marks dismissal.
     */
    private AlertDialog show(boolean numeric, int maxLength) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = new InputDialog.Builder(activity)
                .setTitle(R.string.set_frequency)
                .setMessage("Enter a value from 1 to 20000.")
                .setOkButton(R.string.set)
                .setNumeric(numeric)
                .setMaxLength(maxLength)
                .setDefaultText("200")
                .setInputCallback(text -> typed = text)
                .setDismissCallback(d -> dismissed = true)
                .create();
        dialog.show();
        return dialog;
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work the click posts, such as the callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cancelReturnsNothingAndTextIsFreeWhenNotNumeric() {
        // Not numeric, with a maximum length of 0.
        AlertDialog dialog = show(false, 0);
        EditText edit = AppRestart.find(dialog.findViewById(android.R.id.custom), EditText.class);
        edit.setText("Preset a-1 long name");
        // Letters, spaces and a hyphen are kept in full, 20 characters, so a maximum of 0 sets no
        // limit here.
        assertEquals("Preset a-1 long name", edit.getText().toString());

        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNull(typed);
        // Cancel never calls the input callback, but the dismiss callback still runs.
        assertTrue(dismissed);
    }
}
