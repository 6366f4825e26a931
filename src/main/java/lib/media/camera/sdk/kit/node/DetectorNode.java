package lib.media.camera.sdk.kit.node;

import app.render.callback.ElementBase;

/**
 * A camera node that takes detection work: the engine's receivers extend it, and the node
 * managers hand their nodes out as DetectorNodes; it is bound to the camera's node list.
 */
public interface DetectorNode extends ElementBase {
}
