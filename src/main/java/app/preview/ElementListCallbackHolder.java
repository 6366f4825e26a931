package app.preview;

import app.render.callback.ElementBase;

/**
 * A node that the hub's pipeline binds after {@link CameraStateComponent}; the elements that the
 * bound {@link app.render.callback.ElementListCallback}s list are bound by the hub's node list
 * itself ({@link app.camera.nodes.CallbackSink#onSourceBound}), so it only takes its place there.
 */
public class ElementListCallbackHolder implements ElementBase {
}
