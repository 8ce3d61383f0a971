package com.zenvira.whitenoise.generator;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvira.library.Log;
import com.zenvira.library.helpers.AppContext;
import com.zenvira.whitenoise.generator.beats.R;
import com.zenvira.whitenoise.library.ServiceController;
import com.zenvira.whitenoise.library.WhiteNoiseEngine;
import com.zenvira.whitenoise.library.events.EngineBroadcastReceiver;
import com.zenvira.whitenoise.library.helpers.GoogleCastHelper;

import config.GeneratorConfig;

/**
 * The binaural-beat screen: a beat control (1..50 Hz), a tone control (20..1500 Hz) and the media
 * bar's play button. A committed change of either control generates the beat and plays it.
 */
public abstract class BaseGeneratorActivity extends AppCompatActivity implements WhiteNoiseGenerator.GeneratorListener {
    // Every generation of this screen writes <files dir>/generator_beat.wnd.
    private static final String SOUND_FILENAME = "generator_beat";

    private GeneratorControlView beatControl;
    private GeneratorControlView toneControl;
    private ImageButton playButton;
    private MediaBarLayout mediaBar;
    private EngineBroadcastReceiver engineReceiver;
    private boolean editMode = false;
    private boolean launched = false;
    private String sceneId;

    private final GeneratorControlView.ValueListener controlListener = new GeneratorControlView.ValueListener() {
        @Override
        public void onCommitted(GeneratorControlView control) {
            if (!editMode) {
                applySettings(getSettings(false));
            }
        }

        @Override
        public void onChanged(GeneratorControlView control, int value, boolean fromUser) {
            if (control == beatControl) {
                int color = WhiteNoiseGenerator.sharedInstance(BaseGeneratorActivity.this).getUiColor(1, value);
                beatControl.setSeekBarColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }

        @Override
        public void onStarted(GeneratorControlView control) {
        }
    };

    /**
     * Sets up the controls from activity_main; the layout must be set before.
     */
    public void initControls() {
        WhiteNoiseGenerator generator = WhiteNoiseGenerator.sharedInstance(this);

        beatControl = findViewById(R.id.beatControl);
        beatControl.setLabelText(getString(R.string.beat));
        beatControl.setFrequencyRange(1, 50);
        beatControl.setValueRange(1, 50);
        beatControl.setCurrentValue(2);
        beatControl.setAcceptsKeyboardInput(true);
        // One colour label per beat band, in the band's UI colour.
        beatControl.clearColorLabels();
        for (int i = 0; i < generator.getPresetCount(); i++) {
            Bundle band = generator.getPreset(i);
            TextView label = new TextView(this);
            label.setText(band.getString("char") + band.getString("title"));
            label.setTextColor(band.getInt("uicolor"));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.gravity = Gravity.CENTER_VERTICAL;
            beatControl.addColorLabel(label, params);
        }
        beatControl.setShowColorLabels(true);
        beatControl.setOnValueChangeListener(controlListener);

        toneControl = findViewById(R.id.toneControl);
        toneControl.setLabelText(getString(R.string.tone));
        toneControl.setFrequencyRange(20, 1500);
        toneControl.setValueRange(20, 1500);
        toneControl.setUseExponentialScale(true);
        toneControl.setCurrentValue(200);
        toneControl.setAcceptsKeyboardInput(true);
        toneControl.setOnValueChangeListener(controlListener);

        mediaBar = findViewById(R.id.mediaBar);
        playButton = mediaBar.findViewById(R.id.playButton);
        playButton.setOnClickListener(this::onPlayButtonClick);
    }

    public void setControlsEnabled(boolean enabled) {
        beatControl.setEnabled(enabled);
        toneControl.setEnabled(enabled);
        playButton.setEnabled(enabled);
    }

    /**
     * While editing, committed control changes are not generated at once.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * A binaural-beat config from the controls, written to this screen's file in the files dir.
     */
    public GeneratorConfig getSettings(boolean preview) {
        GeneratorConfig config = new GeneratorConfig(1);
        config.setBeat(beatControl.getCurrentValue());
        config.setTone(toneControl.getCurrentValue());
        config.setPreview(preview);
        config.setSceneId(getSceneId());
        config.setFolder(getFilesDir().getAbsolutePath());
        config.setFilename(SOUND_FILENAME);
        return config;
    }

    /**
     * The controls follow the config, then the sound is generated; onGenerationFinished plays it
     * when the config is auto-play.
     */
    public void applySettings(GeneratorConfig config) {
        beatControl.setCurrentValue(config.getBeat());
        toneControl.setCurrentValue(config.getTone());
        config.setFolder(getFilesDir().getAbsolutePath());
        config.setFilename(SOUND_FILENAME);
        WhiteNoiseGenerator.sharedInstance(this).generate(config);
    }

    /**
     * Called once a generated config is ready (and playing when auto-play); the controls show its
     * clamped values.
     */
    public void onSettingsLoaded(WhiteNoiseGenerator gen, GeneratorConfig config) {
        sceneId = config.getScene().getId();
        beatControl.setCurrentValue(config.getBeat());
        toneControl.setCurrentValue(config.getTone());
        Log.d("BaseGeneratorActivity", "Settings loaded: beat " + config.getBeat() + " Hz, tone " + config.getTone() + " Hz.");
    }

    /** The id of the scene last generated by this screen, or null before the first one. */
    public String getSceneId() {
        return sceneId;
    }

    public void showScreen(ScreenFactory.Screen screen) {
        beatControl.setVisibility(screen.showBeat ? View.VISIBLE : View.GONE);
        toneControl.setVisibility(screen.showTone ? View.VISIBLE : View.GONE);
    }

    /** The screen's first start. */
    public void onAppLaunched() {
        Log.d("BaseGeneratorActivity", "App launched.");
    }

    /** A start after the app was in the background. */
    public void onAppEnteredForeground() {
        Log.d("BaseGeneratorActivity", "App entered foreground.");
    }

    /** A stop that leaves no activity of the app started. */
    public void onAppEnteredBackground() {
        Log.d("BaseGeneratorActivity", "App entered background.");
    }

    @Override
    public void onGenerationStarted(WhiteNoiseGenerator generator, GeneratorConfig config) {
        setControlsEnabled(false);
    }

    @Override
    public void onGenerationFinished(WhiteNoiseGenerator generator, GeneratorConfig config) {
        setControlsEnabled(true);
        if (config.getResult() != 0) {
            Log.e("BaseGeneratorActivity", "Generation failed with result " + config.getResult());
            return;
        }
        if (config.isAutoPlay()) {
            generator.playConfig(config);
        }
        onSettingsLoaded(generator, config);
    }

    @Override
    public void onStart() {
        // Read before super.onStart, which counts this activity as started.
        boolean wasInBackground = !AppContext.isAppInForeground();
        super.onStart();

        ServiceController.sharedInstance(this).bindService();
        GoogleCastHelper.sharedInstance(this).startDiscovery();
        engineReceiver = EngineBroadcastReceiver.newReceiver(this::onEngineBroadcast);
        engineReceiver.startListening(this);
        mediaBar.refreshControls();

        if (!launched) {
            launched = true;
            // The first start generates the current settings, so the sound plays.
            applySettings(getSettings(false));
            onAppLaunched();
        } else if (wasInBackground) {
            onAppEnteredForeground();
        }
    }

    @Override
    public void onStop() {
        engineReceiver.stopListening(this);
        engineReceiver = null;
        GoogleCastHelper.sharedInstance(this).stopDiscovery();
        KeyguardManager keyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        ServiceController.sharedInstance(this).unbindFromService(keyguard.isKeyguardLocked());
        super.onStop();

        if (!AppContext.isAppInForeground()) {
            onAppEnteredBackground();
        }
    }

    private void onEngineBroadcast(Context context, Intent intent) {
        if (WhiteNoiseEngine.ACTION_REFRESH_VIEWS.equals(intent.getAction())) {
            mediaBar.refreshControls();
        }
    }

    private void onPlayButtonClick(View view) {
        WhiteNoiseGenerator generator = WhiteNoiseGenerator.sharedInstance(this);
        if (generator.isPlaying()) {
            generator.fadeInOrStop(true);
        } else {
            generator.playConfig(getSettings(false));
        }
    }
}
