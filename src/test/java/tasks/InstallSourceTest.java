/*
 * Checks how an installer package name maps to an install source, and the string form of
 * APP_STORE.
 */
package tasks;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InstallSourceTest {

    @Test
    public void onlyMissingInstallerIsDeveloper() {
        assertEquals(InstallSource.DEVELOPER, InstallSource.fromInstallerName(null));
        // Only null counts as missing: even an empty name gives APP_STORE.
        assertEquals(InstallSource.APP_STORE, InstallSource.fromInstallerName(""));
        assertEquals("4", InstallSource.APP_STORE.toString());
    }
}
