package app.media.plugin.listener;

import camera.params.AspectRatio;
import camera.params.Size2;

/**
 * Told about the preview's viewport, display rotation and aspect ratio.
 */
public interface LayoutListener {
    void onViewportChanged(Size2 size);

    void onDisplayRotation(int rotation);

    void onAspectRatio(AspectRatio aspectRatio);
}
