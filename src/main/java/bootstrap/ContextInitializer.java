package bootstrap;

import android.app.Application;

import com.zenvira.library.helpers.AppContext;

/**
 * Hands the application to AppContext once its base context is attached.
 */
public final class ContextInitializer {
    private ContextInitializer() {
    }

    public static void attach(Application app) {
        AppContext.init(app);
    }
}
