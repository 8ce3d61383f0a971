/*
 * Tests the static consent dialog: one dialog shows at a time, accepting stores the
 * "ads_max_consent_shown" flag, the callback gets 1 for accept and 0 for decline, a dialog left
 * open by a destroyed activity does not block the next, and a non-activity context shows nothing.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.zenvira.library.settings.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentDialogTest {

    @Test
    public void oneDialogAtATimeStoresShownAndReportsAcceptThenDecline() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> choices = new ArrayList<>();

        ConsentDialog.showConsentDialog(activity, choices::add);
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        // A second request while the first dialog is open adds no dialog.
        ConsentDialog.showConsentDialog(activity, choices::add);
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work posted by the click, dismissal and callback, run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
        assertTrue(PreferenceStore.defaultStore(activity).getBool("ads_max_consent_shown", false));

        // Once the first dialog is gone, a new one can be shown even though the shown flag is
        // already stored.
        ConsentDialog.showConsentDialog(activity, choices::add);
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The callback received 1 for the positive button, then 0 for the negative one.
        assertEquals(Arrays.asList(1, 0), choices);
    }

    @Test
    public void dialogLeftOpenByADestroyedActivityDoesNotBlockTheNext() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // The callback must never run for this dialog, since the test fails if it does.
        ConsentDialog.showConsentDialog(first.get(), choice -> fail());
        // The activity is destroyed while its dialog is still open.
        first.destroy();

        List<Integer> choices = new ArrayList<>();
        ConsentDialog.showConsentDialog(Robolectric.buildActivity(Activity.class).setup().get(), choices::add);
        // Both dialogs count as shown, so the new activity got its own dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1), choices);
    }

    @Test
    public void nonActivityContextShowsNothing() {
        // The Application is not an Activity, so no dialog is created and the callback is never
        // called.
        ConsentDialog.showConsentDialog(RuntimeEnvironment.getApplication(), choice -> fail());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
