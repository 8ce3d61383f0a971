/*
 * Manages one shared Cast session that mirrors the current sound scene to a remote display
 * service. init builds a route selector for the given receiver app id and gets the MediaRouter,
 * and startDiscovery then registers this object for route callbacks. When a route is selected, the
 * device is read from the route, the remote display service is started with a notification built
 * from the registered intent, and a local broadcast receiver is attached. Once the service reports
 * that it was created, the current scene is pushed to it, and again on each refresh broadcast;
 * unselecting the route, or the session ending or failing, stops the service and clears the
 * device.
 */
package com.zenvira.whitenoise.library.helpers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.CastRemoteDisplayLocalService;
import com.google.android.gms.common.api.Status;
import com.zenvira.library.Log;
import com.zenvira.library.helpers.PendingIntentCompat;
import com.zenvira.whitenoise.library.WhiteNoiseEngine;
import com.zenvira.whitenoise.library.audio.cast.CastRemoteService;
import com.zenvira.whitenoise.library.database.model.SoundScene;

public class GoogleCastHelper extends MediaRouter.Callback implements CastRemoteDisplayLocalService.Callbacks {

    @SuppressWarnings("unused")
    public static final String TAG = "GoogleCastHelper";

    private static GoogleCastHelper mCastHelper;

    private Context mAppContext;
    private String mAppId = "";

    private MediaRouteSelector mMediaRouteSelector;
    private MediaRouter mMediaRouter;
    private MediaRouteButton mCastButton;
    /**
     * Set from the selected route's extras and cleared on unselect, on session end and on error;
     * together with mRemoteService it decides isConnectedOrConnectingCast.
     */
    private CastDevice mSelectedDevice;
    /**
     * Set only in onServiceCreated, so it is null between route selection and service creation,
     * and scene updates are skipped during that time.
     */
    private CastRemoteService mRemoteService;
    private Intent mNotificationIntent;
    private EngineReceiver mEngineReceiver;

    private GoogleCastHelper(Context context) {
        // Keeping the application context rather than the caller's means the singleton does not
        // hold on to the caller's context.
        mAppContext = context.getApplicationContext();
    }

    private void registerEngineReceiver() {
        // Stops a second receiver from being registered when a route is selected again without an
        // unselect in between.
        if (mEngineReceiver != null) {
            return;
        }

        mEngineReceiver = new EngineReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("REFRESH_VIEWS");
        LocalBroadcastManager.getInstance(mAppContext).registerReceiver(mEngineReceiver, filter);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context passed on
     * later calls is ignored.
     */
    public static synchronized GoogleCastHelper sharedInstance(Context context) {
        if (mCastHelper == null) {
            mCastHelper = new GoogleCastHelper(context);
        }
        return mCastHelper;
    }

    private void unregisterEngineReceiver() {
        if (mEngineReceiver != null) {
            LocalBroadcastManager.getInstance(mAppContext).unregisterReceiver(mEngineReceiver);
            mEngineReceiver = null;
        }
    }

    /**
     * Must run before startDiscovery and isRouteAvailable, because until then the router and
     * selector are null and those calls do nothing or return false.
     */
    public void init(String appId) {

        mAppId = appId;

        String receiverId = CastMediaControlIntent.categoryForCast(mAppId);
        mMediaRouteSelector = new MediaRouteSelector.Builder().addControlCategory(receiverId).build();
        mMediaRouter = MediaRouter.getInstance(mAppContext);
        Log.d(TAG, "Registered for chrome cast category: " + receiverId);
    }

    /**
     * True only once a device was selected and the service reported that it was created, so it
     * stays false while the service is still starting.
     */
    public boolean isConnectedOrConnectingCast() {
        return (mSelectedDevice != null && mRemoteService != null);
    }

    public boolean isRouteAvailable() {
        if (mMediaRouter != null && mMediaRouteSelector != null) {
            // The default route is ignored, so this is true only when a route matching the cast
            // category is present.
            return mMediaRouter.isRouteAvailable(mMediaRouteSelector, MediaRouter.AVAILABILITY_FLAG_IGNORE_DEFAULT_ROUTE);
        }
        return false;
    }

    @Override
    public void onRemoteDisplayMuteStateChanged(boolean muted) {
        Log.d(TAG, "Remote Display Session Muted: " + muted);
    }

    @Override
    public void onRemoteDisplaySessionEnded(CastRemoteDisplayLocalService castRemoteDisplayLocalService) {
        Log.d(TAG, "Remote Display Session ended.");
        // The broadcast receiver stays registered here; its handler does nothing once
        // mRemoteService has been cleared.
        stopRemoteDisplay();
    }

    @Override
    public void onRemoteDisplaySessionError(Status status) {
        Log.d(TAG, "Remote Display Session Error: " + status);
        stopRemoteDisplay();
    }

    @Override
    public void onRemoteDisplaySessionStarted(CastRemoteDisplayLocalService castRemoteDisplayLocalService) {
        Log.d(TAG, "Remote Display Session Started");
    }

    @Override
    public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
        super.onRouteAdded(router, route);
        Log.d(TAG, "Route added.");
        refreshMediaButton();
    }

