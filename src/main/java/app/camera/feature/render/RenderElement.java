package app.camera.feature.render;

import app.render.callback.ElementBase;

/**
 * An element of the render partner's graph that is told to stop issuing work when the pipeline
 * goes inactive, before the partner's stages are released.
 */
public interface RenderElement extends ElementBase {
    void stop();
}
