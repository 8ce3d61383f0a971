package com.zenvira.library.utils;

import android.content.res.Resources;
import android.graphics.Color;

import com.zenvira.library.R;

/**
 * The app's named colours: binaural band colours, sound (UI) colours and the noise colour names.
 */
public final class ColorUtils {
    public static final int LIGHT_BLUE = 0xFF4FC3F7;

    /** Noise colour names by gain stop: -6 brown, -3 pink, 0 white, 3 blue, 6 violet. */
    private static final int[] NOISE_NAMES = {
            R.string.noise_brown, R.string.noise_pink, R.string.noise_white, R.string.noise_blue, R.string.noise_violet
    };

    private ColorUtils() {
    }

    public static int getRedBinauralColor() {
        return 0xFFC62828;
    }

    public static int getOrangeBinauralColor() {
        return 0xFFEF6C00;
    }

    public static int getYellowBinauralColor() {
        return 0xFFF9A825;
    }

    public static int getGreenBinauralColor() {
        return 0xFF2E7D32;
    }

    public static int getBlueBinauralColor() {
        return 0xFF1565C0;
    }

    public static int getVioletBinauralColor() {
        return 0xFF6A1B9A;
    }

    public static int getRedSoundColor() {
        return 0xFFEF5350;
    }

    public static int getOrangeSoundColor() {
        return 0xFFFFA726;
    }

    public static int getYellowSoundColor() {
        return 0xFFFFEE58;
    }

    public static int getGreenSoundColor() {
        return 0xFF66BB6A;
    }

    public static int getBlueSoundColor() {
        return 0xFF42A5F5;
    }

    public static int getVioletSoundColor() {
        return 0xFFAB47BC;
    }

    public static int getPinkSoundColor() {
        return 0xFFF48FB1;
    }

    public static int getBrownSoundColor() {
        return 0xFF8D6E63;
    }

    public static int getWhiteSoundColor() {
        return 0xFFFFFFFF;
    }

    /** An opaque colour from 0..255 channels. */
    public static int getColor(int r, int g, int b) {
        return Color.rgb(r, g, b);
    }

    /** {red, green, blue} of the colour. */
    public static int[] getColorValues(int color) {
        return new int[] { Color.red(color), Color.green(color), Color.blue(color) };
    }

    /** The name of the noise colour nearest to the gain (-6..6; beyond takes the end names). */
    public static String getNoiseColorString(Resources resources, float gain) {
        int index = Math.max(0, Math.min(NOISE_NAMES.length - 1, Math.round(gain / 3.0f) + 2));
        return resources.getString(NOISE_NAMES[index]);
    }
}
