/*
 * Application startup: adds a file logger, starts Firebase and the ad controller with a banner
 * configuration bundle, sets app flags and engine config, initializes the shared engine and
 * restores the saved volume and balance. When remote config opens, onRemoteConfigReady routes to
 * onAppConfigRefreshed, which reloads ads before the base class handles the refresh.
 */
package com.zenvira.whitenoise.generator;

import android.content.Context;
import android.os.Bundle;

import ads.AdController;
import ads.AdMediationController;

import bootstrap.ContextInitializer;

import com.zenvira.library.AppRater;
import com.zenvira.library.Log;
import com.zenvira.library.firebase.FirebaseUtils;
import com.zenvira.library.firebase.RemoteConfigHelper;
import com.zenvira.library.helpers.AppContext;
import com.zenvira.library.logging.FileLogger;
import com.zenvira.library.settings.PreferenceStore;
import com.zenvira.library.utils.Utils;
import com.zenvira.whitenoise.generator.beats.R;
import com.zenvira.whitenoise.library.AppSettings;
import com.zenvira.whitenoise.library.WhiteNoiseCoreApp;
import com.zenvira.whitenoise.library.WhiteNoiseEngine;
import com.zenvira.whitenoise.library.events.Event;

public class WhiteNoiseApp extends WhiteNoiseCoreApp {
    @Override
    public void onCreate() {
        // Added before super.onCreate, so Log calls made during the base class startup also reach
        // the file logger.
        Log.addLogger(new FileLogger(this));
        super.onCreate();

        FirebaseUtils.init(this, false, true);

        AdController adController = AdMediationController.getInstance(this);
        AppContext.setAdController(adController);

        Bundle bannerModuleData = new Bundle();
        bannerModuleData.putString("banner_type", "adaptive");
        // Both banner ids depend on screen width, see adBannerId and maxBannerId.
        bannerModuleData.putString("max_banner_id", maxBannerId());
        bannerModuleData.putString("admob_banner_id", adBannerId());
        bannerModuleData.putString("app_banner_upgrade_url", Utils.getAppUpgradeUrl(this));
        bannerModuleData.putInt("app_banner_default_resource_id", R.drawable.app_banner_default);
        bannerModuleData.putBoolean("app_auto_consent", true);

        // The controller is registered in AppContext before initialize, and refreshAds later
        // reaches it through AppContext.
        adController.initialize(this, bannerModuleData);

        configureEventLocalization();

        // Setup flags
        AppSettings settings = AppSettings.sharedInstance(this);
        settings.setBooleanForKey("disable_remote_controls", false);
        settings.setBooleanForKey("allow_play_control", true);

        // Tell the engine what the app wants initialized.
        WhiteNoiseEngine.Config.initSounds = false;
        WhiteNoiseEngine.Config.initTimers = false;
        WhiteNoiseEngine.Config.initAlarms  = false;
        WhiteNoiseEngine.Config.enableBGAudio  = true;
        WhiteNoiseEngine.Config.enableEngineVolumes = false;
        WhiteNoiseEngine.Config.nativeAudio  = true;

        // Initialize the engine
        WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(this);

        // The static Config flags are all assigned before this point; init runs only if the shared
        // engine is not already initialized.
        if(!engine.isInitialized()) {
            engine.init();
        }

        engine.setMediaArtBitmap(Utils.getAppIcon(this));
        engine.setMediaArtSize((int) Utils.getPixelsForDensity(this, 256));

        settings.setBooleanForKey("background_audio", true);

        // Load volume and balance
        PreferenceStore store = PreferenceStore.defaultStore(this);
        // The same keys that MediaBarLayout writes; first launch falls back to volume 0.5 and
        // centered balance 0.0.
        engine.setVolume(store.getFloat("engine_volume", 0.5f));
        engine.setBalance(store.getFloat("engine_balance", 0.0f));

        RemoteConfigHelper helper = RemoteConfigHelper.sharedInstance(this);
        helper.init(false);
        // Remote config completion arrives through onRemoteConfigReady.
        helper.openRemoteConfig(this::onRemoteConfigReady);

        // Set up app rater
        AppRater appRater = AppRater.sharedInstance(this);
        // The rater needs both 10 days and 10 events before it counts as due.
        appRater.setDaysRequired(10);
        appRater.setEventsRequired(10);
        appRater.setUseRatingActivity(true);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        Log.d("WhiteNoiseApp", "WhiteNoiseApp will be terminated.");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Log.d("WhiteNoiseApp", "WhiteNoiseApp is low on memory.");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super, once the base context is attached.
        ContextInitializer.attach(this);
    }

    public void refreshAds() {
        AppContext.getAdController().load();
    }

    @Override
    protected synchronized void onAppConfigRefreshed() {
        // Ads reload before the base class handles the refreshed config.
        refreshAds();
        super.onAppConfigRefreshed();
    }

    private void onRemoteConfigReady(boolean activated) {
        Log.d("WhiteNoiseApp", "Container opened. Setting up app rater.");
        // The activated flag is not used; every opening of remote config triggers a refresh.
        this.onAppConfigRefreshed();
    }

    private void configureEventLocalization() {
        Event.setLocalizationFormat(getString(com.zenvira.library.R.string.event_description));
    }

    private String adBannerId() {
        // Screens at least 720 wide get the leaderboard unit, smaller ones the standard banner;
        // maxBannerId follows the same rule.
        int resId = Utils.isScreenWidthAtLeast(this, 720) ? R.string.admob_leaderboard_id : R.string.admob_banner_id;
        return getString(resId);
    }

    private String maxBannerId() {
        int resId = Utils.isScreenWidthAtLeast(this, 720) ? R.string.max_leaderboard_id : R.string.max_banner_id;
        return getString(resId);
    }
}
