/*
 * Checks that reading a property list from a path with no file throws FileNotFoundException.
 */
package plist;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileNotFoundException;

public class PropertyListIOTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test(expected = FileNotFoundException.class)
    public void missingFileThrowsFileNotFound() throws Exception {
        // The temporary folder starts empty, so this file never exists.
        PropertyListIO.read(new File(folder.getRoot(), "none.plist").getPath());
    }
}
