package app.camera.impl.feature.listener;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * The valid (visible) preview area changes.
 */
public interface FocusAreaListener {
    void onValidRectChange(RectF displayRect, boolean displayRectChanged, Rect validRect, boolean validRectChanged, Rect previewRect);
}
