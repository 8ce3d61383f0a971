/*
 * Walks the app rater through its prompt rules with two days and two events required: no prompt
 * until both are met, a declined prompt needs the events counted again, and rating opens the store
 * page and stops later prompts. Time is simulated by moving the stored "rater_first_use" value
 * back two days rather than by advancing a clock.
 */
package com.zenvira.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zenvira.library.settings.PreferenceStore;
import com.zenvira.whitenoise.generator.AppRestart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    @Test
    public void asksOnceDaysAndEventsPassLaterCountsAgainRateStops() throws Exception {
        AppRestart.resetSingletons();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppRater rater = AppRater.sharedInstance(activity);
        rater.setDaysRequired(2);
        rater.setEventsRequired(2);
        rater.setUseRatingActivity(true);
        PreferenceStore store = PreferenceStore.defaultStore(activity);

        rater.recordEvent(activity, true);
        // Two events are recorded, but first use is just now, so no prompt appears yet.
        rater.recordEvent(activity, false);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Two days after the first use.
        store.putLong("rater_first_use", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        // With first use two days back, the next event shows the "Rate this app" prompt.
        rater.recordEvent(activity, false);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate this app", shadowOf(prompt).getTitle().toString());
        // The stored session counter reads 1 at this point, though three events were recorded.
        assertEquals(1, store.getInt("rater_sessions", 0));

        // Declining with the negative button and idling runs the dialog's handling before the next
        // events.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRestart.idle();
        store.putLong("rater_first_use", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        rater.recordEvent(activity, true);
        // One event after declining is not enough: the latest dialog is still the old prompt.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
        rater.recordEvent(activity, false);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // The second event shows a new prompt, so the event count started again after the decline.
        assertNotSame(prompt, again);

        // The positive button opens the app's store page built from its package name.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRestart.idle();
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        rater.recordEvent(activity, false);
        // After rating, a further event shows no new prompt.
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
    }
}
