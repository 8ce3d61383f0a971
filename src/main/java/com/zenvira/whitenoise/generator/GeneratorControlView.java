/*
 * A labeled numeric control that edits one integer through a seek bar, plus and minus buttons, or
 * a typed dialog. Every input path goes through setValue, which clamps to both the frequency
 * bounds and the value range, stores the value, posts onChanged and redraws through updateViews.
 * Each interaction is bracketed by onStarted and onCommitted: the seek bar uses its touch start
 * and stop, typed input wraps a single set, and button bursts are debounced by a timer. Listener
 * callbacks are posted to a Handler made on the constructing thread, so they run after the current
 * call returns.
 */
package com.zenvira.whitenoise.generator;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenvira.library.utils.ColorUtils;
import com.zenvira.library.utils.Utils;
import com.zenvira.library.views.InputDialog;
import com.zenvira.whitenoise.library.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class GeneratorControlView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public interface ValueListener {
        void onCommitted(GeneratorControlView control);
        void onChanged(GeneratorControlView control, int value, boolean fromUser);
        void onStarted(GeneratorControlView control);
    }
    /**
     * The value range is applied after the frequency bounds in clampValue, so with the defaults a
     * try of 500 ends at 100.
     */
    private int rangeMin = 0;
    private int rangeMax = 100;
    /**
     * The frequency bounds set the seek bar span and the endpoints of the exponential mapping; the
     * defaults give 22030 units between them.
     */
    private int frequencyMin = 20;
    private int frequencyMax = 22050;
    /**
     * Stored as clamped by setValue; in exponential mode it holds the curved value, not the seek
     * bar position.
     */
    private int value = 100;
    private int stepInterval = 1;
    private Timer commitTimer;
    private TextView valueLabel;
    private TextView labelView;
    private String labelText = "Label";
    private String valueText = "";
    private String valueTextFormat = "%d Hz";
    private boolean useExponentialScale = false;
    private float exponentialCurve = 5.9f;
    private ValueListener listener;
    private Handler handler;
    private boolean controlEnabled = true;
    private ColorFilter seekBarColorFilter = null;
    private Drawable thumbDrawable, progressDrawable;
    private boolean showIncrementButtons = true;
    private boolean showColorLabels = false;
    private ViewGroup colorLabelGroup;
    /**
     * Set by the first button tap of a burst and cleared by notifyCommitted, so onStarted fires
     * once per burst and the delayed commit can tell the burst was already committed.
     */
    private boolean updatePending;

    // Controls
    private ImageButton plusButton;
    private ImageButton minusButton;
    private SeekBar seekBar;

    // Dialogs
    private Dialog dialog = null;

    public GeneratorControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Debounces button taps: each tap restarts a 300 ms timer, so a burst of taps ends in a single
     * commit. The task hands the commit to the handler's thread, where the taps run too.
     */
    private void scheduleCommitDelayed() {
        cancelCommitTimer();

        commitTimer = new Timer();
        commitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    // notifyCommitted clears the flag, so a commit queued just before the timer
                    // was cancelled does not fire a second onCommitted.
                    if(updatePending) {
                        notifyCommitted();
                    }
                });
            }
        }, 300);
    }

    private void cancelCommitTimer() {
        if(commitTimer != null) {
            commitTimer.cancel();
            commitTimer = null;
        }
    }

    private void updateViews() {
        int currentValue = getCurrentValue();

        // Setup seek bar
        if(seekBar != null) {
            // Calculate seekbar max
            int max = frequencyMax - frequencyMin;
            // Each progress step covers stepInterval units; with 20 to 22050 and a step of 10, the
            // bar has 22030 / 10 = 2203 steps.
            seekBar.setMax(max / stepInterval);

            // Calculate seek bar current value
            int cur = useExponentialScale ? linearPosition(value) : value;
            cur = cur - frequencyMin;
            // Integer division, so a position between steps lands on the step below it.
            cur /= stepInterval;

            // Update the progress if it has changed (-- prevents looping)
            if(cur != seekBar.getProgress()) {
                // A setProgress from code reaches onProgressChanged with fromUser false, which
                // that method ignores, so this does not call setValue again.
                seekBar.setProgress(cur);
            }
            applySeekBarTint(seekBar, seekBarColorFilter);
            seekBar.setEnabled(controlEnabled);
        }

        // Setup value label
        if(valueLabel != null) {
            // A non-empty format wins and receives the current value, e.g. 440 with "%d Hz" shows
            // "440 Hz"; a null or empty format shows the fixed valueText instead.
            if(valueTextFormat != null && valueTextFormat.length() > 0) {
                String valueText = String.format(Locale.US, valueTextFormat, currentValue);
                valueLabel.setText(valueText);
            } else {
                valueLabel.setText(valueText);
            }
        }

        // Setup label view
        if(labelView != null) {
            labelView.setText(labelText);
        }

        // Setup color label views
        if(colorLabelGroup != null) {
            colorLabelGroup.setVisibility( showColorLabels ? VISIBLE : GONE);
        }

        // Setup buttons
        setButtonEnabled(plusButton, controlEnabled && currentValue < frequencyMax && currentValue < rangeMax);
        // Like the plus button before it, minus stays enabled only while the control is enabled
        // and the value is inside both bounds on its side; setButtonEnabled dims a disabled button
        // to half alpha.
        setButtonEnabled(minusButton, controlEnabled && currentValue > frequencyMin && currentValue > rangeMin);
    }

    /**
     * Frequency bounds are applied first and the value range second, so the value range wins where
     * they disagree: with 20..22050 and 0..100, 500 becomes 100 and 5 becomes 20.
     */
    private int clampValue(int tryValue) {
        int value = tryValue;
        if (value > frequencyMax) {
            value = frequencyMax;
        } else if (value < frequencyMin) {
            value = frequencyMin;
        }
        if (value > rangeMax) {
            value = rangeMax;
        } else if (value < rangeMin) {
            value = rangeMin;
        }
        return value;
    }

    // Converts linear value to exponential value
    private int exponentialValue(float linear) {
        // Scales the input to t in 0..1, then maps it to (e^(c·t) − 1) / (e^c − 1) and back to the
        // bounds; with 20..22050 and c = 5.9, the midpoint 11035 gives t = 0.5, (19.11 − 1) /
        // 364.04 ≈ 0.0497, and 20 + 0.0497 × 22030 ≈ 1116.
        double value = (Math.exp((linear - frequencyMin) / (frequencyMax - frequencyMin) * (double) exponentialCurve) - 1) / (Math.exp(exponentialCurve) - 1);
        value = frequencyMin + (value * (frequencyMax - frequencyMin));
        return (int)Math.round(value);
    }

    // Converts exponential value to linear value
    private int linearPosition(float exponential) {
        // The inverse of exponentialValue: u = (v − min) / (max − min) goes through ln(u·(e^c − 1)
        // + 1) / c, so 1116 returns to about 11035 with the default bounds.
        double value = Math.log((exponential - frequencyMin) / (frequencyMax - frequencyMin) * (Math.exp(exponentialCurve) - 1) + 1) / exponentialCurve;
        value = frequencyMin + (value * (frequencyMax - frequencyMin));
        return (int)Math.round(value);
    }

    private void initViews(Context context) {
        // The no-argument Handler binds to the current thread's Looper, so every posted callback
        // runs on the thread that built the view.
        this.handler = new Handler();

        // Inflate mainview
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this makes the inflated children direct descendants, which is why the
        // findViewById calls below see them.
        inflater.inflate(R.layout.generator_control_view, this, true);

        // Setup seek bar
        seekBar = findViewById(R.id.seekBar);
        if(seekBar != null) {
            // Same span formula as updateViews; the updateViews call at the end also sets the
            // starting progress.
            seekBar.setMax((frequencyMax - frequencyMin) / stepInterval);
            seekBar.setOnSeekBarChangeListener(this);
        }

        // Setup buttons
        plusButton = findViewById(R.id.plusButton);
        if(plusButton != null) {
            plusButton.setOnClickListener(this);
        }

        minusButton = findViewById(R.id.minusButton);
        if(minusButton != null) {
            minusButton.setOnClickListener(this);
        }

        valueLabel = findViewById(R.id.valueLabel);
        labelView = findViewById(R.id.label);
        colorLabelGroup = findViewById(R.id.colorLabelGroup);

        updateViews();
    }

    private void notifyValueChanged(boolean fromUser) {
        if(listener != null) {
            listener.onChanged(this, value, fromUser);
        }
    }

    private void applyTypedValue(String value) {
        // Started and committed are both sent even when parsing fails, e.g. for an empty string
        // the value is unchanged but the listener still sees one start/commit pair; parsed numbers
        // are clamped by setValue.
        notifyStarted();
        try {
            int v = Integer.parseInt(value);
            setValue(v, true);
        } catch(Exception e) {
        }
        notifyCommitted();
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        dialog = null;
    }

    private void showFrequencyDialog(View view) {
        // Only one dialog at a time; onDialogDismissed clears the field so the next tap can open
        // another.
        if(dialog != null)
            return;

        Context c = getContext();

        String descFormat = c.getString(R.string.set_frequency_desc);
        // The message quotes only the frequency bounds, while setValue still clamps typed input to
        // the value range too.
        String desc = String.format(descFormat, frequencyMin, frequencyMax);

        // Numeric input of at most 5 characters, prefilled with the current value, with the text
        // sent to applyTypedValue.
        dialog = new InputDialog.Builder(c)
                .setTitle(R.string.set_frequency)
                .setMessage(desc)
                .setOkButton(R.string.set)
                .setNumeric(true)
                .setMaxLength(5)
                .setDefaultText(String.valueOf(getCurrentValue()))
                .setInputCallback(this::applyTypedValue)
                .setDismissCallback(this::onDialogDismissed)
                .create();

        dialog.show();
    }

    private void notifyStarted() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStarted(GeneratorControlView.this);
                }
            }
        });
    }

    private void notifyCommitted() {
        // Cancels any pending debounce so the same burst is not committed twice, and ends the
        // burst so the next tap starts a new one.
        cancelCommitTimer();
        // Ends the burst, so the next button tap calls notifyStarted again.
        updatePending = false;

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCommitted(GeneratorControlView.this);
                }
            }
        });
    }

    private void postValueChanged(boolean fromUser) {
        // Posting delays the callback, so the listener reads value as it is when the post runs.
        handler.post(() -> notifyValueChanged(fromUser));
    }

    private void setButtonEnabled(ImageButton btn, boolean enable) {
        if(btn != null) {
            btn.setEnabled(enable);
            btn.setAlpha(enable ? 1.0f : 0.5f);
        }
    }

    public int getCurrentValue() {
        return value;
    }

    /**
     * Returns the seek bar's linear position in exponential mode and the raw value otherwise.
     */
    public int getNormalizedValue() {
        int v = value;
        if(useExponentialScale) {
            v = linearPosition(v);
        }
        return v;
    }

    public void addColorLabel(TextView colorLabel, ViewGroup.LayoutParams centerVertLayoutParams) {
        if(colorLabelGroup != null && colorLabel != null) {
            colorLabelGroup.addView(colorLabel, centerVertLayoutParams);
        }
    }

    public void onClick(View v) {
        // Only the first tap of a burst sends onStarted; later taps within the 300 ms window just
        // move the value.
        if(!updatePending) {
            notifyStarted();
            updatePending = true;
        }

        int id = v.getId();
        if (id == R.id.plusButton) {
            // Steps up by stepInterval, capped at frequencyMax here; setValue then caps at
            // rangeMax as well.
            int maxValue = Math.min(value + stepInterval, frequencyMax);
            setValue(maxValue, true);
        } else if (id == R.id.minusButton) {
            int minValue = Math.max(value - stepInterval, frequencyMin);
            setValue(minValue, true);
        }
        // Each tap restarts the debounce, so onCommitted follows the last tap of a burst.
        scheduleCommitDelayed();
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(fromUser) {
            // Turns the progress back into a linear value, e.g. progress 100 with step 10 and
            // minimum 20 gives 1020, then curves it if exponential.
            int v = frequencyMin + (progress * stepInterval);
            v = useExponentialScale ? exponentialValue(v) : v;

            // The integer division rounds v down to a multiple of stepInterval before Math.round
            // sees it, e.g. 1234 with step 10 becomes 1230.
            v = Math.round((v / stepInterval) * stepInterval);
            setValue(v, true);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        notifyStarted();
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        notifyCommitted();
    }

    /**
     * valueLabel is not null-checked here, so the layout must provide it.
     */
    public void setAcceptsKeyboardInput(boolean inputEnabled) {
        if(inputEnabled) {
            valueLabel.setTextColor(ColorUtils.LIGHT_BLUE);
            valueLabel.setOnClickListener(this::showFrequencyDialog);
        } else {
            valueLabel.setTextColor(Color.WHITE);
            valueLabel.setOnClickListener(null);
        }
    }

    public void setCurrentValue(int tryValue) {
        // Programmatic sets still post onChanged, with fromUser false.
        setValue(tryValue, false);
    }

    public void setEnabled(boolean enabled) {
        // Calls super so the View's own enabled state matches; controlEnabled is what updateViews
        // uses for the seek bar and buttons.
        super.setEnabled(enabled);
        this.controlEnabled = enabled;
        updateViews();
    }

    public void setExponentialCurve(float exponentialCurve) {
        this.exponentialCurve = exponentialCurve;
        updateViews();
    }

    public void setFrequencyRange(int frequencyMin, int frequencyMax) {
        if(frequencyMin > frequencyMax) {
            throw new IllegalArgumentException(String.format(Locale.US, "Min value of %d must not be greater than max value of %d", frequencyMin, frequencyMax));
        }
        // Only the bounds and the views change here; value keeps what it was until the next
        // setValue clamps it.
        this.frequencyMin = frequencyMin;
        this.frequencyMax = frequencyMax;
        updateViews();
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
        updateViews();
    }

    public void setOnValueChangeListener(ValueListener listener) {
        this.listener = listener;
        // Posts a change with fromUser false so a newly set listener receives the current value
        // once.
        postValueChanged(false);
    }

    public void setSeekBarColorFilter(ColorFilter colorFilter) {
        this.seekBarColorFilter = colorFilter;
        updateViews();
    }

    public void setShowColorLabels(boolean showColorLabels) {
        this.showColorLabels = showColorLabels;
        updateViews();
    }

    public void setShowIncrementButtons(boolean showIncrementButtons) {
        this.showIncrementButtons = showIncrementButtons;
        if(plusButton != null && minusButton != null) {
            // INVISIBLE keeps the buttons' space in the layout; enabled states are left to
            // updateViews.
            int visible = showIncrementButtons ? VISIBLE: INVISIBLE;
            plusButton.setVisibility(visible);
            minusButton.setVisibility(visible);
        }
    }

    public void setStepInterval(int stepInterval) {
        this.stepInterval = stepInterval;
        updateViews();
    }

    public void setUseExponentialScale(boolean useExponentialScale) {
        this.useExponentialScale = useExponentialScale;
        updateViews();
    }

    public void setValueText(String text) {
        this.valueText = text;
        updateViews();
    }

    public void setValueTextFormat(String valueTextFormat) {
        this.valueTextFormat = valueTextFormat;
        updateViews();
    }

    public void clearColorLabels() {
        if(colorLabelGroup != null) {
            colorLabelGroup.removeAllViews();
        }
    }

    public void setValueRange(int rangeMin, int rangeMax) {
        if(rangeMin > rangeMax) {
            throw new IllegalArgumentException(String.format(Locale.US, "Min value of %d must not be greater than max value of %d", rangeMin, rangeMax));
        }
        this.rangeMin = rangeMin;
        this.rangeMax = rangeMax;
        updateViews();
    }

    private void setValue(int attemptValue, boolean fromUser) {
        // Every input path ends here, so clamping, the posted onChanged and the redraw always
        // happen together.
        attemptValue = clampValue(attemptValue);
        value = attemptValue;
        postValueChanged(fromUser);
        updateViews();
    }

    private void applySeekBarTint(SeekBar bar, ColorFilter tintColor) {
       if(bar != null && tintColor != null) {
           // Create a copy of the thumb and progress drawables so we don't apply them to all instances.
           if(thumbDrawable == null || progressDrawable == null) {
               Drawable thumb = bar.getThumb();
               Drawable progress = bar.getProgressDrawable();

               if(thumb != null && progress != null) {
                   // The copies are made once and kept in the fields; later calls only re-apply
                   // the filter. If the bar has no thumb or progress drawable, nothing is tinted.
                   thumbDrawable = Utils.mutableCopy(thumb);
                   progressDrawable = Utils.mutableCopy(progress);

                   bar.setThumb(thumbDrawable);
                   bar.setProgressDrawable(progressDrawable);
               }
           }

           // Apply color filter only to copied drawables.
           if(thumbDrawable != null & progressDrawable != null) {
               thumbDrawable.setColorFilter(tintColor);
               progressDrawable.setColorFilter(tintColor);
           }
       }
    }
}
