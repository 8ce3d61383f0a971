// Stand-in for the Amazon Publisher Services SDK's AdRegistration (not served): reports its version.
package com.amazon.device.ads;

public abstract class AdRegistration {
    public static String getVersion() {
        return "stand-in";
    }
}
