package com.zenvira.whitenoise.library;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvira.library.Log;
import com.zenvira.library.utils.PermissionUtils;
import com.zenvira.library.utils.Utils;
import com.zenvira.whitenoise.common.media.SimpleAudioSession;
import com.zenvira.whitenoise.common.media.SimpleServiceUtils;

/**
 * Process-wide singleton that binds to the playback service and, on unbind, decides whether to
 * stop the service or leave it running in the foreground.
 */
public class ServiceController {

    public static final String ACTION_SERVICE_CONNECTED = "com.zenvira.whitenoise.app.SERVICE_CONNECTED";
    public static final String ACTION_SERVICE_DISCONNECTED = "com.zenvira.whitenoise.app.SERVICE_DISCONNECTED";

    public static final String LOG_TAG = "ServiceController";
    private static ServiceController mController;

    private final Context mContext;
    private boolean mConnected = false;
    private WNSInterface mServiceInf;

    private ServiceController(Context context)
    {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        // Only the application context is kept, so the singleton never holds on to an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Ringing if either the audio mode is ringtone or the call state is ringing. The call state is
     * read only with READ_PHONE_STATE; otherwise only the audio mode counts. Any exception yields
     * false.
     */
    private boolean isRinging() {
        boolean ringing = false;
        try {
            int telephonyState = TelephonyManager.CALL_STATE_IDLE;
            if (PermissionUtils.hasPermission(mContext, Manifest.permission.READ_PHONE_STATE))
            {
                TelephonyManager phoneManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (phoneManager != null)
                    telephonyState = phoneManager.getCallState();
            }
            AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            int audioState = (audio != null) ? audio.getMode() : AudioManager.MODE_NORMAL;

            if(audioState == AudioManager.MODE_RINGTONE || telephonyState == TelephonyManager.CALL_STATE_RINGING){
                ringing = true;
            }
        } catch (Exception e){
            Log.e(LOG_TAG, "Error reading audio state: " + e.getMessage());
        }
        return ringing;
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            Log.d(LOG_TAG, "Service connected.");

            // isServiceConnected needs both this interface and mConnected to be set.
            mServiceInf = WNSInterface.Stub.asInterface(service);

            //Send event
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_SERVICE_CONNECTED));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(LOG_TAG, "Service disconnected.");
            mServiceInf = null;

            //Send event
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_SERVICE_DISCONNECTED));
        }
    };

    /**
     * The first caller's context builds the instance and later contexts are ignored. A null
     * context on that first call throws IllegalArgumentException.
     */
    public static synchronized ServiceController sharedInstance(Context context) {
        if (mController == null) {
            mController = new ServiceController(context);
        }
        return mController;
    }

    public void bindService(){
        if(isServiceConnected()){
            Log.d(LOG_TAG, "Service already bound.");
        } else {
            SimpleServiceUtils.bindService(mContext, mServiceConnection);
            // Until onServiceConnected sets mServiceInf, isServiceConnected stays false, so
            // another call in that window binds again.
            mConnected = true;
        }
    }

    public void exitApp(){
        if(isServiceConnected()){
            try {
                // Does nothing when not connected. Errors from the remote call are logged and
                // swallowed.
                mServiceInf.exit();
            }catch(Exception e){
                Log.e(LOG_TAG, "Error on shut down and exit: " + e.getMessage());
            }
        }
    }

    public boolean isServiceConnected(){
        return (mServiceInf != null && mConnected);
    }

    /**
     * Returns true when the service should stop. Checks run in this order: background restriction
     * forces shutdown, then ringing with ignore_events keeps it, then a locked screen keeps it,
     * then playback state decides.
     */
    public boolean shouldShutdown(boolean isLocked){

        boolean shouldShutdown = false;

        //First check if service is being killed because background process is restricted
        if(Utils.isBackgroundRestricted(mContext)){
            shouldShutdown = true;

            Log.d(LOG_TAG, "Forcing service shutdown: The app is background restricted.");
            return shouldShutdown;
        }

        WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(mContext);
        AppSettings settings = AppSettings.sharedInstance(mContext);
        SimpleAudioSession mediaSession = SimpleAudioSession.sharedInstance(mContext);

        //Check if current state is ring and ignore events is set. If so yes don't exit because we may just be talking on phone.
        boolean ignoreEvents = settings.getBooleanForKey("ignore_events", false);
        boolean ringing = isRinging();

        if(ringing && ignoreEvents){
            //If we are currently ringing and ignoreEvents is set, swallow the unbind.
            shouldShutdown = false;
            return shouldShutdown;
        }

        if(isLocked){
            //If screen is now lock keep service open for now...
            shouldShutdown = false;
            return shouldShutdown;
        }

        //The media player in context of MediaSession may be paused if device sleeps or phone call interrupts.
        //This should determine if the player is stopped for these causes.
        boolean audioInterrupted = mediaSession.isPlaybackInterrupted();

        // With background audio, stay while playing or interrupted. Without it, stay only while
        // interrupted. So a playing but uninterrupted player is stopped when background audio is
        // off.
        if(engine.isBGAudioAllowed())
        {
            //Background audio is enabled so we should exit if not play or interrupted
            if(engine.isPlaying() || audioInterrupted){
                shouldShutdown = false;
            } else {
                shouldShutdown = true;
            }
        } else {

            //Without background audio, only stay alive while playback is interrupted so it can resume afterwards.
            if(audioInterrupted){
                shouldShutdown = false;
            } else {
                shouldShutdown = true;
            }
        }

        return shouldShutdown;
    }

    public void unbindFromService(boolean isLocked){

        if(isServiceConnected())
        {
            try
            {
                // If any step throws, the error is logged and mConnected keeps its old value.
                final boolean shouldShutdown = shouldShutdown(isLocked);

                Log.d(LOG_TAG, "Unbind from service (shutdown=" + shouldShutdown + " screenLocked=" + isLocked + ")");

                // Both branches clear mConnected, and the binder is dropped after them, so a later
                // bind waits for a fresh one. The keep branch starts the service in the foreground
                // before unbinding, so it outlives this client.
                if(shouldShutdown) {
                    //1. Unbind from service to drop object references etc.
                    SimpleServiceUtils.unbindService(mContext, mServiceConnection);
                    //2. Ensure service is stopped even if unbind fails or service is set to sticky.
                    SimpleServiceUtils.stopService(mContext);
                    mConnected = false;

                } else {
                    //Make sure Service is in foreground in case user is in background...
                    SimpleServiceUtils.startService(mContext, true);
                    //Unbind
                    SimpleServiceUtils.unbindService(mContext, mServiceConnection);
                    mConnected = false;
                }
                mServiceInf = null;

            } catch (Exception e)
            {
                Log.e(LOG_TAG, "Service is not registered: " + e.getMessage());
            }
        }

    }
}
