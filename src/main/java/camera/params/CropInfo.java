/*
 * Pairs an orientation with a crop rectangle.
 */
package camera.params;

import android.graphics.Rect;

public class CropInfo {
    public final int orientation;
    public final Rect cropRect;

    public CropInfo(final int orientation, final Rect cropRect) {
        this.orientation = orientation;
        // Copies the rect, so later changes to the caller's Rect do not alter this one.
        this.cropRect = new Rect(cropRect);
    }
}
