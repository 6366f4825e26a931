package app.media.capture.sdk.camera.gesture2;

import app.media.capture.sdk.camera.node.CameraFeature;
import app.media.capture.sdk.render.engine.event.data.CameraEvent;

/**
 * 相机事件回调接口。
 */
public interface CameraEventFeature extends CameraFeature {
    /**
     * @param event
     */
    void onCameraEvent(CameraEvent event);
}
