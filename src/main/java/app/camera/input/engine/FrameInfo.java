package app.camera.input.engine;

import android.graphics.RectF;

/**
 * What a camera source binder keeps about its preview: the crop rect it was last given, the camera
 * facing (label), the sensor orientation (frameIndex) and how many times the preview was prepared
 * (count; the next stream id).
 */
public class FrameInfo {
    public final RectF cropRect = new RectF();
    public String label;
    public int frameIndex;
    public int count;
}
