package com.zenvira.whitenoise.library.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleTransformationTest {

    @Test
    public void cropsTheCentredSquareAndRecyclesTheSource() {
        CircleTransformation circle = new CircleTransformation();
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Bitmap round = circle.transform(source);
        assertEquals(100, round.getWidth());
        assertEquals(100, round.getHeight());
        assertTrue(source.isRecycled());
        assertNull(circle.transform(source));
        assertNull(circle.transform(new ColorDrawable(0xff000000)));
    }
}
