package com.zenvira.whitenoise.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.zenvira.whitenoise.generator.beats.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void houseBannerKeepsItsFixedIdAndLayoutsAndMenuInflate() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("app_banner_default", context.getResources().getResourceEntryName(2131230851));
        assertEquals("drawable", context.getResources().getResourceTypeName(2131230851));
        assertNotNull(context.getDrawable(2131230851));

        context.setTheme(R.style.AppTheme);
        View main = LayoutInflater.from(context).inflate(R.layout.activity_main, null);
        assertNotNull(main.findViewById(R.id.toolbar));
        assertNotNull(main.findViewById(R.id.mediaBar).findViewById(R.id.balanceControl));

        Menu menu = new PopupMenu(context, main).getMenu();
        new android.view.MenuInflater(context).inflate(R.menu.menu_main, menu);
        assertNotNull(menu.findItem(R.id.SubMenu_Support).getSubMenu().findItem(R.id.Menu_Debugger));
    }
}
