package app.camera.impl.feature.listener;

import camera.params.CameraCapabilities;
import com.renvozo.library.media.camera.MTCamera;

/**
 * Told when the camera has opened, with the opened camera's capabilities.
 */
public interface CameraLifecycle {
    void onCameraOpened(MTCamera camera, CameraCapabilities capabilities);
}
