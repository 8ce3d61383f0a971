/*
 * Ties the literal resource id to the drawable app_banner_default. The test fails if a build gives
 * that id to another entry, changes its type, or the drawable stops loading.
 */
package com.zenvira.whitenoise.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void houseBannerKeepsItsFixedId() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("app_banner_default", context.getResources().getResourceEntryName(2131230851));
        assertEquals("drawable", context.getResources().getResourceTypeName(2131230851));
        assertNotNull(context.getDrawable(2131230851));
    }
}