    @Override
    public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
        super.onRouteChanged(router, route);
        refreshMediaButton();
    }

    @Override
    public void onRoutePresentationDisplayChanged(MediaRouter router, MediaRouter.RouteInfo route) {
        super.onRoutePresentationDisplayChanged(router, route);
        Log.d(TAG, "Media session presentation display changed.");
    }

    @Override
    public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
        super.onRouteRemoved(router, route);
        Log.d(TAG, "Route removed.");
        refreshMediaButton();
    }

    @Override
    public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
        // The device must be read before startRemoteDisplay, which passes it to the service.
        mSelectedDevice = CastDevice.getFromBundle(route.getExtras());
        Log.d(TAG, "MediaSession selected audio route with id: " + route.getId());
        startRemoteDisplay();
        registerEngineReceiver();
    }

    @Override
    public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
        shutdown();
    }

    @Override
    public void onRouteVolumeChanged(MediaRouter router, MediaRouter.RouteInfo route) {
        super.onRouteVolumeChanged(router, route);
        Log.d(TAG, "Route volume changed: " + route.getVolume());
    }

    @Override
    public void onServiceCreated(CastRemoteDisplayLocalService castRemoteDisplayLocalService) {
        Log.d(TAG, "Remote Service Created");
        // The cast is needed to call updateSceneIfNeeded; it holds because startService is given
        // CastRemoteService.class.
        mRemoteService = (CastRemoteService) castRemoteDisplayLocalService;
        // Pushes the scene playing at the moment the service comes up, so the display does not
        // wait for the next refresh broadcast.
        SoundScene scene = WhiteNoiseEngine.sharedInstance(mAppContext).getPlayItem().scene();
        mRemoteService.updateSceneIfNeeded(scene);
    }

    public void registerCastButton(MediaRouteButton castButton) {
    }

    public void registerNotificationIntent(Intent intent) {
        mNotificationIntent = intent;
    }

    private void refreshMediaButton() {
    }

    private void shutdown() {
        unregisterEngineReceiver();
        stopRemoteDisplay();
        mSelectedDevice = null;
    }

    private void startRemoteDisplay() {
        if (mNotificationIntent != null) {
            // setFlags replaces the flags on the registered intent object itself; CLEAR_TOP with
            // SINGLE_TOP brings back an existing activity instance when the notification is
            // tapped.
            mNotificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent notificationPendingIntent = PendingIntentCompat.getActivity(mAppContext, 1, mNotificationIntent, 0);
            CastRemoteDisplayLocalService.NotificationSettings settings =
                    new CastRemoteDisplayLocalService.NotificationSettings.Builder()
                            .setNotificationPendingIntent(notificationPendingIntent).build();
            // Passing this sends the service callbacks, such as onServiceCreated and session end
            // or error, back to this helper.
            CastRemoteDisplayLocalService.startService(mAppContext, CastRemoteService.class,
                    mAppId, mSelectedDevice, settings, this);
        }
        else {
            // Without a registered intent no service is started, although mSelectedDevice stays
            // set.
            Log.e(TAG, "Failed to start remote display: Need to register a notification intent using " +
                    "registerNotificationIntent method.");
            return;
        }

    }

    private void stopRemoteDisplay() {
        // Stops the running remote display service and drops the references, which stops further
        // scene updates.
        CastRemoteDisplayLocalService.stopService();
        mRemoteService = null;
        mSelectedDevice = null;
    }

    public void startDiscovery() {
        if(mMediaRouter == null) {
            return;
        }
        Log.d(TAG, "Starting cast discovery");
        // The discovery flag asks the router to scan for matching routes while this callback is
        // registered; stopDiscovery removes it.
        mMediaRouter.addCallback(mMediaRouteSelector, this, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
    }

    public void stopDiscovery() {
        if(mMediaRouter == null) {
            return;
        }
        Log.d(TAG, "Stopping cast discovery.");
        mMediaRouter.removeCallback(this);
    }

    /**
     * An inner class so that it can read the outer mRemoteService; it is registered only from
     * route selection until shutdown.
     */
    private class EngineReceiver extends BroadcastReceiver {

        public static final String TAG = "EngineReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action == null) {
                return;
            }

            if (action.equalsIgnoreCase("REFRESH_VIEWS")) {
                // Refresh broadcasts that arrive before the service exists, or after it has
                // stopped, are dropped.
                if (mRemoteService != null) {
                    SoundScene scene = WhiteNoiseEngine.sharedInstance(context).getPlayItem().scene();
                    mRemoteService.updateSceneIfNeeded(scene);
                }
            }
        }
    }
}
