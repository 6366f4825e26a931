/*
 * Read-only view of the open camera's facing and aspect ratio.
 */
package i.a.c.g.a.v.i.params;

import camera.params.AspectRatio;

public interface CameraParams {
    String getFacing();

    AspectRatio getAspectRatio();
}
