package camera.event;

import media.kit.capture.core.camera.listener.callback.LayoutListener;
import media.kit.capture.core.camera.listener.callback.LifecycleListener;
import media.kit.capture.core.camera.listener.callback.PreviewListener;

/**
 * Joins lifecycle, preview and layout callbacks with one extra camera release call.
 */
public interface CameraEventListener extends LifecycleListener, PreviewListener, LayoutListener {
    void releaseCamera();
}
