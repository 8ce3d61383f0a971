/*
 * Each helper builds an explicit Intent for WhiteNoiseService from the given context. Binding with
 * BIND_AUTO_CREATE creates the service if needed, and unbinding takes the same connection object.
 */
package com.zenvira.whitenoise.common.media;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import androidx.core.content.ContextCompat;

import com.zenvira.whitenoise.library.WhiteNoiseService;

/**
 * Binds, starts and stops the app's playback service.
 */
public class SimpleServiceUtils {

    public static boolean bindService(Context context, ServiceConnection connection) {
        return context.bindService(new Intent(context, WhiteNoiseService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public static void unbindService(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }

    /**
     * A foreground start makes the service post its playback notification at once.
     */
    public static void startService(Context context, boolean foreground) {
        Intent intent = new Intent(context, WhiteNoiseService.class);
        if (foreground) {
            intent.putExtra(WhiteNoiseService.EXTRA_FOREGROUND, true);
            // On API 26 and later this starts the service in the foreground, so the service must
            // call startForeground soon afterwards; the extra asks it to post its notification.
            ContextCompat.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, WhiteNoiseService.class));
    }
}
