package com.zenvira.library.views;

import com.zenvira.library.R;

public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    /** Minutes as "%d min", or from an hour on as "%1$d h %2$d min". */
    public static SeekBarDialog.ProgressValueFormatter getSleepTimerFormatter() {
        return (context, minutes) -> minutes >= 60
                ? context.getString(R.string.hours_minutes_format, minutes / 60, minutes % 60)
                : context.getString(R.string.minutes_format, minutes);
    }
}
