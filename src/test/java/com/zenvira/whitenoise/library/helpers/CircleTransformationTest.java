/*
 * Checks that CircleTransformation cuts the centred square of a landscape or a portrait bitmap
 * into a circle. The corners are transparent and the inside is red, and the source is recycled
 * afterwards. A recycled source and a ColorDrawable both give null.
 */
package com.zenvira.whitenoise.library.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleTransformationTest {

    /** A blue source whose centred square is red. */
    private static Bitmap source(int width, int height) {
        // Blue fills the margins on either side of the centred square, so a crop that was off
        // centre would show blue.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        int size = Math.min(width, height);
        // The red square has a side of min(width, height). For 200x100 it spans x 50 to 150 and y
        // 0 to 100.
        new Canvas(bitmap).drawRect((width - size) / 2f, (height - size) / 2f, (width + size) / 2f, (height + size) / 2f, red);
        return bitmap;
    }

    @Test
    public void cropsTheCentredSquareToACircleAndRecyclesTheSource() {
        CircleTransformation circle = new CircleTransformation();
        for (Bitmap source : new Bitmap[] { source(200, 100), source(100, 200) }) {
            // The output side is the shorter source side, 100 for both shapes.
            Bitmap round = circle.transform(source);
            assertEquals(100, round.getWidth());
            assertEquals(100, round.getHeight());
            for (int[] corner : new int[][] { { 0, 0 }, { 99, 0 }, { 0, 99 }, { 99, 99 } }) {
                // A corner lies about 70.7 px from the centre (50, 50), beyond the radius of 50,
                // so it must be fully transparent.
                assertEquals(0, Color.alpha(round.getPixel(corner[0], corner[1])));
            }
            for (int[] inside : new int[][] { { 50, 50 }, { 3, 50 }, { 96, 50 }, { 50, 3 }, { 50, 96 } }) {
                // These points lie 47 px or less from the centre, inside the circle and inside the
                // red square.
                assertEquals(Color.RED, round.getPixel(inside[0], inside[1]));
            }
            assertTrue(source.isRecycled());
            // Asking again with the recycled source gives null instead of a bitmap.
            assertNull(circle.transform(source));
        }
        // The Drawable overload gives null for a plain colour drawable.
        assertNull(circle.transform(new ColorDrawable(0xff000000)));
    }
}
