/*
 * One hook taking the same arguments as CameraBase.onPreviewRectChanged, which LayoutManager fills
 * with its 0..1 display-in-surface rect.
 */
package app.camera.impl.feature.listener;

import android.graphics.Rect;
import android.graphics.RectF;
import camera.params.AspectRatio;

/**
 * Preview rect changes.
 */
public interface CropRectListener {
    void onPreviewRectChanged(RectF previewRect, Rect displayRect, AspectRatio ratio);
}
