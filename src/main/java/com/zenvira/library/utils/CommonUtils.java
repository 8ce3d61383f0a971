package com.zenvira.library.utils;

import android.content.res.ColorStateList;
import android.widget.SeekBar;

public final class CommonUtils {

    private CommonUtils() {
    }

    /** Tints the seek bar's progress and thumb with the colour. */
    public static void setSeekBarTintColor(SeekBar seekBar, int color) {
        ColorStateList tint = ColorStateList.valueOf(color);
        seekBar.setProgressTintList(tint);
        seekBar.setThumbTintList(tint);
    }
}
