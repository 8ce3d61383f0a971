/*
 * Adds named presets, a sleep timer, banner ads and rating events on top of BaseGeneratorActivity.
 * Presets live in a plist file in the app data directory. onCreate loads them, writing five
 * default slots if none are found. List dialogs show them by name, and a chosen preset reaches the
 * generator through applyPreset and applySettings. The sleep timer is an Event scheduled on the
 * shared WhiteNoiseEngine. Between onStart and onStop the activity listens to the engine's
 * scheduler, and each update refreshes the timer label and the menu icon tint.
 */
package com.zenvira.whitenoise.generator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenvira.library.AppRater;
import com.zenvira.library.Log;
import com.zenvira.library.R;
import com.zenvira.library.firebase.RemoteConfigHelper;
import com.zenvira.library.helpers.AppContext;
import com.zenvira.library.settings.PreferenceStore;
import com.zenvira.library.utils.ColorUtils;
import com.zenvira.library.utils.Utils;
import com.zenvira.library.views.InputDialog;
import com.zenvira.library.views.PreferenceHelper;
import com.zenvira.library.views.SeekBarDialog;
import com.zenvira.whitenoise.common.DictionaryObject;
import com.zenvira.whitenoise.library.ServiceController;
import com.zenvira.whitenoise.library.WhiteNoiseEngine;
import com.zenvira.whitenoise.library.WhiteNoiseShare;
import com.zenvira.whitenoise.library.database.model.SoundScene;
import com.zenvira.whitenoise.library.events.Event;
import com.zenvira.whitenoise.library.events.EventScheduler;

