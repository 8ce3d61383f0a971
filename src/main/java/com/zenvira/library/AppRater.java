package com.zenvira.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.zenvira.library.settings.PreferenceStore;
import com.zenvira.library.utils.Utils;

/**
 * Counts sessions and events and asks for a store rating once the app has been used for the
 * required days and events. Counts live in the default preferences.
 */
public class AppRater {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static AppRater instance;

    private final Context context;
    private int daysRequired = 0;
    private int eventsRequired = 0;
    private boolean useRatingActivity = false;

    private AppRater(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppRater sharedInstance(Context context) {
        if (instance == null) {
            instance = new AppRater(context);
        }
        return instance;
    }

    public void setDaysRequired(int days) {
        daysRequired = days;
    }

    public void setEventsRequired(int events) {
        eventsRequired = events;
    }

    /**
     * True asks with the app's own rate / later prompt; false sends the user to the store page
     * directly once the thresholds pass.
     */
    public void setUseRatingActivity(boolean use) {
        useRatingActivity = use;
    }

    /**
     * The first recorded event starts the day count. Nothing is counted once the user has rated.
     */
    public void recordEvent(Activity activity, boolean newSession) {
        PreferenceStore store = PreferenceStore.defaultStore(context);
        if (store.getBool("rater_rated", false)) {
            return;
        }

        long now = System.currentTimeMillis();
        long firstUse = store.getLong("rater_first_use", 0);
        if (firstUse == 0) {
            firstUse = now;
            store.putLong("rater_first_use", now);
        }

        int sessions = store.getInt("rater_sessions", 0) + (newSession ? 1 : 0);
        int events = store.getInt("rater_events", 0) + 1;
        store.putInt("rater_sessions", sessions);
        store.putInt("rater_events", events);

        long days = (now - firstUse) / DAY_MS;
        Log.d("AppRater", "Sessions: " + sessions + ", events: " + events + ", days: " + days);

        if (days >= daysRequired && events >= eventsRequired) {
            if (useRatingActivity) {
                showRatingPrompt(activity);
            } else {
                rateApp(activity);
            }
        }
    }

    public void rateApp(Activity activity) {
        PreferenceStore.defaultStore(context).putBool("rater_rated", true);
        Utils.openURL(activity, Utils.getAppUpgradeUrl(activity));
    }

    private void showRatingPrompt(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> rateApp(activity))
                .setNegativeButton(R.string.rate_later, (dialog, which) -> restartCount())
                .show();
    }

    /** "Later": the days and events are counted again from now. */
    private void restartCount() {
        PreferenceStore store = PreferenceStore.defaultStore(context);
        store.putLong("rater_first_use", System.currentTimeMillis());
        store.putInt("rater_events", 0);
    }
}
