/*
 * Robolectric tests of the ad mediation controller: where the banner view is placed, which
 * mediation provider and ad unit a load picks from preferences and remote config, the house banner
 * shown on the main screen, and the ads_max limit on loads. setUp drops the app's singletons, then
 * binds the shared remote config and the controller to this test's Application and registers the
 * controller in AppContext. createBanner must run initialize before createBannerView; the tests
 * then change preferences or remote values, call load, and read the outcome back from the banner
 * view.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvira.library.firebase.RemoteConfigHelper;
import com.zenvira.library.helpers.AppContext;
import com.zenvira.library.utils.Utils;
import com.zenvira.whitenoise.generator.AppRestart;
import com.zenvira.whitenoise.generator.MainActivity;
import com.zenvira.whitenoise.generator.beats.R;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdMediationControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The service-menu keys the controller reads ("service_banner_mediation",
     * "service_banner_amazon") are written to these default preferences.
     */
    private final SharedPreferences prefs = Utils.getDefaultSharedPreferences(app);
    private RemoteConfigHelper remote;
    private AdMediationController controller;

    @Before
    public void setUp() throws Exception {
        // Clears the singletons a previous test left bound to its own Application, so getInstance
        // below builds a controller for this test's app.
        AppRestart.resetSingletons();
        remote = RemoteConfigHelper.sharedInstance(app);
        controller = (AdMediationController) AdMediationController.getInstance(app);
        AppContext.setAdController(controller);
    }

    /**
     * Runs initialize with the given config, then creates the banner, and returns the controller's
     * banner view cast to BannerAdView.
     */
    private BannerAdView createBanner(Bundle config) {
        controller.initialize(app, config);
        controller.createBannerView(app);
        return (BannerAdView) controller.getBannerView();
    }

    @Test
    public void mainScreenShowsHouseBannerAfterNoFillAndTapOpensUpgradeUrl() throws Exception {
        // startApp resets the singletons again and runs the app's onCreate, so the controller from
        // setUp is replaced and has to be fetched again.
        AppRestart.startApp();
        controller = (AdMediationController) AdMediationController.getInstance(app);
        MainActivity activity = AppRestart.startMain();

        ViewGroup adContainer = activity.findViewById(R.id.adContainer);
        BannerAdView banner = (BannerAdView) controller.getBannerView();
        assertSame(adContainer, banner.getParent());
        assertEquals(View.VISIBLE, adContainer.getVisibility());
        // With no network ad filled under Robolectric, the banner's first child is the house
        // image, visible and drawn from app_banner_default.
        ImageView house = (ImageView) banner.getChildAt(0);
        assertEquals(View.VISIBLE, house.getVisibility());
        assertEquals(R.drawable.app_banner_default, shadowOf(house.getDrawable()).getCreatedFromResId());

        // Tapping the house image starts an activity whose data is the app's store page.
        house.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.zenvira.whitenoise.generator.beats",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void explicitContainerFirstThenAdContainerThenOnlyVerticalLinearLayout() {
        controller.initialize(app, new Bundle());
        FrameLayout root = new FrameLayout(app);
        FrameLayout adContainer = new FrameLayout(app);
        adContainer.setId(R.id.adContainer);
        root.addView(adContainer);
        FrameLayout explicit = new FrameLayout(app);
        explicit.setId(View.generateViewId());
        root.addView(explicit);

        // A nonzero container id wins even though the root also holds a child with the adContainer
        // id.
        controller.showBanner(root, explicit.getId());
        BannerAdView banner = (BannerAdView) controller.getBannerView();
        assertSame(explicit, banner.getParent());
        // With id 0 the banner moves to the child with the adContainer id.
        controller.showBanner(root, 0);
        assertSame(adContainer, banner.getParent());

        LinearLayout vertical = new LinearLayout(app);
        vertical.setOrientation(LinearLayout.VERTICAL);
        vertical.addView(new View(app));
        // A vertical LinearLayout with neither container gets the banner appended after its one
        // existing child, at index 1.
        controller.showBanner(vertical, 0);
        assertEquals(1, vertical.indexOfChild(banner));
        assertEquals(150, banner.getLayoutParams().height); // 50 dp at density 3

        // A new LinearLayout is horizontal by default, so no place is found and the banner is left
        // detached from its previous parent.
        controller.showBanner(new LinearLayout(app), 0);
        assertNull(banner.getParent());
    }

    @Test
    public void providerFollowsServiceMenuThenDefaultThenRemote() {
        BannerAdView banner = createBanner(new Bundle());

        // The service-menu preference "admob" beats the remote value "max".
        remote.setValue("ads_mediation", "max");
        prefs.edit().putString("service_banner_mediation", "admob").commit();
        controller.load();
        assertEquals("admob", banner.getMediationProviderName());

        prefs.edit().remove("service_banner_mediation").commit();
        // Without the preference the remote value applies.
        controller.load();
        assertEquals("max", banner.getMediationProviderName());

        remote.clear();
        // With neither set, the provider is "admob".
        controller.load();
        assertEquals("admob", banner.getMediationProviderName());
    }

    @Test
    public void amazonSwitchesBannerAdUnitOnAndOff() {
        Bundle config = new Bundle();
        config.putString("admob_banner_id", "admob-unit");
        config.putString("amazon_admob_banner_id", "amazon-admob-unit");
        config.putString("amazon_app_key", "aps-key");
        BannerAdView banner = createBanner(config);
        // Without the service switch the banner uses admob_banner_id.
        assertEquals("admob-unit", banner.getBannerName());

        // Turning the switch on makes the next load use amazon_admob_banner_id; turning it off on
        // the next step switches back.
        prefs.edit().putBoolean("service_banner_amazon", true).commit();
        controller.load();
        assertEquals("amazon-admob-unit", banner.getBannerName());

        prefs.edit().putBoolean("service_banner_amazon", false).commit();
        controller.load();
        assertEquals("admob-unit", banner.getBannerName());
    }

    @Test
    public void adsMaxTwoPausesBannerOnSecondLoad() {
        // The remote config caps loads at two.
        remote.setValue("ads_max", 2);
        BannerAdView banner = createBanner(new Bundle());
        controller.load();
        int[] failures = {0};
        // A dynamic proxy implements the listener so only onBannerFailed calls are counted,
        // whatever other methods the interface has.
        banner.setBannerAdListener((BannerAdView.BannerAdListener) Proxy.newProxyInstance(
                BannerAdView.BannerAdListener.class.getClassLoader(), new Class<?>[]{BannerAdView.BannerAdListener.class},
                (proxy, method, args) -> failures[0] += method.getName().equals("onBannerFailed") ? 1 : 0));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Running the looper lets the first load fail, which is the first of the two allowed
        // loads.
        looper.idle();
        assertEquals(1, failures[0]);

        controller.onBannerLoaded(banner);
        // After a reported load, 61 s of fake time runs the controller's next scheduled work, and
        // a second load fails.
        looper.idleFor(Duration.ofSeconds(61));
        assertEquals(2, failures[0]);

        controller.onBannerLoaded(banner);
        looper.idleFor(Duration.ofSeconds(61));
        // The count stays at 2: after the second load no further load is made.
        assertEquals(2, failures[0]);
    }
}
