/*
 * Forwards the engine's app-local broadcasts to one listener. newReceiver wraps the listener,
 * startListening registers this receiver for three engine actions, and stopListening removes it
 * again. onReceive passes every matched intent straight through, so the listener reads
 * intent.getAction() to tell the three apart.
 */
package com.zenvira.whitenoise.library.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvira.whitenoise.library.WhiteNoiseEngine;

/**
 * Passes the engine's local broadcasts (INIT_UPDATE, INIT_COMPLETE, REFRESH_VIEWS) to a listener.
 */
public class EngineBroadcastReceiver extends BroadcastReceiver {

    public interface EngineBroadcastListener {
        void onReceiveEngineBroadcast(Context context, Intent intent);
    }

    private final EngineBroadcastListener listener;

    private EngineBroadcastReceiver(EngineBroadcastListener listener) {
        this.listener = listener;
    }

    public static EngineBroadcastReceiver newReceiver(EngineBroadcastListener listener) {
        return new EngineBroadcastReceiver(listener);
    }

    public void startListening(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WhiteNoiseEngine.ACTION_INIT_UPDATE);
        filter.addAction(WhiteNoiseEngine.ACTION_INIT_COMPLETE);
        filter.addAction(WhiteNoiseEngine.ACTION_REFRESH_VIEWS);
        // Registration goes through LocalBroadcastManager, so only broadcasts sent through that
        // manager inside this process arrive; system-wide broadcasts never reach this receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    public void stopListening(Context context) {
        // LocalBroadcastManager ignores unregistering a receiver that is not registered, so a stop
        // without a matching start is harmless.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // No filtering happens here; every intent that matched the filter reaches the listener.
        listener.onReceiveEngineBroadcast(context, intent);
    }
}
