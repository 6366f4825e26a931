package com.renvozo.remote.componets;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Never runs: the manifest entry only carries the meta-data that names the ComponentRegistrars. */
public final class RemoteDiscoveryService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
