/*
 * Turns raw device angles from OrientationEventListener into one of four snapped orientations and
 * sends them to the nodes reached through the callback. Each OrientationReceiver node gets the
 * snapped value only when it changes, and the raw angle on every callback with a known angle. The
 * callback must be an OrientationHandler, because it is cast to reach its owner's node provider.
 */
package i.a.c.g.a.camera.util;

import android.content.Context;
import android.view.OrientationEventListener;

import app.lib.camera.sdk.core.engine.nodes.OrientationReceiver;
import app.render.callback.ElementBase;
import app.lib.camera.sdk.core.host.impl.OrientationHandler;

import java.util.ArrayList;

public class OrientationListener extends OrientationEventListener {
    /**
     * Starts at 0, so a first known angle in the 0 band sends no snapped change.
     */
    public int orientation = 0;
    public OrientationCallback callback;
    public OrientationListener(Context context, OrientationCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onOrientationChanged(int angle) {
        // An unknown angle, reported when the device lies near flat, skips both notifications.
        if (angle == ORIENTATION_UNKNOWN) return;
        int newOrientation = orientation;
        // Angles 0 to 40 and 320 to 359 snap to 0. The gaps 41 to 49, 131 to 139, 221 to 229 and
        // 311 to 319 keep the previous value, so slight wobble near a boundary does not flip it.
        // Example: at 0, angle 45 stays 0 and angle 50 becomes 90.
        if ((angle >= 0 && angle <= 40) || (angle < 360 && angle >= 320)) {
            newOrientation = 0;
        } else if (angle >= 50 && angle <= 130) {
            newOrientation = 90;
        } else if (angle >= 140  && angle <= 220) {
            newOrientation = 180;
        } else if (angle >= 230 && angle <= 310) {
            newOrientation = 270;
        }
        if (orientation != newOrientation) {
            orientation = newOrientation;
            if (callback != null) {
                // Tell every orientation receiver about the new snapped orientation
                ArrayList<ElementBase> nodes = ((OrientationHandler) callback).owner.nodeProvider.getNodes();
                // Only nodes that implement OrientationReceiver are notified; other elements are
                // skipped.
                for (int i = 0; i < nodes.size(); i++) {
                    if (nodes.get(i) instanceof OrientationReceiver) {
                        ((OrientationReceiver) nodes.get(i)).onDeviceOrientationChanged(newOrientation);
                    }
                }
            }
        }
        if (callback != null) {
            // The raw angle is forwarded on every change
            ArrayList<ElementBase> nodes = ((OrientationHandler) callback).owner.nodeProvider.getNodes();
            for (int i = 0; i < nodes.size(); i++) {
                if (nodes.get(i) instanceof OrientationReceiver) {
                    ((OrientationReceiver) nodes.get(i)).onOrientationAngleChanged(angle);
                }
            }
        }
    }

    public interface OrientationCallback {
    }
}
