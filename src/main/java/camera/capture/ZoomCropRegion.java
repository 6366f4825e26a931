/*
 * Computes a centred crop rectangle for a zoom factor and returns it from get(). setZoom clamps
 * the factor, takes half the sensor size divided by that factor on each side of the centre, and
 * moves every edge inward to an even coordinate. The constructor applies zoom 1, so get() never
 * returns null.
 */
package camera.capture;

import android.graphics.Rect;

import app.camera.holder.Getter;
import i.a.c.g.a.camera.util.CameraLogger;

/**
 * Zoom as a {@link CaptureRequest} parameter.
 */
public class ZoomCropRegion implements Getter {
    public final Rect sensorArea;

    public Rect cropRegion;
    public float maxZoom;

    public ZoomCropRegion(Rect sensorArea, float maxZoom) {
        this.sensorArea = sensorArea;
        this.maxZoom = maxZoom;
        setZoom(1f);
    }

    /**
     * Returns the clamped value, which is 1 if maxZoom is below 1. Example: 4000x3000 at 1.5 gives
     * deltas 1333 and 1000, so the edges 667, 500, 3333, 2500 become 668, 500, 3332, 2500.
     */
    public float setZoom(float value) {
        if (value > maxZoom) {
            value = maxZoom;
        }
        if (value < 1f) {
            value = 1f;
        }
        if (CameraLogger.enabled) {
            CameraLogger.debug("ZoomedCropRegion", "setZoom Value : " + value);
        }
        int centerX = sensorArea.width() / 2;
        int centerY = sensorArea.height() / 2;
        int deltaX = (int) (0.5f * sensorArea.width() / value);
        int deltaY = (int) (0.5f * sensorArea.height() / value);

        //把四条边都向内调整为偶数
        int left = centerX - deltaX;
        int top = centerY - deltaY;
        int right = centerX + deltaX;
        int bottom = centerY + deltaY;

        if (left % 2 != 0) {
            left = left + 1;
        }

        if (top % 2 != 0) {
            top = top + 1;
        }

        if (right % 2 != 0) {
            right = right - 1;
        }

        if (bottom % 2 != 0) {
            bottom = bottom - 1;
        }

        cropRegion = new Rect(
                left,
                top,
                right,
                bottom
        );
        return value;
    }

    @Override
    public Object get() {
        return cropRegion;
    }
}
