package heartbeat;

/**
 * A library name and its version, as the heartbeat header lists them ("name/version").
 */
public final class HeartBeat {
    private final String libraryName;
    private final String version;

    private HeartBeat(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    public static HeartBeat create(String libraryName, String version) {
        return new HeartBeat(libraryName, version);
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getVersion() {
        return version;
    }
}
