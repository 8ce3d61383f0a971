// Stand-in for the Google Cast SDK's CastRemoteDisplayLocalService (play-services-cast, not served): the service that shows a Presentation on the Cast device's display, here a secondary display of this device.
package com.google.android.gms.cast;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.IBinder;
import android.view.Display;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.api.Status;

public abstract class CastRemoteDisplayLocalService extends Service {
    private static final String CHANNEL_ID = "cast_remote_display";

    /** The session startService began and stopService ends; one at a time. */
    private static Session session;

    /**
     * Starts the service; once the platform has created it, the callbacks hear onServiceCreated,
     * then the session starts on the remote display.
     */
    public static void startService(Context context, Class<? extends CastRemoteDisplayLocalService> serviceClass, String applicationId,
                                    CastDevice device, NotificationSettings settings, Callbacks callbacks) {
        session = new Session(context, new Intent(context, serviceClass), device, settings, callbacks);
        context.startService(session.intent);
    }

    /**
     * Dismisses the presentation and stops the service; nothing happens without a session.
     */
    public static void stopService() {
        Session s = session;
        session = null;
        if (s == null) {
            return;
        }
        if (s.service != null) {
            s.service.onDismissPresentation();
        }
        // This stub never calls Callbacks.onRemoteDisplaySessionEnded when it stops, whereas the
        // Cast SDK reports the end of a session through that callback.
        s.context.stopService(s.intent);
    }

    public abstract void onCreatePresentation(Display display);

    public abstract void onDismissPresentation();

    @Override
    public void onCreate() {
        super.onCreate();

        Session s = session;
        s.service = this;
        s.callbacks.onServiceCreated(this);

        Display display = findRemoteDisplay();
        if (display == null) {
            s.callbacks.onRemoteDisplaySessionError(new Status(2201, "No remote display for " + s.device.getFriendlyName()));
            return;
        }

        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Cast", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle("Casting to " + s.device.getFriendlyName())
                .setContentIntent(s.settings.pendingIntent);
        startForeground(1, notification.build());

        onCreatePresentation(display);
        s.callbacks.onRemoteDisplaySessionStarted(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The Cast device's display: the first one besides this device's own screen.
     */
    private Display findRemoteDisplay() {
        for (Display display : ((DisplayManager) getSystemService(DISPLAY_SERVICE)).getDisplays()) {
            if (display.getDisplayId() != Display.DEFAULT_DISPLAY) {
                return display;
            }
        }
        return null;
    }

    public interface Callbacks {
        void onServiceCreated(CastRemoteDisplayLocalService service);

        void onRemoteDisplaySessionStarted(CastRemoteDisplayLocalService service);

        void onRemoteDisplaySessionError(Status errorReason);

        void onRemoteDisplaySessionEnded(CastRemoteDisplayLocalService service);

        void onRemoteDisplayMuteStateChanged(boolean muted);
    }

    public static final class NotificationSettings {
        private PendingIntent pendingIntent;

        public static final class Builder {
            private final NotificationSettings settings = new NotificationSettings();

            public Builder setNotificationPendingIntent(PendingIntent pendingIntent) {
                settings.pendingIntent = pendingIntent;
                return this;
            }

            public NotificationSettings build() {
                return settings;
            }
        }
    }

    private static final class Session {
        final Context context;
        final Intent intent;
        final CastDevice device;
        final NotificationSettings settings;
        final Callbacks callbacks;
        CastRemoteDisplayLocalService service;

        Session(Context context, Intent intent, CastDevice device, NotificationSettings settings, Callbacks callbacks) {
            this.context = context;
            this.intent = intent;
            this.device = device;
            this.settings = settings;
            this.callbacks = callbacks;
        }
    }
}
