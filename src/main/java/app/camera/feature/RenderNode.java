package app.camera.feature;

import app.camera.media.kit.render.core.DetectResult;
import app.render.callback.ElementBase;
import i.a.c.g.b.a.frame.state.RenderContext;

/**
 * A detection node bound to the camera's node list: the Detector runs every enabled one on each
 * frame (in parallel when there are several) and each writes what it found into the frame's
 * DetectResult.
 */
public interface RenderNode extends ElementBase {

    String getName();

    boolean isEnabled();

    void detect(RenderContext context, DetectResult result);

    /**
     * Which frame data the node needs: bit 2 asks the YUV producer for an RGBA copy of the frame.
     */
    int getDetectFlags();
}
