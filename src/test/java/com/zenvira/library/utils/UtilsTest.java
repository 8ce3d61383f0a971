/*
 * Checks that Utils.fileMove moves a file over an existing target in the app's data directory and
 * returns false when the source no longer exists.
 */
package com.zenvira.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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
    public void fileMoveReplacesTheTargetAndFailsForAMissingSource() throws Exception {
        String from = Utils.getDataDirWithFile(app, "work.wnd");
        String to = Utils.getDataDirWithFile(app, "final.wnd");
        try (FileWriter writer = new FileWriter(from)) {
            writer.write("new");
        }
        try (FileWriter writer = new FileWriter(to)) {
            writer.write("old");
        }
        // The move succeeds even though the target already exists, and the source file is gone
        // afterwards.
        assertTrue(Utils.fileMove(from, to));
        assertFalse(new File(from).exists());
        assertEquals(3, new File(to).length());
        // Repeating the move fails because the source was moved away by the first call.
        assertFalse(Utils.fileMove(from, to));
    }
}
