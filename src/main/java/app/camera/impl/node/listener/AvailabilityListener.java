package app.camera.impl.node.listener;

import app.render.callback.ElementBase;

/**
 * A bound part told when the camera becomes available or unavailable.
 */
public interface AvailabilityListener extends ElementBase {
    void onAvailabilityChanged(boolean available);
}
