package lib.media.camera.kit.core.nodes.observer;

import android.app.Activity;
import android.os.Bundle;

import app.render.callback.ElementBase;

/**
 * A camera node told when the Activity that hosts the camera is created and destroyed.
 */
public interface ActivityLifecycleListener extends ElementBase {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityDestroyed(Activity activity);
}
