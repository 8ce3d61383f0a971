/*
 * Robolectric tests that drive MainActivity as a user would: start the app, launch the activity,
 * then act through its controls, toolbar menu items and the dialogs they open. They check the
 * shared WhiteNoiseEngine, stored preferences, files in the app's files directory and the intents
 * the activity starts. Menu actions go through select, which waits for the toolbar menu, calls the
 * activity's handler and then idles, so anything the choice triggers is in place before the
 * assertions. Most tests start from AppRestart.startApp; the first instead resets singletons and
 * reruns the application's onCreate, so the preferences it wrote beforehand are what start-up
 * reads.
 */
package com.zenvira.whitenoise.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvira.library.firebase.RemoteConfigHelper;
import com.zenvira.library.helpers.AppContext;
import com.zenvira.library.settings.PreferenceStore;
import com.zenvira.library.utils.Utils;
import com.zenvira.whitenoise.generator.beats.R;
import com.zenvira.whitenoise.library.ServiceController;
import com.zenvira.whitenoise.library.WhiteNoiseEngine;
import com.zenvira.whitenoise.library.WhiteNoiseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ads.AdMediationController;
import ads.BannerAdView;

import plist.PresetList;
import plist.PresetMap;
import plist.PropertyListIO;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fetched on every call rather than held in a field, so after AppRestart resets singletons
     * this returns the current engine and not a stale one.
     */
    private WhiteNoiseEngine engine() {
        return WhiteNoiseEngine.sharedInstance(app);
    }

    /**
     * Returns the toolbar view's menu, not an options menu. Callers look items up by id, and an id
     * that is absent gives null, which the debugger check relies on.
     */
    private static Menu menu(MainActivity main) {
        // The toolbar's menu is filled on the next animation frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * Calls onOptionsItemSelected directly with the toolbar's item instead of tapping it. Then it
     * idles, so dialogs, started intents and engine changes exist before the caller looks for
     * them.
     */
    private static void select(MainActivity main, int itemId) {
        main.onOptionsItemSelected(menu(main).findItem(itemId));
        AppRestart.idle();
    }

    @Test
    public void startRestoresVolumeAndBalanceAndInitialisesTheEngineOnce() throws Exception {
        // Written before the reset and restart so start-up reads them from the store. The balance
        // of -0.4 is expected back as 30, which fits a 0–100 scale centred on 50: (-0.4 + 1) × 50
        // = 30.
        PreferenceStore store = PreferenceStore.defaultStore(app);
        store.putFloat("engine_volume", 0.3f);
        store.putFloat("engine_balance", -0.4f);
        AppRestart.resetSingletons();
        // Collects every INIT_COMPLETE broadcast; expecting a one-element list checks that
        // initialisation ran exactly once, not zero or two times.
        List<String> inits = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                inits.add(intent.getAction());
            }
        }, new IntentFilter("INIT_COMPLETE"));
        // The remote config, once open, reloads the ads with its banner provider.
        RemoteConfigHelper.sharedInstance(app).setValue("ads_mediation", "max");

        // Robolectric already ran onCreate when it built the application; running it again starts
        // the app over the singletons that were just reset.
        app.onCreate();
        MainActivity main = AppRestart.startMain();

        assertEquals(List.of("INIT_COMPLETE"), inits);
        // The casts assume the controller and its banner view have these types; the provider name
        // must equal the remote config value set before start-up.
        assertEquals("max", ((BannerAdView) ((AdMediationController) AppContext.getAdController()).getBannerView()).getMediationProviderName());
        assertEquals(30, engine().getVolume());
        assertEquals(30, engine().getBalance());
        assertEquals(30, ((SeekBar) main.findViewById(R.id.volumeControl)).getProgress());
        View balance = main.findViewById(R.id.balanceControl);
        // 30 on the 0–100 balance scale falls in the "Center left" label, the same mapping
        // MediaBarLayoutTest checks value by value.
        assertEquals("Center left", ((TextView) balance.findViewById(R.id.valueLabel)).getText().toString());
        // The first start generated the controls' beat and plays it.
        assertTrue(engine().isPlaying());
        // The controls' starting beat is 2, and that generated beat is what the engine plays.
        assertEquals(2, AppRestart.playingData("generatorBeat"));
    }

    @Test
    public void movingTheBeatControlGeneratesAndPlaysTheNewBeat() throws Exception {
        AppRestart.startApp();
        MainActivity main = AppRestart.startMain();
        GeneratorControlView beat = main.findViewById(R.id.beatControl);
        SeekBar bar = beat.findViewById(R.id.seekBar);

        // The three callbacks are called in the order a real drag delivers them, so work the view
        // leaves for the end of a touch still runs.
        beat.onStartTrackingTouch(bar);
        beat.onProgressChanged(bar, 9, true);
        beat.onStopTrackingTouch(bar);
        AppRestart.idle();

        // Progress 9 reads as 10 Hz and 10 is played, so the beat value is the seek bar progress
        // plus one.
        assertEquals("10 Hz", ((TextView) beat.findViewById(R.id.valueLabel)).getText().toString());
        assertTrue(engine().isPlaying());
        assertEquals(10, AppRestart.playingData("generatorBeat"));
        // The tone control was not touched, and the regenerated file still plays its value of 200.
        assertEquals(200, AppRestart.playingData("generatorTone"));
        // Longer than the 44-byte header that WhiteNoiseGeneratorTest skips, so sample data was
        // written.
        assertTrue(new File(main.getFilesDir(), "generator_beat.wnd").length() > 44);
    }

    /** Save preset slot 2 (index 1) under name ("" for the automatic one). */
    private static void savePreset(MainActivity main, String name) {
        select(main, R.id.Menu_SavePreset);
        // Item 1 is the second entry of the slot list, the slot storedSlot2 later reads back.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        // The name goes into the EditText inside the input dialog's custom view; the positive
        // button then saves it.
        AppRestart.find(input.findViewById(android.R.id.custom), EditText.class).setText(name);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRestart.idle();
    }

    /**
     * Index 1 of the stored list matches slot 2 chosen in savePreset. A different file layout
     * fails here with a ClassCastException.
     */
    private PresetMap storedSlot2() throws Exception {
        String path = Utils.getDataDirWithFile(app, "presets.plist");
        return (PresetMap) ((PresetList) PropertyListIO.read(path)).get(1);
    }

    @Test
    public void presetSavedUnderATypedAndAnAutomaticNameLoadsBackAfterARestart() throws Exception {
        AppRestart.startApp();
        MainActivity main = AppRestart.startMain();
        ((GeneratorControlView) main.findViewById(R.id.beatControl)).setCurrentValue(7);
        ((GeneratorControlView) main.findViewById(R.id.toneControl)).setCurrentValue(300);
        ((SeekBar) main.findViewById(R.id.volumeControl)).setProgress(40);
        ((GeneratorControlView) main.findViewById(R.id.balanceControl)).setCurrentValue(80);
        // Idles so the control changes reach the engine before the preset captures them.
        AppRestart.idle();

        savePreset(main, "Focus");
        assertEquals("Focus", storedSlot2().get("name"));
        assertEquals(Boolean.FALSE, storedSlot2().get("autoName"));
        // A second save to the same slot with an empty name replaces the typed name with a derived
        // one built from the beat band, beat and tone: 7 Hz on 300 Hz gives "Theta 7 Hz on 300
        // Hz", flagged autoName.
        savePreset(main, "");
        assertEquals("Theta 7 Hz on 300 Hz", storedSlot2().get("name"));
        assertEquals(Boolean.TRUE, storedSlot2().get("autoName"));

        // A new process: the preset comes back from presets.plist.
        ((SeekBar) main.findViewById(R.id.volumeControl)).setProgress(90);
        AppRestart.startApp();
        main = AppRestart.startMain();
        assertEquals(90, engine().getVolume());
        select(main, R.id.Menu_LoadPreset);
        AlertDialog load = ShadowAlertDialog.getLatestAlertDialog();
        // The load dialog lists each slot by its stored name.
        assertEquals("Theta 7 Hz on 300 Hz", shadowOf(load).getItems()[1].toString());
        shadowOf(load).clickOnItem(1);
        AppRestart.idle();

        assertEquals(7, ((GeneratorControlView) main.findViewById(R.id.beatControl)).getCurrentValue());
        assertEquals(300, ((GeneratorControlView) main.findViewById(R.id.toneControl)).getCurrentValue());
        assertEquals(40, ((SeekBar) main.findViewById(R.id.volumeControl)).getProgress());
        assertEquals(80, ((GeneratorControlView) main.findViewById(R.id.balanceControl)).getCurrentValue());
        // Loading a preset updates the engine as well as the views, and the engine plays a beat
        // regenerated from the preset values.
        assertEquals(40, engine().getVolume());
        assertEquals(80, engine().getBalance());
        assertEquals(7, AppRestart.playingData("generatorBeat"));
        assertEquals(300, AppRestart.playingData("generatorTone"));
    }

    @Test
    public void timerSchedulesTheStopShowsItAndTimerAgainCancelsIt() throws Exception {
        AppRestart.startApp();
        MainActivity main = AppRestart.startMain();
        TextView timerLabel = main.findViewById(R.id.timerLabel);

        select(main, R.id.Menu_Timer);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar minutes = AppRestart.find(dialog.findViewById(android.R.id.custom), SeekBar.class);
        TextView minutesLabel = AppRestart.find(dialog.findViewById(android.R.id.custom), TextView.class);
        // 15 to 480 minutes in steps of 15.
        assertEquals(31, minutes.getMax());
        // Progress 5 is 15 × 6 = 90 minutes, shown as "1 h 30 min"; progress 1 is 30 minutes.
        minutes.setProgress(5);
        assertEquals("1 h 30 min", minutesLabel.getText().toString());
        minutes.setProgress(1);
        assertEquals("30 min", minutesLabel.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRestart.idle();

        // The confirmed timer schedules exactly one engine event, shows the remaining time as
        // minutes and seconds, and stores the minutes under sleep_timer.
        assertEquals(1, engine().getScheduledTimerEvents().size());
        assertEquals(View.VISIBLE, timerLabel.getVisibility());
        assertEquals("30:00", timerLabel.getText().toString());
        assertEquals(30, PreferenceStore.defaultStore(app).getInt("sleep_timer", 0));

        // Choosing Timer again while one is scheduled cancels it and hides the label.
        select(main, R.id.Menu_Timer);
        assertFalse(engine().hasScheduledTimerEvents());
        assertEquals(View.INVISIBLE, timerLabel.getVisibility());
    }

    @Test
    public void menuLinksStartTheirIntentsAndTheDebuggerIsGone() throws Exception {
        AppRestart.startApp();
        MainActivity main = AppRestart.startMain();
        // The debugger item is not in the menu, so findItem returns null.
        assertNull(menu(main).findItem(R.id.Menu_Debugger));
        String store = "https://play.google.com/store/apps/details?id=";
        // Each row pairs a menu item id with the data string expected on the intent it starts.
        Object[][] links = {
                { R.id.Menu_Help, "https://www.vendor.example/generator-apps/" },
                { R.id.Menu_Rate, store + "com.zenvira.whitenoise.generator.beats" },
                { R.id.Menu_MoreApps, "http://app.vendor.example/more/?store=google&osv=" + Build.VERSION.RELEASE },
                { R.id.Menu_Download, store + "com.zenvira.whitenoise" },
                { R.id.Menu_Feedback, "mailto:support@vendor.example" },
                { R.id.Menu_Problem, "mailto:support@vendor.example" } };
        // getNextStartedActivity removes the intent it returns, so each pass checks the intent
        // started by its own menu choice.
        for (Object[] link : links) {
            select(main, (Integer) link[0]);
            assertEquals(link[1], shadowOf(app).getNextStartedActivity().getDataString());
        }

        // Sharing goes through a chooser that wraps a send intent. With the starting beat of 2 Hz,
        // the text names the Delta band.
        select(main, R.id.Menu_ShareApp);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Listen with me: Delta binaural beat", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void quitStopsTheServiceAndFinishesTheActivity() throws Exception {
        AppRestart.startApp();
        // The service is kept so its shadow can later report whether it stopped itself.
        WhiteNoiseService service = AppRestart.playbackService();
        MainActivity main = AppRestart.startMain();
        assertTrue(ServiceController.sharedInstance(app).isServiceConnected());
        assertTrue(engine().isPlaying());

        select(main, R.id.Menu_Quit);

        assertFalse(engine().isPlaying());
        // Quit must make the service stop itself, and not only stop the sound.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(main.isFinishing());
    }
}
