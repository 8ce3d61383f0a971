/*
 * Runs playback as a service whose binder offers one call, exit, which stops the sound and
 * finishes the app's activities. A start with EXTRA_FOREGROUND true puts it in the foreground with
 * a media notification built from the engine's state. Each REFRESH_VIEWS broadcast from the engine
 * then either refreshes that notification or, once the sound is neither playing nor interrupted,
 * takes the service out of the foreground and stops it.
 */
package com.zenvira.whitenoise.library;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.zenvira.library.Log;
import com.zenvira.library.helpers.AppContext;
import com.zenvira.library.helpers.PendingIntentCompat;
import com.zenvira.whitenoise.common.media.SimpleAudioSession;
import com.zenvira.whitenoise.library.database.model.SoundScene;
import com.zenvira.whitenoise.library.events.EngineBroadcastReceiver;

/**
 * The playback service. Clients bind to it while the app is open; started with
 * EXTRA_FOREGROUND it stays in the foreground with a media notification (scene and state)
 * while the sound plays or is interrupted, and leaves the foreground when it stops.
 * Destroying the service stops the sound.
 */
public class WhiteNoiseService extends Service implements EngineBroadcastReceiver.EngineBroadcastListener {

    public static final String EXTRA_FOREGROUND = "foreground";

    private static final String LOG_TAG = "WhiteNoiseService";
    private static final String CHANNEL_ID = "playback";
    private static final int NOTIFICATION_ID = 1;

    private EngineBroadcastReceiver receiver;
    /**
     * True from a foreground start until leaveForeground. Refresh broadcasts are ignored while it
     * is false, so a service that is only bound never posts the notification.
     */
    private boolean foreground;

    /**
     * Local binder: WNSInterface.Stub.asInterface hands in-process clients this object itself, so
     * exit runs on the caller's thread.
     */
    private final WNSInterface.Stub binder = new WNSInterface.Stub() {
        @Override
        public void exit() {
            exitApp();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.playback_notification_channel), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        receiver = EngineBroadcastReceiver.newReceiver(this);
        receiver.startListening(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra(EXTRA_FOREGROUND, false)) {
            startForeground(NOTIFICATION_ID, buildNotification());
            foreground = true;
        }
        // Not sticky: if the process is killed, the system does not recreate the service.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        receiver.stopListening(this);
        // Destroying the service, even while it is only bound, also stops the engine's sound and
        // abandons audio focus.
        WhiteNoiseEngine.sharedInstance(this).stopSound();
        super.onDestroy();
    }

    private void exitApp() {
        Log.d(LOG_TAG, "Exit requested.");
        WhiteNoiseEngine.sharedInstance(this).stopSound();
        leaveForeground();
        // finishAffinity closes the top activity and the activities below it in its task. With no
        // tracked top activity, nothing is finished.
        Activity top = AppContext.getTopActivity();
        if (top != null) {
            top.finishAffinity();
        }
    }

    private void leaveForeground() {
        // Passing true removes the notification. stopSelf ends the started state, but the service
        // keeps running while clients are still bound.
        stopForeground(true);
        foreground = false;
        stopSelf();
    }

    @Override
    public void onReceiveEngineBroadcast(Context context, Intent intent) {
        if (WhiteNoiseEngine.ACTION_REFRESH_VIEWS.equals(intent.getAction()) && foreground) {
            WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(this);
            // Interrupted covers a transient focus loss, where the engine dropped the track but
            // will resume on focus gain, so the notification stays and shows the stopped state.
            if (engine.isPlaying() || SimpleAudioSession.sharedInstance(this).isPlaybackInterrupted()) {
                updateNotification();
            } else {
                leaveForeground();
            }
        }
    }

    private void updateNotification() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, buildNotification());
    }

    private Notification buildNotification() {
        WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(this);
        boolean playing = engine.isPlaying();
        SoundScene scene = engine.getPlayItem().scene();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(playing ? R.drawable.media_stat_play : R.drawable.media_stat_pause)
                .setLargeIcon(engine.getMediaArt())
                .setContentTitle(scene != null && scene.getName() != null ? scene.getName() : getString(R.string.app_name))
                .setContentText(getString(playing ? R.string.engine_playing : R.string.engine_stopped))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle());
        // Null when the package has no launcher activity; the notification then has no tap action.
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntentCompat.getActivity(this, 0, launch, 0));
        }
        return builder.build();
    }
}
