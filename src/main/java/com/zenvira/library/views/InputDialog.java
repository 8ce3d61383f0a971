/*
 * Builds an AlertDialog around a single EditText. The Builder gathers the settings, then create()
 * builds the field, pads it into a frame and wires the buttons. OK passes the field's current text
 * to the input callback, Cancel only closes, and the dismiss listener runs however the dialog
 * closes.
 */
package com.zenvira.library.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zenvira.library.R;
import com.zenvira.library.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog asking for one line of text (or digits); OK hands the text to the input callback.
 */
public final class InputDialog {

    public interface InputCallback {
        void onInput(String text);
    }

    private InputDialog() {
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        /**
         * A string resource id rather than text, because it goes straight to setPositiveButton.
         */
        private int okButton = R.string.ok;
        private String defaultText;
        private String hintText;
        /**
         * Negative values also add no filter, since create() only checks for a value above zero.
         */
        private int maxLength;
        private boolean numeric;
        private InputCallback inputCallback;
        private DialogInterface.OnDismissListener dismissCallback;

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

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setOkButton(int resId) {
            okButton = resId;
            return this;
        }

        public Builder setDefaultText(String text) {
            defaultText = text;
            return this;
        }

        public Builder setHintText(String text) {
            hintText = text;
            return this;
        }

        /** At most this many characters; 0 for no limit. */
        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        /** Digits only, with the number keyboard. */
        public Builder setNumeric(boolean numeric) {
            this.numeric = numeric;
            return this;
        }

        public Builder setInputCallback(InputCallback callback) {
            inputCallback = callback;
            return this;
        }

        public Builder setDismissCallback(DialogInterface.OnDismissListener callback) {
            dismissCallback = callback;
            return this;
        }

        /**
         * Each call builds a fresh field and dialog without showing it, so the caller must call
         * show(). The field settings are read now, but the OK handler reads inputCallback only
         * when tapped.
         */
        public AlertDialog create() {
            final EditText edit = new EditText(context);
            List<InputFilter> filters = new ArrayList<>();
            if (numeric) {
                edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                // As a filter, the digits listener also drops non-digit characters that are pasted
                // or come from a hardware keyboard, which the number input type alone does not
                // stop.
                filters.add(DigitsKeyListener.getInstance());
            } else {
                edit.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            if (maxLength > 0) {
                filters.add(new InputFilter.LengthFilter(maxLength));
            }
            // The filters are set before setText, so the default text is also cut to digits and to
            // maxLength.
            edit.setFilters(filters.toArray(new InputFilter[0]));
            // A null default leaves the field empty.
            edit.setText(defaultText);
            edit.setHint(hintText);
            // Selecting all on focus lets typing replace the default text at once.
            edit.setSelectAllOnFocus(true);

            FrameLayout frame = new FrameLayout(context);
            // 20 dp of side padding, rounded to whole pixels; for example 60 px at density 3.
            int padding = Math.round(Utils.getPixelsForDensity(context, 20));
            frame.setPadding(padding, 0, padding, 0);
            frame.addView(edit);

            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setView(frame)
                    .setPositiveButton(okButton, (dialog, which) -> {
                        // With no callback set, OK just closes the dialog.
                        if (inputCallback != null) {
                            // The text is read at tap time, so it is whatever the user left in the
                            // field; it may be empty, since nothing checks it.
                            inputCallback.onInput(edit.getText().toString());
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .setOnDismissListener(dismissCallback)
                    .create();
        }
    }
}
