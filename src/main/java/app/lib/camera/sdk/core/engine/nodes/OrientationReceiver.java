package app.lib.camera.sdk.core.engine.nodes;

import app.render.callback.ElementBase;

/**
 * A camera node told of the device's orientation: the snapped value (0, 90, 180, 270) when it
 * changes, then the raw sensor angle.
 */
public interface OrientationReceiver extends ElementBase {
    void onDeviceOrientationChanged(int orientation);

    void onOrientationAngleChanged(int angle);
}
