package media.library.camera.engine.base.nodes;

import app.render.callback.ElementBase;
import i.a.c.g.b.a.frame.state.RenderRequest;

/**
 * A node that draws what a detection node found: the texture dispatcher hands it, per frame, the
 * detect data that the detector stored under its node key (onDetectData while the frame is drawn,
 * onSendData once the frame is out).
 */
public interface RenderNode extends ElementBase {
    boolean isDetectDataRequired();

    String getNodeKey();

    void onDetectData(Object data, RenderRequest request);

    void onSendData(Object data);
}
