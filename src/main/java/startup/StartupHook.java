package startup;

import android.app.Activity;

import com.zenvira.whitenoise.generator.beats.R;

/**
 * Runs before an activity's super.onCreate: the app starts under the launch theme, the screens
 * use the AppCompat app theme.
 */
public final class StartupHook {
    private StartupHook() {
    }

    public static void prepare(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}
