// Stand-in for Firebase Analytics (not served): events are written to the log only.
package com.zenvira.library.helpers;

import android.os.Bundle;

import com.zenvira.library.Log;
import com.zenvira.library.utils.Utils;

public final class TMAnalytics {

    private TMAnalytics() {
    }

    public static void logEvent(String name, Bundle parameters) {
        Log.d("TMAnalytics", name + " " + Utils.bundleToString(parameters));
    }
}
