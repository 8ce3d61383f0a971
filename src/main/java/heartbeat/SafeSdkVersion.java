package heartbeat;

import kotlin.KotlinVersion;

public abstract class SafeSdkVersion {

    /**
     * Returns the Kotlin standard library version if available or {@code null}.
     */
    public static String getVersion() {
        // NoClassDefFoundError is caught so a missing KotlinVersion at runtime yields null
        // instead of crashing the caller.
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
