package app.camera.impl;

import android.view.View;

import camera.listener.CameraHost;

/**
 * The screen that hosts a camera, an Activity or a Fragment, as the camera classes of this package
 * name it: its context and the views of its layout (the camera layout, the focus view) found by id.
 */
public class CameraContext extends CameraHost {

    public CameraContext(Object host) {
        super(host);
    }

    /**
     * A Fragment host finds its views only once its view exists; before that this gives null.
     */
    public View get(int id) {
        return findViewById(id);
    }

    public View createCameraLayout(int id) {
        return get(id);
    }
}
