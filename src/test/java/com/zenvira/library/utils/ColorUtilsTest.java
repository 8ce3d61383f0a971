/*
 * Checks the colour name given for a noise gain at points on both sides of each boundary, from
 * Brown through Pink, White and Blue to Violet.
 */
package com.zenvira.library.utils;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {

    @Test
    public void noiseColourNamesFollowTheGain() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Each name pairs with the gain at the same index: -6 is still Brown and -4 already Pink,
        // 1.4 is still White and 2 is Blue, 5 is already Violet.
        String[] expected = { "Brown", "Brown", "Pink", "Pink", "White", "White", "Blue", "Violet", "Violet" };
        float[] gains = { -9f, -6f, -4f, -2f, -1f, 1.4f, 2f, 5f, 6f };
        for (int i = 0; i < gains.length; i++) {
            assertEquals("gain " + gains[i], expected[i], ColorUtils.getNoiseColorString(res, gains[i]));
        }
    }
}
