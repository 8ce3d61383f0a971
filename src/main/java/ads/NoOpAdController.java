/*
 * Implements AdController with every method empty, so code holding an AdController can make the
 * usual calls while no SDK is started and no ad is shown.
 */
package ads;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

public class NoOpAdController implements AdController {
    private static NoOpAdController instance = null;

    /**
     * Lazily creates one shared instance; synchronized so that concurrent first calls can't create
     * two.
     */
    public static synchronized AdController getInstance() {
        if (instance == null) {
            instance = new NoOpAdController();
        }

        return instance;
    }

    @Override
    public void initialize(Context context, Bundle config) {

    }

    @Override
    public void setEnabled(boolean enable) {

    }

    @Override
    public void reload() {

    }

    @Override
    public void load() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }



    @Override
    public void showBanner(ViewGroup parent, int containerId) {

    }

    @Override
    public void hideBanner() {

    }

    @Override
    public void showInterstitial() {

    }
}
