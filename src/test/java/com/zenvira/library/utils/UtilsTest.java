package com.zenvira.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void linksAndMailsStartTheRightIntents() {
        Utils.openURL(app, Utils.getAppUpgradeUrl(app));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zenvira.whitenoise.generator.beats",
                view.getDataString());
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Utils.sendFeedback(app);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@vendor.example", mail.getDataString());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        Utils.sendProblemReport(app);
        assertEquals("Problem report", shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void fileMoveReplacesTheTargetAndFailsForAMissingSource() throws Exception {
        String from = Utils.getDataDirWithFile(app, "work.wnd");
        String to = Utils.getDataDirWithFile(app, "final.wnd");
        try (FileWriter writer = new FileWriter(from)) {
            writer.write("new");
        }
        try (FileWriter writer = new FileWriter(to)) {
            writer.write("old");
        }
        assertTrue(Utils.fileMove(from, to));
        assertFalse(new File(from).exists());
        assertEquals(3, new File(to).length());
        assertFalse(Utils.fileMove(from, to));
    }
}
