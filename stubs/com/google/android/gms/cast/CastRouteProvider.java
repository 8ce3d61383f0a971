// Stand-in for a Cast receiver device on the network as Google Play services publishes it to MediaRouter (not served): one route for a Cast receiver app, found once discovery runs.
package com.google.android.gms.cast;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteDiscoveryRequest;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

/**
 * A run adds it to the app's MediaRouter (MediaRouter.getInstance(context).addProvider(...)), as
 * the platform does with the devices it sees.
 */
public class CastRouteProvider extends MediaRouteProvider {
    private final MediaRouteProviderDescriptor descriptor;

    public CastRouteProvider(Context context, String applicationId, String deviceId, String friendlyName) {
        super(context);

        IntentFilter filter = new IntentFilter();
        filter.addCategory(CastMediaControlIntent.categoryForCast(applicationId));

        Bundle extras = new Bundle();
        new CastDevice(deviceId, friendlyName).putInBundle(extras);

        MediaRouteDescriptor route = new MediaRouteDescriptor.Builder(deviceId, friendlyName)
                .addControlFilter(filter)
                .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                .setExtras(extras)
                .build();
        descriptor = new MediaRouteProviderDescriptor.Builder().addRoute(route).build();
    }

    /**
     * The device answers the first discovery and stays known after it ends.
     */
    @Override
    public void onDiscoveryRequestChanged(MediaRouteDiscoveryRequest request) {
        if (request != null) {
            setDescriptor(descriptor);
        }
    }

    @Override
    public RouteController onCreateRouteController(String routeId) {
        return new RouteController() {
        };
    }
}
