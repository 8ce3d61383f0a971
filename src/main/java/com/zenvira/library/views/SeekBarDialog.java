/*
 * A Builder stores the range, step, start value, button labels, callback and formatter, and
 * create() builds the dialog from them, so the setters may be called in any order. Seek bar
 * position p stands for the value min + p * step, which valueAt computes. The label is refreshed
 * on every seek bar change and once after the start position is set. Both buttons share one click
 * listener that reads the seek bar at click time.
 */
package com.zenvira.library.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenvira.library.R;
import com.zenvira.library.utils.Utils;

/**
 * A dialog choosing a value from min to max in steps with a seek bar; the chosen value is shown
 * through the formatter, and both buttons report (button id, value) to the callback.
 */
public final class SeekBarDialog {

    /**
     * Receives the DialogInterface button constant and the stepped value, never the raw seek bar
     * position.
     */
    public interface SeekBarDialogCallback {
        void onSeekBarDialogResult(int button, int progress);
    }

    public interface ProgressValueFormatter {
        String format(Context context, int progress);
    }

    private SeekBarDialog() {
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private int minProgress = 0;
        private int maxProgress = 100;
        private int progressStep = 1;
        private int progress;
        /**
         * String resource ids, used as the button labels only when create() is called.
         */
        private int okButton = R.string.ok;
        private int cancelButton = R.string.cancel;
        private SeekBarDialogCallback callback;
        private ProgressValueFormatter formatter;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int resId) {
            title = context.getText(resId);
            return this;
        }

        public Builder setMessage(int resId) {
            message = context.getText(resId);
            return this;
        }

        public Builder setMaxProgress(int max) {
            maxProgress = max;
            return this;
        }

        public Builder setMinProgress(int min) {
            minProgress = min;
            return this;
        }

        public Builder setProgressStep(int step) {
            progressStep = step;
            return this;
        }

        /** The starting value, moved into the range and onto the nearest step. */
        public Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public Builder setOkButton(int resId) {
            okButton = resId;
            return this;
        }

        public Builder setCancelButton(int resId) {
            cancelButton = resId;
            return this;
        }

        public Builder setSeekBarDialogCallback(SeekBarDialogCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setProgressValueFormatter(ProgressValueFormatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public AlertDialog create() {
            final TextView valueLabel = new TextView(context);
            valueLabel.setGravity(Gravity.CENTER_HORIZONTAL);
            final SeekBar seekBar = new SeekBar(context);
            // Integer division: with min 5, max 120 and step 10 the top position is 11, which
            // stands for 115.
            seekBar.setMax((maxProgress - minProgress) / progressStep);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
                    valueLabel.setText(format(valueAt(position)));
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            // Clamps into the range first, so an out-of-range start cannot give a negative or
            // oversized position.
            int start = Math.max(minProgress, Math.min(maxProgress, progress));
            // Adding half a step before dividing rounds to the nearest step: with min 0 and step
            // 5, a start of 13 gives (13 + 2) / 5 = 3, which is 15, and a start of 12 gives 14 / 5
            // = 2, which is 10.
            seekBar.setProgress((start - minProgress + progressStep / 2) / progressStep);
            // Needed because setting the position the bar already has, such as the initial 0, does
            // not call onProgressChanged.
            valueLabel.setText(format(valueAt(seekBar.getProgress())));

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // 20 dp in pixels at the side, half of that at the top and none at the bottom.
            int padding = Math.round(Utils.getPixelsForDensity(context, 20));
            layout.setPadding(padding, padding / 2, padding, 0);
            layout.addView(valueLabel);
            layout.addView(seekBar);

            // The value is read when the button is clicked, not when the bar moves; with no
            // callback a click reports nothing.
            DialogInterface.OnClickListener onButton = (dialog, which) -> {
                if (callback != null) {
                    callback.onSeekBarDialogResult(which, valueAt(seekBar.getProgress()));
                }
            };
            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setView(layout)
                    .setPositiveButton(okButton, onButton)
                    .setNegativeButton(cancelButton, onButton)
                    .create();
        }

        private int valueAt(int position) {
            return minProgress + position * progressStep;
        }

        private String format(int value) {
            // Without a formatter the value is shown as a plain decimal number.
            return formatter != null ? formatter.format(context, value) : String.valueOf(value);
        }
    }
}
