// Stand-in for Firebase setup (the Firebase SDK services are not served): only logs the call.
package com.zenvira.library.firebase;

import android.content.Context;

import com.zenvira.library.Log;

public final class FirebaseUtils {

    private FirebaseUtils() {
    }

    public static void init(Context context, boolean debug, boolean analytics) {
        Log.d("FirebaseUtils", "Firebase stand-in for " + context.getPackageName()
                + " (debug " + debug + ", analytics " + analytics + "); no Firebase services are connected.");
    }
}
