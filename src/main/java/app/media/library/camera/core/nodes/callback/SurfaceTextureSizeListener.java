package app.media.library.camera.core.nodes.callback;

import camera.params.PreviewSize;

/**
 * A node of the preview engine's graph told the camera texture's new size (the preview size
 * scaled by the engine's preview scale) whenever it changes.
 */
public interface SurfaceTextureSizeListener {
    void onSurfaceTextureSizeChanged(PreviewSize size);
}
