package lib.sdk.remote.iid;

import android.content.Context;

import app.remote.RemoteApp;
import app.sdk.remote.installations.InstanceId;

/** The component that gives the other components this installation's id. */
public final class InstanceIdComponent {

    private final InstanceId instanceId;

    public InstanceIdComponent(Context context, RemoteApp remoteApp) {
        instanceId = new InstanceId(context);
    }

    public InstanceId get() {
        return instanceId;
    }
}
