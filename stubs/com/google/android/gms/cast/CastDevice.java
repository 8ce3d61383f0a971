// Stand-in for the Google Cast SDK's CastDevice (play-services-cast, not served): a Cast receiver device, carried in its media route's extras.
package com.google.android.gms.cast;

import android.os.Bundle;

public class CastDevice {
    private static final String EXTRA_DEVICE_ID = "com.google.android.gms.cast.EXTRA_CAST_DEVICE_ID";
    private static final String EXTRA_FRIENDLY_NAME = "com.google.android.gms.cast.EXTRA_CAST_DEVICE_NAME";

    private final String deviceId;
    private final String friendlyName;

    CastDevice(String deviceId, String friendlyName) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
    }

    /**
     * The device a route's extras carry, or null when they carry none.
     */
    public static CastDevice getFromBundle(Bundle extras) {
        if (extras == null || !extras.containsKey(EXTRA_DEVICE_ID)) {
            return null;
        }
        return new CastDevice(extras.getString(EXTRA_DEVICE_ID), extras.getString(EXTRA_FRIENDLY_NAME));
    }

    public void putInBundle(Bundle bundle) {
        bundle.putString(EXTRA_DEVICE_ID, deviceId);
        bundle.putString(EXTRA_FRIENDLY_NAME, friendlyName);
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
