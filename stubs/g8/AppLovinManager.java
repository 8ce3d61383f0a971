// Stand-in for the AppLovin MAX SDK wrapper, not served: initialises and calls back, every banner request answers "no fill", interstitials show nothing.
package g8;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class AppLovinManager {
    /** MAX's error code for a request that found no ad. */
    private static final int ERROR_CODE_NO_FILL = 204;

    public static String getVersion() {
        return "stand-in";
    }

    /**
     * Calls back on the main thread, as the SDK does once it is ready.
     */
    public static void initialize(Context context, boolean consentGiven, Runnable onInitialized) {
        new Handler(Looper.getMainLooper()).post(onInitialized);
    }

    /**
     * Answers on the main thread; the stand-in has no ads, so every request ends in no fill.
     */
    public static void loadBanner(Context context, String adUnitId, BannerListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onBannerFailed(ERROR_CODE_NO_FILL, "No fill."));
    }

    /**
     * No interstitial is ever loaded, so there is nothing to show.
     */
    public static void showInterstitial() {
    }

    public interface BannerListener {
        void onBannerLoaded(View banner);

        void onBannerFailed(int errorCode, String message);
    }
}
