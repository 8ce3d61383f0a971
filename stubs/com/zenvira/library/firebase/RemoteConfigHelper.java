// Stand-in for Firebase Remote Config (not served): no server; holds only the values a test sets.
package com.zenvira.library.firebase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenvira.library.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values are kept as strings, as Remote Config keeps them, and converted when read.
 */
public final class RemoteConfigHelper {

    public interface Callback {
        void onOpened(boolean activated);
    }

    private static RemoteConfigHelper instance;

    private final Map<String, String> values = new ConcurrentHashMap<>();

    private RemoteConfigHelper() {
    }

    public static synchronized RemoteConfigHelper sharedInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfigHelper();
        }
        return instance;
    }

    public void init(boolean developerMode) {
        Log.d("RemoteConfigHelper", "Remote config stand-in ready (developer mode " + developerMode + ").");
    }

    /** Calls back on the main thread, as a finished fetch would; activated when values are held. */
    public void openRemoteConfig(Callback callback) {
        boolean activated = !values.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> callback.onOpened(activated));
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public boolean boolForKey(String key, boolean defValue) {
        String value = values.get(key);
        return value != null ? Boolean.parseBoolean(value) : defValue;
    }

    public String stringForKey(String key, String defValue) {
        String value = values.get(key);
        return value != null ? value : defValue;
    }

    public int intForKey(String key, int defValue) {
        try {
            return Integer.parseInt(values.get(key));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** For tests: the value the remote config would deliver for the key. */
    public void setValue(String key, Object value) {
        values.put(key, String.valueOf(value));
    }

    /** For tests: forgets every value. */
    public void clear() {
        values.clear();
    }
}
