/*
 * Hands the input to the first marker callback that is a DetectFilterNode intercepting for
 * input.enabled, and returns its result; a null callback list returns false.
 */
package camera.preview.detect;

import app.camera.nodes.CallbackSink;
import media.capture.sdk.core.camera.plugin.callback.DetectFilterNode;
import app.render.callback.MarkerCallback;
import i.a.c.g.b.a.frame.FrameData;
import app.camera.media.kit.render.core.GlConstants;

import java.util.ArrayList;

/**
 * Default detect filter; a registered node that takes over the input runs instead of the default drawing.
 */
public class DefaultDetectFilter implements DetectFilter {

    public CallbackSink detectorList;
    public FrameData pipeline;

    @Override
    public boolean apply(DetectInput input, FrameTarget target) {
        ArrayList<MarkerCallback> list = detectorList.getMarkerCallbacks();
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof DetectFilterNode && ((DetectFilterNode) list.get(i)).interceptsDetect(input.enabled)) {
                return (((DetectFilterNode) list.get(i)).apply(input, target));
            }
        }
        // No node intercepted: the RGBA detect params are reset and the input is drawn into the
        // target's FBO, still returning false.
        input.rgbaDetect.reset();
        pipeline.draw(GlConstants.VERTEX_BUFFER,
                input.yBuffer, input.nv21Data, input.width, target.frame.fboId, input.coordsA, input.coordsB);

        return false;
    }

}
