/*
 * Singleton that starts one mediation SDK (the ADMOB or MAX provider), owns at most one
 * BannerAdView, places it into layouts and turns its callbacks into analytics events. Settings
 * come from a Bundle merged in initialize, and RemoteConfigHelper overrides a key whenever it
 * holds it; for the mediation choice and Amazon, a shared-preference override is checked as well.
 * The expected order is getInstance, an optional setDefaultProvider, initialize, then load.
 * showBanner and hideBanner follow as layouts come and go, and onDestroy releases the banner. The
 * banner itself is created lazily inside showBanner.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import b8.AdMobManager;

import com.amazon.device.ads.AdRegistration;
import com.zenvira.library.Log;
import com.zenvira.library.firebase.RemoteConfigHelper;
import com.zenvira.library.helpers.AppContext;
import com.zenvira.library.helpers.TMAnalytics;
import com.zenvira.library.utils.Utils;

import d8.AmazonConfig;
import e8.AdSdkManager;
import g8.AppLovinManager;

import java.util.Locale;

public class AdMediationController implements AdController, BannerAdView.BannerAdListener {
    /**
     * Shared for the whole process; created by the first getInstance call.
     */
    private static AdController instance = null;
    private final Context context;
    /**
     * Starts empty, so lookups made before initialize fall back to their default values.
     */
    private final Bundle config = new Bundle();
    private boolean debug = false;
    /**
     * Provider chosen by the app, ADMOB from the constructor unless setDefaultProvider changes it;
     * initialize starts it, and resolveMediationProvider falls back to it.
     */
    private AdController.MediationProvider configuredProvider;
    /**
     * Provider whose SDK switchProvider last started; it is NONE until then, so the first switch
     * to any real provider always runs an SDK initialize. showInterstitial also routes by it.
     */
    private AdController.MediationProvider mediationProvider = MediationProvider.NONE;
    /**
     * Set in load from remote "ads_position"; it picks which position-specific container
     * attachBannerToContainer tries and whether the LinearLayout fallback inserts first or last.
     */
    private AdController.AdPosition position = AdPosition.BOTTOM;
    private BannerAdView bannerView;
    private TextView debugLabelView;
    /**
     * When non-null, onDefaultBannerClicked calls it instead of opening app_banner_upgrade_url.
     */
    private View.OnClickListener defaultClickListener;
    /**
     * Incremented for each new BannerAdView, so the first banner gets tag 1 and one rebuilt after
     * onDestroy gets 2.
     */
    private int bannerTag = 0;
    /**
     * Read from remote "ads_max" in load; 0 or less means no cap in onBannerLoaded.
     */
    private int maxAdsPerSession = 0;
    /**
     * Counts banner loads since the last load() call or since the cap was last reached.
     */
    private int loadedCount = 0;


    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument. A null context on that first call throws IllegalArgumentException from the
     * constructor.
     */
    public static synchronized AdController getInstance(Context context) {
        if (instance == null) {
            instance = new AdMediationController(context);
        }

        return instance;
    }

    private AdMediationController(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }

        this.context = context;

        // Only records the choice; no SDK is started until initialize.
        setDefaultProvider(MediationProvider.ADMOB);
    }

    /**
     * Used by initialize to put every SDK version string into one log line.
     */
    public String getAdVersions() {
        String al = AppLovinManager.getVersion();
        String az = AdRegistration.getVersion();
        String go = AdMobManager.getVersion();
        String exp = AdSdkManager.getVersion();

        return String.format(Locale.US, "al: %s go: %s fb: %s az: %s ", al, go, exp, az);
    }

    /**
     * Remote config wins only when it contains the key; otherwise the merged Bundle is used, and
     * false is returned when the key is absent there as well. For example, "ads_amazon_publishing"
     * missing from both sources gives false.
     */
    public boolean getRemoteBoolean(String key) {
        RemoteConfigHelper helper = RemoteConfigHelper.sharedInstance(context);

        if (helper.containsKey(key)) {
            return helper.boolForKey(key, false);
        } else {
            return config.getBoolean(key, false);
        }
    }

    /**
     * Same lookup order as getRemoteBoolean. On the Bundle path a missing key, or one mapped to
     * null, yields "" rather than null.
     */
    public String getRemoteString(String key) {
        RemoteConfigHelper helper = RemoteConfigHelper.sharedInstance(context);

        if (helper.containsKey(key)) {
            return helper.stringForKey(key, "");
        } else {
            return config.getString(key, "");
        }
    }

    /**
     * Either source is enough to turn Amazon on, and both default to false; enableAmazon still
     * defers to AmazonConfig afterwards.
     */
    private boolean isAmazonEnabled() {

        // Check for service menu override if it exists
        SharedPreferences prefs = Utils.getDefaultSharedPreferences(context);
        boolean serviceEnabled = false;
        if (prefs != null) {
            serviceEnabled = prefs.getBoolean("service_banner_amazon", false);
        }

        // Check to see if remote config has enabled amazon publishing
        boolean remoteEnabled = getRemoteBoolean("ads_amazon_publishing");

        return serviceEnabled || remoteEnabled;
    }

    private static void logAdMobInitialized() {
        Log.i("AdMediationController", "Init AdMediationController: finished initializing AdMob SDK. Ready to serve ads.");
    }

    private static void logAppLovinInitialized() {
        Log.i("AdMediationController", "Init AdMediationController: finished initializing AppLovin SDK. Ready to serve ads.");
    }

    /**
     * Reserves room for the banner: the parent's minimum height becomes the requested ad height
     * plus its vertical padding. For example, a 150 px ad with 8 px top and 8 px bottom padding
     * gives 166. Only a BannerAdView is adjusted, and each setter runs only when its value
     * actually changes.
     */
    private static void adjustBannerSize(View v, ViewGroup parent) {
        if (v instanceof BannerAdView) {
            BannerAdView bannerView = (BannerAdView) v;
            int bannerHeight = bannerView.getAdRequestHeightPixels();
            int top = parent.getPaddingTop();
            int bottom = parent.getPaddingBottom();
            int minimumHeight = bannerHeight + top + bottom;
            if (parent.getMinimumHeight() != minimumHeight) {
                Log.i("AdMediationController", String.format(Locale.US, "Adjusting view for ad sizing: ad: %d top: %d bottom: %d min: %d", bannerHeight, top, bottom, minimumHeight));
                parent.setMinimumHeight(minimumHeight);
            }

            if (bannerView.getMinimumHeight() != bannerHeight) {
                bannerView.setMinimumHeight(bannerHeight);
            }
        }
    }

    /**
     * Starts an SDK only when the provider differs from the current one, so repeated load calls
     * that resolve the same provider don't re-initialize anything. ADMOB passes AdMobManager the
     * first non-empty id among the banner, native and interstitial ids; this can still be null or
     * empty if none is configured. Any other value starts AppLovinManager with the
     * app_auto_consent flag, which is false when missing.
     */
    private void switchProvider(MediationProvider provider) {
        if (mediationProvider != provider) {
            mediationProvider = provider;

            if (provider == MediationProvider.ADMOB) {
                String admobID = config.getString("admob_banner_id");

                if (admobID == null || admobID.length() == 0) {
                    admobID = config.getString("admob_native_id");
                }

                if (admobID == null || admobID.length() == 0) {
                    admobID = config.getString("admob_interstitial_id");
                }

                AdMobManager.initialize(context, admobID, AdMediationController::logAdMobInitialized);
            } else {
                boolean consentEnabled = config.getBoolean("app_auto_consent");
                AppLovinManager.initialize(context, consentEnabled, AdMediationController::logAppLovinInitialized);
            }
        }
    }

    /**
     * AmazonConfig has the last word: if it reports disabled, this falls through to disableAmazon
     * even when isAmazonEnabled said yes. With a banner present, the Amazon-specific ad unit ids
     * replace the current ones only when they are configured and non-empty. With no banner nothing
     * changes, which is why createBannerView repeats this step after building the view.
     */
    private void enableAmazon() {
        boolean enabled = AmazonConfig.isEnabled(context, config);
        if (!enabled) {
            disableAmazon();
            return;
        }
        if (bannerView != null) {
            Log.d("AdMediationController", "Enabling Amazon APS for BannerAdView.");
            bannerView.setAmazonEnabled(enabled);

            String maxAdId = config.getString("amazon_max_banner_id");
            if (maxAdId != null && maxAdId.length() > 0) {
                Log.d("AdMediationController", "Switching MAX ad unit id for amazon.");
                bannerView.setMaxAdUnitId(maxAdId);
            }

            String admobAdId = config.getString("amazon_admob_banner_id");
            if (admobAdId != null && admobAdId.length() > 0) {
                Log.d("AdMediationController", "Switching AdMob ad unit id for amazon.");
                bannerView.setAdMobAdUnitId(admobAdId);
            }
        }
    }

    /**
     * Puts the regular max_banner_id and admob_banner_id back on the banner, undoing the id swap
     * done by enableAmazon. A missing or empty id leaves the banner's current id in place.
     */
    private void disableAmazon() {
        if (bannerView != null) {
            Log.d("AdMediationController", "Disabling Amazon APS for BannerAdView.");
            bannerView.setAmazonEnabled(false);

            String maxAdId = config.getString("max_banner_id");
            if (maxAdId != null && maxAdId.length() > 0) {
                Log.d("AdMediationController", "Switching MAX ad unit id for non-amazon.");
                bannerView.setMaxAdUnitId(maxAdId);
            }

            String admobAdId = config.getString("admob_banner_id");
            if (admobAdId != null && admobAdId.length() > 0) {
                Log.d("AdMediationController", "Switching Admob ad unit id for non-amazon.");
                bannerView.setAdMobAdUnitId(admobAdId);
            }
        }
    }

    /**
     * Lets layouts mark ad containers by id name alone. Returns null for a null or empty name, or
     * when no id resource has that name (identifier 0).
     */
    private ViewGroup findContainerByName(ViewGroup parent, String viewName) {
        if (parent != null && viewName != null && viewName.length() != 0) {
            Context context = parent.getContext();
            int id = Utils.getResourceIdentifier(context, viewName, "id");
            return id != 0 ? parent.findViewById(id) : null;
        } else {
            return null;
        }
    }

    /**
     * Uses the first container found, in this priority order: the explicit containerId when it is
     * non-zero, then "fragmentAdContainer", then "adContainerTop" or "adContainerBottom" by
     * position, then "adContainer". For example, with containerId 0, position BOTTOM and only
     * adContainerBottom in the layout, the banner goes there. Returns false when no container
     * exists or addView throws, and showBanner then tries the LinearLayout fallback.
     */
    private boolean attachBannerToContainer(ViewGroup parent, int containerId, View view) {
        if (parent != null && view != null) {
            String id;
            ViewGroup container;
            if (containerId != 0) {
                // id only feeds the log messages below.
                id = "" + containerId;
                container = parent.findViewById(containerId);
            } else {
                container = null;
                id = null;
            }

            if (container == null) {
                id = "fragmentAdContainer";
                container = findContainerByName(parent, "fragmentAdContainer");
            }

            if (container == null) {
                id = this.position == AdPosition.TOP ? "adContainerTop" : "adContainerBottom";
                container = findContainerByName(parent, id);
            }

            if (container == null) {
                id = "adContainer";
                container = findContainerByName(parent, "adContainer");
            }

            if (container == null) {
                Log.w("AdMediationController", "Couldn't find ad container within layout for id: " + id);
                return false;
            } else {
                Log.i("AdMediationController", "Adding banner to ViewGroup with id: " + id);
                boolean success;
                try {
                    container.addView(view);
                    container.setVisibility(View.VISIBLE);
                    ViewGroup target = container;
                    // Sizing is queued on the container's message queue instead of running inline.
                    // target is needed because container is reassigned above and so can't be
                    // captured by the lambda.
                    container.post(() -> adjustBannerSize(view, target));
                    success = true;
                } catch (Exception e) {
                    Log.e("AdMediationController", "Failed to add banner to container: " + e.getMessage());
                    success = false;
                }

                return success;
            }
        } else {
            return false;
        }
    }

    /**
     * Fallback when no named container exists: only a vertical LinearLayout is accepted.
     */
    private boolean addBannerToLinearLayout(ViewGroup parent, View view) {
        if (parent != null && view != null) {
            if (!(parent instanceof LinearLayout)) {
                return false;
            } else {
                LinearLayout linearLayout = (LinearLayout) parent;
                if (linearLayout.getOrientation() == LinearLayout.HORIZONTAL) {
                    Log.w("AdMediationController", "Adding banner to LinearLayout with HORIZONTAL orientation is not supported.");
                    return false;
                } else {
                    // Prefers the view's measured height. An unmeasured view gets the banner's
                    // requested ad height, or 52 dp run through Utils.getPixelsForDensity for any
                    // other view type.
                    int params_height = view.getHeight();
                    if (params_height <= 0) {
                        if (view instanceof BannerAdView) {
                            params_height = ((BannerAdView) view).getAdRequestHeightPixels();
                        } else {
                            params_height = (int) Utils.getPixelsForDensity(context, 52.0F);
                        }
                    }

                    // Full parent width, centered; index 0 puts a TOP banner first, -1 appends a
                    // BOTTOM one.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, params_height);
                    params.gravity = Gravity.CENTER;
                    int startIndex = position == AdPosition.TOP ? 0 : -1;
                    linearLayout.addView(view, startIndex, params);
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Returns a provider name rather than the enum. A preference value of "admob" or "max" returns
     * at once; any other value, such as "default", falls through. A non-empty remote value is
     * returned as is, so load treats any value other than "admob" as MAX. For example, configured
     * ADMOB, remote "max" and no preference override gives "max".
     */
    private String resolveMediationProvider() {
        String provider = "max";

        // Check for service menu override if it exists
        SharedPreferences prefs = Utils.getDefaultSharedPreferences(context);
        String serviceOverride = "default";
        if (prefs != null) {
            serviceOverride = prefs.getString("service_banner_mediation", "default");
            if ("admob".equals(serviceOverride)) {
                Log.d("AdMediationController", "Using admob banner mediation as configured in service menu.");
                return "admob";
            } else if ("max".equals(serviceOverride)) {
                Log.d("AdMediationController", "Using AppLovin banner mediation as configured in service menu.");
                return "max";
            }
        }

        // No service menu override, so check the default provider
        // assigned to us by the Application
        if (configuredProvider == MediationProvider.ADMOB) {
            provider = "admob";
        }

        // Finally allow remote config the final say in which provider we want to use for banners
        String remoteProvider = getRemoteString("ads_mediation");
        if (remoteProvider != null && remoteProvider.length() != 0) {
            provider = remoteProvider;
        }

        Log.d("AdMediationController", "Using " + provider + " banner mediation as configured remotely.");

        return provider;
    }

    public boolean hasBannerView() {
        return bannerView != null;
    }

    /**
     * Takes effect at the next initialize, or as load's fallback; it must be called before
     * initialize to change which SDK starts first.
     */
    public void setDefaultProvider(AdController.MediationProvider provider) {
        configuredProvider = provider;
    }

    /**
     * Merges into the existing Bundle, so keys from earlier calls stay unless overwritten, and a
     * null config keeps what is already there. AdSdkManager is started before the configured
     * provider's SDK.
     */
    @Override
    public void initialize(Context context, Bundle config) {
        if (config != null) {
            this.config.putAll(config);
        }

        String versions = getAdVersions();
        Log.i("AdMediationController", "Init AdMediationController with Ad Versions: " + versions + " AppConfig: " + Utils.bundleToString(this.config));

        AdSdkManager.initialize();

        switchProvider(configuredProvider);
    }

    /**
     * The flag is not stored here, so it only reaches a banner that already exists.
     */
    @Override
    public void setEnabled(boolean enable) {
        if (bannerView != null) {
            bannerView.setAppBannerEnabled(enable);
        }
    }

    /**
     * Does nothing without a banner. It passes 2000 to loadAd, where load and createBannerView
     * pass 0.
     */
    @Override
    public void reload() {
        if (bannerView != null) {
            bannerView.release();
            bannerView.loadAd(2000L);
        }
    }

    /**
     * Re-reads settings on each call. It resets the session cap and counter, switches SDK if the
     * resolved provider changed, and maps "top" to TOP and any other position value to BOTTOM. It
     * then re-applies the Amazon ad unit ids. A new position only affects banners attached
     * afterwards. An existing banner is started here only if it has not loaded yet.
     */
    @Override
    public void load() {
        RemoteConfigHelper config = RemoteConfigHelper.sharedInstance(context);
        maxAdsPerSession = config.intForKey("ads_max", 0);
        loadedCount = 0;

        String provider = resolveMediationProvider();
        if ("admob".equals(provider)) {
            switchProvider(MediationProvider.ADMOB);
        } else {
            switchProvider(MediationProvider.MAX);
        }

        String pos = config.stringForKey("ads_position", "bottom");
        position = "top".equals(pos) ? AdPosition.TOP : AdPosition.BOTTOM;

        // Check if amazon publishing is enabled
        if (isAmazonEnabled()) {
            enableAmazon();
        } else {
            disableAmazon();
        }

        if (bannerView != null) {
            // Update our provider in case it was changed in between
            bannerView.setMediationProvider(mediationProvider);

            if (!bannerView.isLoaded()) {
                bannerView.loadAd(0L);
            }
        }
    }

    @Override
    public void onResume() {
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    @Override
    public void onPause() {
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    /**
     * Clearing the field makes the next showBanner build a fresh BannerAdView with the next tag.
     */
    @Override
    public void onDestroy() {
        // Release the loaded banner
        if (bannerView != null) {
            bannerView.release();
            bannerView = null;
        }
    }

    /**
     * Uses the parent's context for a banner created here. Containers are tried first; a vertical
     * LinearLayout parent is the last resort.
     */
    @Override
    public void showBanner(ViewGroup parent, int containerId) {
        if (parent == null) {

            return;
        }

        // Construct our default banner if it hasn't been created
        if (!hasBannerView()) {
            createBannerView(parent.getContext());
        }

        View banner = getBannerView();

        // Also returns when creation left no banner, since null fails instanceof.
        if (!(banner instanceof BannerAdView)) {
            return;
        }

        // Only a direct child counts. A banner inside a named container has that container as its
        // parent, so calling this again with the same parent detaches the banner and re-attaches
        // it.
        if (banner.getParent() != null && banner.getParent() == parent) {
            Log.w("AdMediationController", "Already showing banner on parent view.");
        } else {
            // A View can have only one parent, and addView throws if the banner is still attached
            // elsewhere.
            hideBanner();

            if (!attachBannerToContainer(parent, containerId, banner)) {
                addBannerToLinearLayout(parent, banner);
            }
        }
    }

    /**
     * Detaches the banner but keeps it, with its loaded ad, for a later showBanner. The container
     * keeps the visibility and minimum height it was given when the banner was attached.
     */
    @Override
    public void hideBanner() {
        if (!hasBannerView()) {
            return;
        }

        View banner = getBannerView();

        if (banner == null) {
            return;
        }

        ViewGroup parent = (ViewGroup) banner.getParent();

        if (parent != null) {
            Log.i("AdMediationController", "Removing banner from parent: " + parent);
            parent.removeView(banner);
        }
    }

    public View getBannerView() {
        return bannerView;
    }

    /**
     * Builds the only BannerAdView from the merged config: missing ids become "", resource ids
     * become 0 and the type becomes "banner". It registers this controller as the listener. The
     * banner gets whatever mediationProvider is current, which is NONE if no switch has happened
     * yet. A second call while a banner exists only logs a warning.
     */
    public void createBannerView(Context context) {
        if (bannerView != null) {
            Log.w("AdMediationController", "Called initBannerAd while BannerAdView is already initialized.");
        } else {
            bannerTag++;

            Log.d("AdMediationController", "Creating BannerAdView with tag: " + bannerTag);

            String admobBannerId = config.getString("admob_banner_id", "");
            String maxBannerId = config.getString("max_banner_id", "");
            int appBannerDefaultId = config.getInt("app_banner_default_resource_id", 0);
            int backgroundResourceId = config.getInt("app_banner_background_resource_id", 0);
            String bannerType = config.getString("banner_type", "banner");

            bannerView = new BannerAdView(context);
            bannerView.setDebug(debug);
            bannerView.setDebugLabel(debugLabelView);
            bannerView.setTag(bannerTag);
            bannerView.setBannerAdListener(this);
            bannerView.setBannerType(bannerType);
            bannerView.setAdMobAdUnitId(admobBannerId);
            bannerView.setMaxAdUnitId(maxBannerId);
            bannerView.setAdBackground(backgroundResourceId);
            bannerView.setAppBannerImage(appBannerDefaultId);
            bannerView.setMediationProvider(mediationProvider);

            // Needed because an enableAmazon call made by load before the banner existed had no
            // view to update.
            if (isAmazonEnabled()) {
                enableAmazon();
            }

            // Start loading the new banner ad right away
            bannerView.loadAd(0L);
        }

    }

    /**
     * Enforces the ads_max cap. With a cap of 3, the third load pauses the banner and resets the
     * count to 0, so counting starts over once the banner runs again, for example after onResume.
     * With a cap of 0 or less, only the analytics event is logged.
     */
    @Override
    public void onBannerLoaded(BannerAdView view) {
        Bundle parameters = new Bundle();
        parameters.putString("name", view.getBannerName());
        parameters.putString("provider", view.getMediationProviderName());
        TMAnalytics.logEvent("ad_banner_loaded", parameters);

        loadedCount += 1;

        if (maxAdsPerSession > 0) {
            if (loadedCount >= maxAdsPerSession) {
                Log.i("AdMediationController", "Max ads reached: " + loadedCount);
                view.pause();
                loadedCount = 0;
            }
        }
    }

    /**
     * The error Bundle is flattened into a single string parameter for the event.
     */
    @Override
    public void onBannerFailed(BannerAdView view, Bundle params) {
        Bundle parameters = new Bundle();
        parameters.putString("name", view.getBannerName());
        parameters.putString("provider", view.getMediationProviderName());
        parameters.putString("error", Utils.bundleToString(params));
        TMAnalytics.logEvent("ad_banner_failed", parameters);
    }

    @Override
    public void onBannerExpanded(BannerAdView view) {
        Bundle parameters = new Bundle();
        parameters.putString("name", view.getBannerName());
        parameters.putString("provider", view.getMediationProviderName());
        TMAnalytics.logEvent("ad_banner_expanded", parameters);
    }

    @Override
    public void onBannerCollapsed(BannerAdView view) {
        Bundle parameters = new Bundle();
        parameters.putString("name", view.getBannerName());
        parameters.putString("provider", view.getMediationProviderName());
        TMAnalytics.logEvent("ad_banner_collapsed", parameters);
    }

    @Override
    public void onBannerClicked(BannerAdView view) {
        Bundle parameters = new Bundle();
        parameters.putString("name", view.getBannerName());
        parameters.putString("provider", view.getMediationProviderName());
        TMAnalytics.logEvent("ad_banner_clicked", parameters);
    }

    /**
     * Logs under the fixed name "AppDefaultBanner" instead of the banner's own name. A registered
     * listener takes precedence over the URL; with neither, the click only produces the analytics
     * event.
     */
    @Override
    public void onDefaultBannerClicked(BannerAdView view) {
        Bundle parameters = new Bundle();
        parameters.putString("name", "AppDefaultBanner");
        parameters.putString("provider", view.getMediationProviderName());
        TMAnalytics.logEvent("ad_default_clicked", parameters);

        // Check if we have a listener and if so dispatch it
        if (defaultClickListener != null) {
            defaultClickListener.onClick(view);
        } else {
            // See if the app config parameters have an app_banner_upgrade_url and open it
            String urlString = this.config.getString("app_banner_upgrade_url", "");
            if (urlString != null && urlString.length() > 0) {
                Utils.openURL(context, urlString);
            }
        }
    }

    /**
     * Routes by the provider last started by switchProvider. ADMOB needs the current top activity;
     * every other value, including NONE, goes to AppLovinManager.
     */
    @Override
    public void showInterstitial() {
        if (mediationProvider == MediationProvider.ADMOB) {
            AdMobManager.showInterstitial(AppContext.getTopActivity());
        } else {
            AppLovinManager.showInterstitial();
        }
    }


}
