package com.zenvira.whitenoise.generator;

/**
 * Builds the generator screen: which of its two controls (beat, tone) it shows.
 */
public final class ScreenFactory {
    private ScreenFactory() {
    }

    public static class Screen {
        public final boolean showBeat;
        public final boolean showTone;

        Screen(boolean showBeat, boolean showTone) {
            this.showBeat = showBeat;
            this.showTone = showTone;
        }
    }

    public static Screen create(boolean beat, boolean tone) {
        return new Screen(beat, tone);
    }
}
