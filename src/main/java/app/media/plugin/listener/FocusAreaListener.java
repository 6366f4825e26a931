package app.media.plugin.listener;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Told when the valid preview area changes.
 */
public interface FocusAreaListener {
    void onValidRectChange(RectF rectF, boolean rectFixRatio, Rect fixedRect, boolean isMatchWH,
                           Rect photoRect);
}
