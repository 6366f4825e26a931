/*
 * Callbacks a face-focus detector node takes besides the DetectorNode ones: metering updates,
 * transition and suspend flags, and a focus trigger at a point.
 */
package app.camera.facefocus;

import android.graphics.Rect;

import lib.media.camera.sdk.kit.node.DetectorNode;

public interface FaceFocusCallbacks extends DetectorNode {
    void onMeteringUpdated(CameraFocusControl info);
    void setTransitioning(boolean transitioning);
    void triggerFocus(int focusSize, int meteringSize, Rect areas, int x, int y, boolean shake, boolean silently, boolean updateParams);
    void setSuspended(boolean suspended);
}
