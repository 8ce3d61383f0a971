package ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import b8.AdMobManager;

import com.zenvira.library.Log;
import com.zenvira.library.utils.Utils;

import g8.AppLovinManager;

/**
 * Banner slot that asks the mediation provider's SDK for a banner and refreshes it. While no ad is
 * shown, the app's own house banner fills the slot when app banners are enabled; tapping it
 * reports onDefaultBannerClicked.
 */
public class BannerAdView extends FrameLayout {
    /** Time a result stays before the next request, as the networks' auto refresh does. */
    private static final long REFRESH_INTERVAL_MS = 60000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loader = this::requestBanner;
    private final ImageView appBanner;
    private BannerAdListener listener;
    private AdController.MediationProvider mediationProvider = AdController.MediationProvider.NONE;
    private String adMobAdUnitId = "";
    private String maxAdUnitId = "";
    private String bannerType = "banner";
    private boolean appBannerEnabled = false;
    private boolean amazonEnabled = false;
    private boolean debug = false;
    private TextView debugLabel;
    private boolean paused = false;
    private View adView;
    private SdkListener request;

    public BannerAdView(Context context) {
        super(context);

        appBanner = new ImageView(context);
        appBanner.setVisibility(View.GONE);
        appBanner.setOnClickListener(v -> listener.onDefaultBannerClicked(this));
        addView(appBanner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdMobAdUnitId(String adUnitId) {
        adMobAdUnitId = adUnitId;
    }

    public void setMaxAdUnitId(String adUnitId) {
        maxAdUnitId = adUnitId;
    }

    public void setMediationProvider(AdController.MediationProvider provider) {
        mediationProvider = provider;
    }

    /**
     * "adaptive" sizes the request to the screen, anything else asks for a standard 50 dp banner.
     */
    public void setBannerType(String type) {
        bannerType = type;
    }

    public void setAdBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setAppBannerImage(int resId) {
        appBanner.setImageResource(resId);
    }

    public void setAppBannerEnabled(boolean enabled) {
        appBannerEnabled = enabled;
        updateAppBanner();
    }

    public void setAmazonEnabled(boolean enabled) {
        amazonEnabled = enabled;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * In debug mode the label shows the outcome of each request.
     */
    public void setDebugLabel(TextView label) {
        debugLabel = label;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Requests a banner after delayMs, replacing a request still waiting to start.
     */
    public void loadAd(long delayMs) {
        handler.removeCallbacks(loader);
        handler.postDelayed(loader, delayMs);
    }

    public boolean isLoaded() {
        return adView != null;
    }

    /**
     * No requests, refreshes included, until resume.
     */
    public void pause() {
        paused = true;
        handler.removeCallbacks(loader);
    }

    /**
     * A paused banner loads again at once when it shows no ad, else at its next refresh.
     */
    public void resume() {
        if (paused) {
            paused = false;
            loadAd(isLoaded() ? REFRESH_INTERVAL_MS : 0L);
        }
    }

    /**
     * Drops the ad and forgets requests waiting or in flight; loadAd starts again.
     */
    public void release() {
        handler.removeCallbacks(loader);
        request = null;
        if (adView != null) {
            removeView(adView);
            adView = null;
        }
        updateAppBanner();
    }

    /**
     * The requested height in dp: 50, or for an adaptive banner 15% of the screen height kept
     * within 50..90.
     */
    public int getAdRequestHeight() {
        float heightDp = 50f;
        if ("adaptive".equals(bannerType)) {
            heightDp = Math.max(50f, Math.min(90f, getResources().getConfiguration().screenHeightDp * 0.15f));
        }
        return (int) heightDp;
    }

    /** The requested height in px, as the layout code uses it. */
    public int getAdRequestHeightPixels() {
        return (int) Utils.getPixelsForDensity(getContext(), getAdRequestHeight());
    }

    /**
     * The ad unit the banner requests from its provider.
     */
    public String getBannerName() {
        return mediationProvider == AdController.MediationProvider.ADMOB ? adMobAdUnitId : maxAdUnitId;
    }

    /**
     * "admob", or "max" for every other provider, as requests are routed.
     */
    public String getMediationProviderName() {
        return mediationProvider == AdController.MediationProvider.ADMOB ? "admob" : "max";
    }

    private void requestBanner() {
        if (paused) {
            return;
        }

        request = new SdkListener();
        Log.d("BannerAdView", "Requesting " + getMediationProviderName() + " banner " + getBannerName() + (amazonEnabled ? " with Amazon APS." : "."));
        if (mediationProvider == AdController.MediationProvider.ADMOB) {
            AdMobManager.loadBanner(getContext(), adMobAdUnitId, request);
        } else {
            AppLovinManager.loadBanner(getContext(), maxAdUnitId, request);
        }
    }

    /**
     * The house banner fills the slot while app banners are enabled and no ad is shown.
     */
    private void updateAppBanner() {
        appBanner.setVisibility(appBannerEnabled && adView == null ? View.VISIBLE : View.GONE);
    }

    /**
     * Schedules the refresh before the listener hears the result, so a listener may still pause.
     */
    private void finishRequest(String status) {
        request = null;
        updateAppBanner();
        if (debug && debugLabel != null) {
            debugLabel.setText(getMediationProviderName() + ": " + status);
        }
        loadAd(REFRESH_INTERVAL_MS);
    }

    /**
     * Answers to one request; an answer to a request that was replaced or released is ignored.
     */
    private class SdkListener implements AdMobManager.BannerListener, AppLovinManager.BannerListener {
        @Override
        public void onBannerLoaded(View banner) {
            if (request != this) {
                return;
            }
            if (adView != null) {
                removeView(adView);
            }
            adView = banner;
            addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            finishRequest("loaded");
            listener.onBannerLoaded(BannerAdView.this);
        }

        /**
         * A shown ad stays when its refresh fails.
         */
        @Override
        public void onBannerFailed(int errorCode, String message) {
            if (request != this) {
                return;
            }
            finishRequest("failed (" + errorCode + ") " + message);
            Bundle params = new Bundle();
            params.putInt("code", errorCode);
            params.putString("message", message);
            listener.onBannerFailed(BannerAdView.this, params);
        }
    }

    public interface BannerAdListener {
        void onBannerLoaded(BannerAdView view);

        void onBannerFailed(BannerAdView view, Bundle params);

        void onBannerExpanded(BannerAdView view);

        void onBannerCollapsed(BannerAdView view);

        void onBannerClicked(BannerAdView view);

        void onDefaultBannerClicked(BannerAdView view);
    }
}
