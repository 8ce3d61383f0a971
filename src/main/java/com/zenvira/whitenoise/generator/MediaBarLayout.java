/*
 * Bottom media bar tied to the shared WhiteNoiseEngine: a 0..100 volume slider and a
 * GeneratorControlView used as a balance control, both writing to the engine and to
 * PreferenceStore on each change. A tap on the gesture catcher toggles the bar, which slides down
 * 60 dp and fades the balance control when hidden. A lock flag turns show and hide into no-ops,
 * and refreshControls pulls play state, volume and balance back from the engine.
 */
package com.zenvira.whitenoise.generator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zenvira.library.settings.PreferenceStore;
import com.zenvira.library.utils.CommonUtils;
import com.zenvira.library.utils.Utils;
import com.zenvira.whitenoise.library.R;
import com.zenvira.whitenoise.library.WhiteNoiseEngine;

public class MediaBarLayout extends RelativeLayout {
    private boolean mediaBarLocked = false;
    private boolean mediaBarShown = false;

    public MediaBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.mediabar, this);

        // Setup click listeners
        View v = findViewById(R.id.gestureCatcher);
        if(v != null) {
            v.setOnClickListener(this::onGestureCatcherClick);
        }

        // Setup controls from engine
        WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(context);

        // Volume
        SeekBar volumeControl = findViewById(R.id.volumeControl);
        volumeControl.setMax(100);
        // Set before the listener below is attached, so the starting progress is not written back
        // to the engine or the store.
        volumeControl.setProgress( engine.getVolume() );

        CommonUtils.setSeekBarTintColor(volumeControl, Color.WHITE);
        volumeControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress 0..100 to 0.0..1.0, e.g. 35 gives 0.35; fromUser is not checked,
                // so the setProgress in refreshControls also writes the engine and the store.
                float v = progress / 100f;
                engine.setVolume(v);
                PreferenceStore store = PreferenceStore.defaultStore(getContext());
                store.putFloat("engine_volume", v);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Balance
        GeneratorControlView balanceControl = findViewById(R.id.balanceControl);
        balanceControl.setBackgroundColor(Color.TRANSPARENT);

        ColorFilter filter = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        balanceControl.setSeekBarColorFilter(filter);
        balanceControl.setLabelText(context.getString(R.string.balance));
        // With both ranges at 0..100, the value is clamped to 0..100 and the seek bar has 100
        // steps.
        balanceControl.setValueRange(0, 100);
        balanceControl.setFrequencyRange(0, 100);
        // The listener is attached afterwards, but onChanged is posted and reads the listener when
        // it runs, so both this change and the one posted by setOnValueChangeListener reach the
        // listener below.
        balanceControl.setCurrentValue( engine.getBalance() );
        balanceControl.setShowIncrementButtons(false);
        balanceControl.setOnValueChangeListener(new GeneratorControlView.ValueListener() {
            @Override
            public void onCommitted(GeneratorControlView control) {

            }

            @Override
            public void onChanged(GeneratorControlView control, int value, boolean fromUser) {
                // The engine takes the 0..100 value, while the label and the stored preference use
                // the converted native value.
                engine.setBalance(value);
                float v = WhiteNoiseEngine.appAudioValueToNative(value);
                String valueText = balanceLabel(v);
                control.setValueText(valueText);

                PreferenceStore store = PreferenceStore.defaultStore(getContext());
                // WhiteNoiseApp reads this key at startup to restore the balance.
                store.putFloat("engine_balance", v);
            }

            @Override
            public void onStarted(GeneratorControlView control) {

            }
        });

        // Set control labels
        float nativeBalance = engine.getNativeBalance();
        String valueText = balanceLabel(nativeBalance);
        balanceControl.setValueText(valueText);
        // The empty format makes updateViews show valueText, the balance name, instead of a
        // number.
        balanceControl.setValueTextFormat("");

        // Hide the media bar
        hideMediaBar(false);
    }

    private void onGestureCatcherClick(View view) {
        toggleMediaBar(true);
    }

    private String balanceLabel(float v) {
        Context c = getContext();

        // Native values within 0.1 of zero read as center, e.g. 0.3 gives center right, 0.6 right,
        // −0.5 center left and exactly 0.1 center.
        if(v > 0.1f && v <= 0.5) {
            return c.getString(R.string.center_right);
        } else if(v > 0.5) {
            return c.getString(R.string.right);
        } else if(v < -0.1f && v >= -0.5) {
            return c.getString(R.string.center_left);
        } else if(v < -0.5) {
            return c.getString(R.string.left);
        } else {
            return c.getString(R.string.center);
        }
    }

    public void hideMediaBar(boolean animate) {
        // While locked, neither show nor hide changes the bar or mediaBarShown.
        if(mediaBarLocked) {
            return;
        }

        ViewGroup mediaRoot = findViewById(R.id.mediaRoot);
        GeneratorControlView balance = mediaRoot.findViewById(R.id.balanceControl);
        // The bar slides down by 60 dp converted to pixels, e.g. 120 px at a density of 2.
        int containerHeight = Math.round(Utils.getPixelsForDensity(getContext(), 60));
        if(animate) {
            mediaRoot.animate().translationY(containerHeight).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            balance.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300).alpha(0).start();
        } else {
            mediaRoot.setTranslationY(containerHeight);
            balance.setAlpha(0f);
        }

        mediaBarShown = false;
    }

    public void showMediaBar(boolean animate) {
        if(mediaBarLocked) {
            return;
        }

        ViewGroup mediaRoot = findViewById(R.id.mediaRoot);
        GeneratorControlView balance = mediaRoot.findViewById(R.id.balanceControl);
        if(animate) {
            mediaRoot.animate().translationY(0).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            balance.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(300).alpha(1).start();
        } else {
            mediaRoot.setTranslationY(0);
            balance.setAlpha(1f);
        }

        mediaBarShown = true;
    }

    public void refreshControls() {
        Context c = getContext();
        WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(c);
        boolean isPlaying = engine.isPlaying();
        int volume = engine.getVolume();
        int balance = engine.getBalance();

        ImageButton playButton = findViewById(R.id.playButton);
        if(playButton != null) {
            // While playing the button shows the pause icon, otherwise play.
            playButton.setImageResource(isPlaying ? R.drawable.media_stat_pause :  R.drawable.media_stat_play);
        }

        SeekBar volumeControl = findViewById(R.id.volumeControl);
        if(volumeControl != null) {
            volumeControl.setProgress(volume);
        }

        GeneratorControlView balanceControl = findViewById(R.id.balanceControl);
        if(balanceControl != null) {
            balanceControl.setCurrentValue(balance);
        }
    }

    public void toggleMediaBar(boolean animate) {
        // Chooses by mediaBarShown; when locked, both calls return early and the state stays as it
        // was.
        if(mediaBarShown) {
            hideMediaBar(animate);
        } else {
            showMediaBar(animate);
        }
    }

    public void setBalanceEnabled(boolean enable) {
        GeneratorControlView balanceControl = findViewById(R.id.balanceControl);
        if(balanceControl != null) {
            balanceControl.setEnabled(enable);
            // GONE also frees the control's space in the bar.
            balanceControl.setVisibility( enable ? VISIBLE: GONE);
        }

        if(!enable) {
            // Disabling balance recenters the engine at 0.0; the stored engine_balance preference
            // is left untouched here.
            WhiteNoiseEngine.sharedInstance(getContext()).setBalance(0.0f);
        }
    }

    public void setMediaBarLocked(boolean lock) {
        if(lock) {
            // Hides before the flag is set, since hideMediaBar returns early once locked;
            // unlocking does not show the bar again.
            hideMediaBar(true);
        }

        findViewById(R.id.ticTac).setVisibility(lock ? GONE : VISIBLE);
        mediaBarLocked = lock;
    }
}
