/*
 * Install origin codes 1 to 4. toString yields the bare number, so concatenating APP_STORE gives
 * "4".
 */
package tasks;

public enum InstallSource {
    DEVELOPER(1),
    USER_SIDELOAD(2),
    TEST_DISTRIBUTION(3),
    APP_STORE(4);

    private final int value;

    private InstallSource(int value) {
        this.value = value;
    }

    /**
     * Any non-null installer name maps to APP_STORE and only null gives DEVELOPER; the other two
     * constants never come from here.
     */
    public static InstallSource fromInstallerName(String installerPackageName) {
        return installerPackageName != null ? APP_STORE : DEVELOPER;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return Integer.toString(this.value);
    }
}
