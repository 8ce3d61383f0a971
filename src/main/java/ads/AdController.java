/*
 * Ad backend contract the app calls for setup, activity lifecycle and banner or interstitial
 * display; AdMediationController implements it with real SDKs, and NoOpAdController implements
 * every method as empty.
 */
package ads;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

public interface AdController  {
    void initialize(Context context, Bundle config);

    void setEnabled(boolean enable);

    void reload();

    void load();


    void onResume();

    void onPause();

    void onDestroy();



    void showBanner(ViewGroup parent, int containerId);

    void hideBanner();

    void showInterstitial();

    enum MediationProvider {
        NONE,
        MAX,
        ADMOB,
    }

    enum AdPosition {
        TOP,
        BOTTOM,
    }
}
