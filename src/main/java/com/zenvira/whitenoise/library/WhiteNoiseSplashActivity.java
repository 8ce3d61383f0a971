/*
 * Splash screen that stays up until the white noise engine finishes initializing. While the
 * activity is started it listens for engine broadcasts. INIT_UPDATE replaces the progress text,
 * and when the broadcast carries no message the text falls back to a warm-up string. INIT_COMPLETE
 * marks the app ready. onStart registers the listener before reading the engine's current state.
 */
package com.zenvira.whitenoise.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.zenvira.library.Log;
import com.zenvira.library.views.SplashActivity;
import com.zenvira.whitenoise.library.events.EngineBroadcastReceiver;

@SuppressLint("CustomSplashScreen")
public class WhiteNoiseSplashActivity extends SplashActivity implements EngineBroadcastReceiver.EngineBroadcastListener {

    private EngineBroadcastReceiver _engineReceiver;

    @Override
    public void onReceiveEngineBroadcast(final Context context, Intent intent){

        final String action = intent.getAction();

        if (action == null || action.length() == 0) {
            return;
        }

        if("INIT_COMPLETE".equals(action)){
            Log.i("SplashActivity", "Splash received INIT_COMPLETE. Launching MainActivity...");
            setAppReady(true);
        } else if("INIT_UPDATE".equals(action)){
            String message = intent.getStringExtra("init_message");
            if(message == null || message.length() == 0){
                message = getString(R.string.init_warming_up);
            }
            setProgressText(message);
        }
    }

    @Override
    protected void onStart() {
        this._engineReceiver = EngineBroadcastReceiver.newReceiver(this);
        this._engineReceiver.startListening(this);
        // Reading readiness straight from the engine covers an engine that had already finished
        // initializing before this receiver began listening.
        setAppReady(WhiteNoiseEngine.sharedInstance(this).isInitialized());
        Log.i("SplashActivity", "Starting Splash with App Ready: " + isAppReady());
        super.onStart();
    }

    @Override
    protected void onStop() {
        // The null check lets onStop run even if no receiver was set. Clearing the field means the
        // next onStart builds a fresh receiver.
        if (this._engineReceiver != null) {
            this._engineReceiver.stopListening(this);
            this._engineReceiver = null;
        }
        super.onStop();
    }

}
