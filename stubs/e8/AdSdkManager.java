// Stand-in for the third ad network SDK the ad library bundles (not served): it has nothing to set up and reports its version.
package e8;

public abstract class AdSdkManager {
    public static String getVersion() {
        return "stand-in";
    }

    public static void initialize() {
    }
}
