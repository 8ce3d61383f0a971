package com.zenvira.whitenoise.library;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The playback service's interface for its clients.
 */
public interface WNSInterface extends IInterface {

    /**
     * Stops the sound, the service and the app's activities.
     */
    void exit() throws RemoteException;

    abstract static class Stub extends Binder implements WNSInterface {
        private static final String DESCRIPTOR = "com.zenvira.whitenoise.library.WNSInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service runs in the app's own process, so a connection receives the Stub itself.
         */
        public static WNSInterface asInterface(IBinder binder) {
            return binder == null ? null : (WNSInterface) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
