package sdk.lib.media.camera.core.callback.listener;

import app.render.callback.ElementBase;

/**
 * Marks an engine part that takes part in the camera layout. MTCamera implements it; no member
 * of it is called through this type.
 */
public interface LayoutListener extends ElementBase {
}
