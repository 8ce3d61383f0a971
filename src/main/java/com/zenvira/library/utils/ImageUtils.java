/*
 * Holds a width and height in pixels as a pair of final fields; nothing checks that either is
 * positive.
 */
package com.zenvira.library.utils;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** A width and height in pixels. */
    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
