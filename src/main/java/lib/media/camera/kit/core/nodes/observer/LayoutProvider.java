package lib.media.camera.kit.core.nodes.observer;

import com.renvozo.library.media.camera.MTCameraLayout;

import app.camera.impl.CameraContext;
import app.render.callback.ElementBase;

/**
 * A camera node that supplies the camera layout when the host attaches it.
 */
public interface LayoutProvider extends ElementBase {
    MTCameraLayout provideLayout(CameraContext host);
}
