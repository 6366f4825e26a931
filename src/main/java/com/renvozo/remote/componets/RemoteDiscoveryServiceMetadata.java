/*
 * Hands ComponentDiscovery a ServiceSource for the discovery service and returns the Bundle that
 * source reads.
 */
package com.renvozo.remote.componets;

import android.content.Context;
import android.os.Bundle;

import app.remote.components.ComponentDiscovery;

/** The meta-data of RemoteDiscoveryService's manifest entry. */
public final class RemoteDiscoveryServiceMetadata {

    /**
     * Each call makes a new ServiceSource; nothing is cached here.
     */
    public static Bundle getMetadata(Context context) {
        return new ComponentDiscovery.ServiceSource(RemoteDiscoveryService.class, null).metadata(context);
    }
}
