package sdk.media.camera.engine.core.nodes.observer;

import app.render.callback.ElementBase;

/**
 * A hub element told when taking a picture starts, ends or fails.
 */
public interface CaptureObserver extends ElementBase {
    void onTakePictureStart();

    void onTakePictureEnd();

    void onTakePictureFailed();
}