import ads.AdController;
import config.GeneratorConfig;
import plist.PresetList;
import plist.PresetMap;
import plist.PropertyListIO;
import plist.PropertyNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public abstract class GeneratorCoreActivity extends BaseGeneratorActivity implements EventScheduler.EventSchedulerListener {
	/**
	 * True once a rating event has been recorded in the current foreground session. Going to the
	 * background resets it, so the next recordEvent call is flagged as a new session.
	 */
	private boolean recordedSession = false;
	/**
	 * Null until loadPresets runs in onCreate; after that it holds at least one slot. Both preset
	 * dialogs read its size directly, so they depend on onCreate having run first.
	 */
	private PresetList presets = null;
	/**
	 * Captured in onSettingsLoaded and passed to the share action; null until settings have
	 * loaded.
	 */
	private SoundScene scene;
	
	/**
	 * Dialog rows are built in list order, so the tapped row index is the same as the preset index
	 * that onSavePresetSelected overwrites.
	 */
	private void showSavePresetDialog() {
		CharSequence[] items = new CharSequence[presets.size()];
		for (int i=0;i<presets.size();i++ ) {
			PresetMap info = getPreset(i);
            items[i] = DictionaryObject.getStringForKey(info, "name", "");
		}

		final AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.save_preset)
			.setItems(items, (dialogInterface, which) -> onSavePresetSelected(dialogInterface, which))
			.create();
		
		dialog.show();
	}

	/**
	 * The choice runs from 15 to 480 minutes in 15-minute steps. The dialog opens at the last
	 * value stored under "sleep_timer", or 60 if none is stored.
	 */
	private void showSleepTimerDialog() {
        PreferenceStore prefs = PreferenceStore.defaultStore(this);
		int defMin = prefs.getInt("sleep_timer", 60);

		final SeekBarDialog.Builder builder = new SeekBarDialog.Builder(this);
		builder.setTitle(R.string.sleep_timer)
			.setMessage(R.string.sleep_timer_desc)
			.setMaxProgress(8 * 60)
			.setMinProgress(15)
			.setProgressStep(15)
			.setProgress(defMin)
			.setOkButton(R.string.start)
			.setCancelButton(com.zenvira.whitenoise.generator.beats.R.string.cancel)
			.setSeekBarDialogCallback((dialog, progress) -> onSleepTimerSet(prefs, dialog, progress))
			.setProgressValueFormatter(PreferenceHelper.getSleepTimerFormatter());

		builder.create().show();
	}
	
	/**
	 * Does nothing while a timer already exists, so two timers are never stacked. The input is
	 * clamped to 15..480 minutes; for example, 500 becomes 480.
	 */
	private void scheduleSleepTimer(int minutes) {
		if (!hasSleepTimer()) {
			if (minutes < 15) {
				minutes = 15;
			} else if (minutes > (60 * 8)) {
				minutes = 60 * 8;
			}

			String eventName = getString(R.string.event_sound_stops);

			// The first argument is minutes times 60, so 90 minutes gives 5400.
			Event event = new Event(minutes * 60, eventName, 1, (60 * 1), 0);
			PresetMap eventExtras = new PresetMap();
			// The extras tell the scheduler to stop the sound when the event fires, passing 60
			// under the "eventFade" key.
			eventExtras.put("eventAction", EventScheduler.EVENT_ACTION_STOP_SOUND);
			eventExtras.put("eventFade", 60);
			event.setEventExtras(eventExtras);
			WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(this);
			engine.scheduleEvent(event);
		}
	}
	
	/**
	 * removeAllEvents clears every scheduled engine event, not only the timer event found by
	 * hasSleepTimer.
	 */
	private void cancelSleepTimer() {
		if (hasSleepTimer()) {
			WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(this);
			engine.removeAllEvents();
		}
	}
	
	/**
	 * Returns the plain preset label when config is null. Otherwise it formats the beat title, the
	 * beat and the tone, for example a beat of 2 and a tone of 200. onSavePresetSelected uses this
	 * text as the default name and compares against it to decide autoName.
	 */
	private String describePreset(GeneratorConfig config) {
		String retStr = getString(R.string.preset);
		
		if (config == null) {
			return retStr;
		}

		WhiteNoiseGenerator generator = WhiteNoiseGenerator.sharedInstance(this);
		
		int beat = config.getBeat();
		int frequency = config.getTone();
		
		String beatTitle = generator.getBeatTitle(beat);
		retStr = String.format(getString(R.string.preset_beat_format), beatTitle, beat, frequency);
		return retStr;
	}
	
	/**
	 * Returns null for a missing list, an index outside 0..size-1, or an entry that is not a
	 * PresetMap.
	 */
	private PresetMap getPreset(int index) {
		if (presets != null && index >= 0 && index < presets.size()) {
			PropertyNode val = presets.get(index);
			if (val instanceof PresetMap) {
				return (PresetMap)val;
			}
		}
		return null;
	}
	
	private boolean hasSleepTimer() {
		WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(this);
		return engine.hasScheduledTimerEvents();
	}

	/**
	 * which is the list row; applyPreset ignores a null preset.
	 */
	private void onLoadPresetSelected(DialogInterface dialog, int which) {
		PresetMap preset = getPreset(which);
		applyPreset(preset);
	}

	private void onSavePresetSelected(DialogInterface dialog, int which) {
		PresetMap info = getPreset(which);
		
		if (info == null) {
			info = new PresetMap();
		}

		GeneratorConfig config = getSettings(false);
		final WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(this);

		String defName = describePreset(config);
		// An auto-named preset (the default when the key is absent) opens the editor with a fresh
		// description of the current settings, so its name follows them. A user-chosen name is
		// kept as the editor's starting text.
		boolean isAutoName = DictionaryObject.getBoolForKey(info, "autoName", true);
		String name = DictionaryObject.getStringForKey(info, "name", defName);
		String editName =  isAutoName ? defName : name;

		final PresetMap finalInfo = info;

		final InputDialog.Builder builder = new InputDialog.Builder(this);
		builder.setTitle(R.string.enter_name)
				.setMessage(R.string.save_preset_name_desc)
				.setOkButton(R.string.save)
				.setDefaultText(editName)
				.setHintText(defName)
				.setMaxLength(50)
				.setInputCallback(result -> {
					String newName = result;
					// Empty input falls back to auto naming with the description text.
					if (newName == null || newName.length() == 0) {
						finalInfo.put("autoName", Boolean.TRUE);
						newName = defName;
					}

					// Any text other than the description marks the name as user-chosen. Typing
					// exactly the description leaves the stored autoName flag unchanged.
					if (!newName.equals(defName)) {
						finalInfo.put("autoName", Boolean.FALSE);
					}

					finalInfo.put("name", newName);
					// The config, engine and defName are captured when the dialog opens, so the
					// saved values reflect the settings at that moment.
					finalInfo.put("beat", config.getBeat());
					finalInfo.put("frequency", config.getTone());
					finalInfo.put("volume", engine.getNativeVolume());
					finalInfo.put("balance", engine.getNativeBalance());

					// The whole list is rewritten to disk on every save.
					savePresets();
				})
				.create().show();
	}

	/**
	 * which is the dialog button id, and only the positive button schedules. The raw progress is
	 * stored so the dialog reopens at the last choice; scheduleSleepTimer does its own clamping.
	 */
	private void onSleepTimerSet(PreferenceStore prefs, int which, int progress) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			prefs.putInt("sleep_timer", progress);

			scheduleSleepTimer(progress);
		}
	}
	
	/**
	 * Missing keys fall back to volume 0.5, balance 0.0, beat 2 and frequency 200. These match the
	 * defaults written by loadPresets, which writes no balance, so those slots get 0.0.
	 */
	private void applyPreset(PresetMap info) {
		if (info != null) {
			final WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(this);

			float volume = DictionaryObject.getFloatForKey(info, "volume", 0.5f);
			float balance = DictionaryObject.getFloatForKey(info, "balance", 0.0f);
			int beat = DictionaryObject.getIntForKey(info, "beat", 2);
			int frequency = DictionaryObject.getIntForKey(info, "frequency", 200);

			// Volume and balance must reach the engine before applySettings runs, because it sets
			// the sliders from engine.getVolume and engine.getBalance.
			engine.setVolume(volume);
			engine.setBalance(balance);

			GeneratorConfig config = new GeneratorConfig(1);
			config.setBeat(beat);
			config.setTone(frequency);

			applySettings(config);
		}
	}
	
	/**
	 * A missing file is expected on first run and is not logged; any other read error is logged. A
	 * result that is not a PresetList leaves presets null, which then triggers the defaults below.
	 */
	private void loadPresets() {
		try {
			final String fileName = "presets.plist";
			String filePath = Utils.getDataDirWithFile(this, fileName);
			PropertyNode list = PropertyListIO.read(filePath);
			if (list instanceof PresetList) {
				presets = (PresetList)list;	
			}
		} catch (Exception e) {
			if (!(e instanceof FileNotFoundException)) {
				Log.e("GeneratorCoreActivity", "Failed to load presets: " + e.getMessage());
			}
		}

		// Five default slots are filled, named by preset_title with numbers 1 to 5. They are saved
		// at once so the next launch reads them from the file.
		if (presets == null || presets.size() == 0) {
			presets = new PresetList(5);
			String presetTitle = getString(R.string.preset_title);
			for (int i=0;i<5;i++) {
				PresetMap info = new PresetMap();
				info.put("name", String.format(presetTitle, i + 1));
                info.put("autoName", Boolean.TRUE);
				info.put("beat", 2);
				info.put("frequency", 200);
				info.put("volume", 0.5f);
				presets.set(i, info);
			}

			savePresets();
		}
	}

	/**
	 * The second argument is true only for the first call after launch or a return to the
	 * foreground.
	 */
	private void recordRatingEvent() {
		AppRater.sharedInstance(this).recordEvent(this, !recordedSession);
		recordedSession = true;
	}

	/**
	 * Only the first scheduled timer event is shown. INVISIBLE, rather than GONE, keeps the
	 * label's space in the layout.
	 */
	private void updateTimerLabel() {
		WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(this);
		List<Event> timerEvents = engine.getScheduledTimerEvents();

		Event event = null;

		if (timerEvents.size() > 0) {
			event = timerEvents.get(0);
		}

		TextView timerLabel = findViewById(com.zenvira.whitenoise.library.R.id.timerLabel);

		if (event != null) {
			String description = event.getShortDescription();
			timerLabel.setText(description);
			timerLabel.setVisibility(View.VISIBLE);
		} else {
			timerLabel.setText("");
			timerLabel.setVisibility(View.INVISIBLE);
		}
	}

	private void releaseAds() {
		AppContext.getAdController().hideBanner();
	}
	
	private void savePresets() {
		try {
			final String fileName = "presets.plist";
			String filePath = Utils.getDataDirWithFile(this, fileName);

			File file = new File(filePath);
			PropertyListIO.write(presets, file);
		} catch (Exception e) {
			Log.e("GeneratorCoreActivity", "Failed to save presets: " + e.getMessage());
		}
	}

	/**
	 * The banner is attached only when rootLayout exists, and the controller is enabled after it
	 * is shown.
	 */
	private void showBannerAd() {
		ViewGroup mainView = findViewById(com.zenvira.whitenoise.generator.beats.R.id.rootLayout);
		if (mainView != null) {
			AdController adController = AppContext.getAdController();
			adController.showBanner(mainView, 0);
			adController.setEnabled(true);
		}
	}

	/**
	 * Same row-to-index mapping as the save dialog, so row i loads presets index i.
	 */
	private void showLoadPresetDialog() {
		CharSequence[] items = new CharSequence[presets.size()];
		for (int i=0;i<presets.size();i++ ) {
			PresetMap info = getPreset(i);
            items[i] = DictionaryObject.getStringForKey(info, "name", "");
		}

		final AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.load_preset)
			.setItems(items, (dialogInterface, which) -> onLoadPresetSelected(dialogInterface, which))
			.create();
		dialog.show();
	}
	
	/**
	 * A null config is ignored. The config is forced to autoplay, tagged with the scene id, and
	 * given the generator's current playing state. The volume slider and balance control are
	 * synced from the engine before the base class applies it. The mediaBar view is assumed
	 * present, since its lookup result is not null-checked.
	 */
	@Override
	public void applySettings(GeneratorConfig config) {
		if (config != null) {
			WhiteNoiseGenerator generator = WhiteNoiseGenerator.sharedInstance(this);
			final WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(this);

			config.setAutoPlay(true);
			config.setSceneId(getSceneId());
			config.setPlaying(generator.isPlaying());

			View root = findViewById(com.zenvira.whitenoise.generator.beats.R.id.mediaBar);
			SeekBar seekVolume = root.findViewById(com.zenvira.whitenoise.generator.beats.R.id.volumeControl);
			seekVolume.setProgress(engine.getVolume());

			GeneratorControlView seekBalance = root.findViewById(com.zenvira.whitenoise.generator.beats.R.id.balanceControl);
			seekBalance.setCurrentValue(engine.getBalance());

			super.applySettings(config);
		}
	}

	@Override
	public void onSettingsLoaded(WhiteNoiseGenerator gen, GeneratorConfig config) {
		super.onSettingsLoaded(gen, config);

		scene = config.getScene();
	}

	@Override
	public void eventSchedulerUpdated(Event event, int action) {
		updateTimerLabel();
		invalidateOptionsMenu();
	}

	@Override
	public void onAppEnteredBackground() {
		super.onAppEnteredBackground();
		recordedSession = false;
	}

	@Override
	public void onAppEnteredForeground() {
		super.onAppEnteredForeground();
		recordRatingEvent();
	}

	@Override
	public void onAppLaunched() {
		super.onAppLaunched();
		recordRatingEvent();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		AppContext.getAdController().reload();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(com.zenvira.whitenoise.generator.beats.R.layout.activity_main);
		super.onCreate(savedInstanceState);

		initControls();
		setControlsEnabled(true);
		setEditMode(false);

		// Set Support Action Bar
		Toolbar toolbar = findViewById(com.zenvira.whitenoise.library.R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			setTitle(com.zenvira.whitenoise.generator.beats.R.string.app_name);
		}

		WhiteNoiseGenerator generator = WhiteNoiseGenerator.sharedInstance(this);
		generator.addListener(this);
		
		loadPresets();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(com.zenvira.whitenoise.generator.beats.R.menu.menu_main, menu);

		// Remove debugger option
		MenuItem supportItem = menu.findItem(com.zenvira.whitenoise.generator.beats.R.id.SubMenu_Support);
		if (supportItem != null) {
			Menu subMenu = supportItem.getSubMenu();
			if (subMenu != null) {
				subMenu.removeItem(com.zenvira.whitenoise.generator.beats.R.id.Menu_Debugger);
			}
		}

		// Setup Timer Button
		MenuItem item = menu.findItem(com.zenvira.whitenoise.generator.beats.R.id.Menu_Timer);
		Drawable itemIcon = item != null ? item.getIcon() : null;
		if (itemIcon != null) {
			// mutate gives this menu item its own drawable state, so the tint does not spread to
			// other users of the same icon. The icon is tinted light blue while a timer exists and
			// cleared otherwise.
			itemIcon = itemIcon.mutate();
			itemIcon.setColorFilter(hasSleepTimer() ? new PorterDuffColorFilter(ColorUtils.LIGHT_BLUE, PorterDuff.Mode.SRC_ATOP) : null);
			item.setIcon(itemIcon);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AdController adController = AppContext.getAdController();
		adController.onDestroy();
		releaseAds();
		WhiteNoiseGenerator generator = WhiteNoiseGenerator.sharedInstance(this);
		generator.removeListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int itemId = item.getItemId();

		if (itemId == com.zenvira.whitenoise.generator.beats.R.id.Menu_Timer) {
			// Handle Timer
			if (hasSleepTimer()) {
				cancelSleepTimer();
			} else {
				showSleepTimerDialog();
			}
		} else if (itemId == com.zenvira.whitenoise.generator.beats.R.id.Menu_LoadPreset) {
			showLoadPresetDialog();

		} else if (itemId == com.zenvira.whitenoise.generator.beats.R.id.Menu_SavePreset) {
			showSavePresetDialog();

		} else if (itemId == com.zenvira.whitenoise.generator.beats.R.id.Menu_Help) {
			// The help link comes from remote config, using the built-in address when the key is
			// unset.
			String url = RemoteConfigHelper.sharedInstance(this).stringForKey("help_url", "https://www.vendor.example/generator-apps/");
			Utils.openURL(this, url);
		} else if (itemId == com.zenvira.whitenoise.generator.beats.R.id.Menu_Rate) {
			AppRater.sharedInstance(this).rateApp(this);
			return true;
		} else if (itemId == com.zenvira.whitenoise.generator.beats.R.id.Menu_ShareApp) {
			WhiteNoiseShare.performShareMessage(this, scene, false);
			return true;
		} else if (itemId == com.zenvira.whitenoise.generator.beats.R.id.Menu_MoreApps) {
			// Adds the store name (amazon or google) and the Android release string as query
			// parameters.
			StringBuilder appMarketLink = new StringBuilder("http://app.vendor.example/more/?store=");
			appMarketLink.append(Utils.isAmazon() ? "amazon" : "google");
			appMarketLink.append("&osv=");
			appMarketLink.append(Build.VERSION.RELEASE);

			Utils.getAppUpgradeUrl(this);
			Utils.openURL(this, appMarketLink.toString());
			return true;
		} else if (itemId == com.zenvira.whitenoise.generator.beats.R.id.Menu_Download) {
			Utils.openURL(this, Utils.getWhiteNoiseFreeAppUrl());
			return true;
		} else if (itemId == com.zenvira.whitenoise.generator.beats.R.id.Menu_Feedback) {
			Utils.sendFeedback(this);
		} else if (itemId == com.zenvira.whitenoise.generator.beats.R.id.Menu_Problem) {
			Utils.sendProblemReport(this);
		} else if (itemId == com.zenvira.whitenoise.generator.beats.R.id.Menu_Debugger) {
			// Show Interstitial Ad for Testing purposes
			AdController adController = AppContext.getAdController();
			adController.showInterstitial();
		} else if (itemId == com.zenvira.whitenoise.generator.beats.R.id.Menu_Quit) {
			ServiceController controller = ServiceController.sharedInstance(this);
			controller.exitApp();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		// Let ads know that app is paused.
		AdController adController = AppContext.getAdController();
		adController.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Let ads know that app is resumed.
		AdController adController = AppContext.getAdController();
		adController.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();

		// Show the banner ad
		showBannerAd();

		WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(this);
		EventScheduler scheduler = engine.getEventScheduler();

		scheduler.addEventSchedulerListener(this);

		updateTimerLabel();
		invalidateOptionsMenu();
	}
	
	@Override
	public void onStop() {
		WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(this);
		EventScheduler scheduler = engine.getEventScheduler();

		scheduler.removeEventSchedulerListener(this);

		super.onStop();
	}
	
}
