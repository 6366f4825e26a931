package app.camera.impl;

import android.graphics.Rect;
import android.graphics.RectF;

import camera.params.AspectRatio;
import camera.params.PreviewParams;
import camera.params.PreviewSize;

/**
 * Lays the preview out in the camera layout: the display rect (the part of the layout that shows
 * the preview, at the requested aspect ratio, inside the preview margins), the surface rect (the
 * preview frame at its own ratio, scaled to cover the display rect and centred on it) and the
 * display rect as a part of the surface (normalizedRect, 0..1), which the camera hands to its
 * layout listeners.
 */
public class LayoutManager {
    public final CameraImpl camera;
    public PreviewParams lastParams;
    public PreviewSize previewSize;
    public final Rect surfaceRect = new Rect();
    public final Rect displayRect = new Rect();
    public final Rect coverRect = new Rect();
    public final Rect contentRect = new Rect();
    public final RectF normalizedRect = new RectF(0.0F, 0.0F, 1.0F, 1.0F);
    public int layoutWidth;
    public int layoutHeight;
    public int screenRotation = 1;

    public LayoutManager(CameraImpl camera) {
        this.camera = camera;
    }

    /**
     * Takes new preview parameters; true when the layout changed with them.
     */
    public boolean applyPreviewParams(PreviewParams params) {
        if (params == null || params.equals(lastParams)) {
            return false;
        }
        lastParams = new PreviewParams(params);
        return updateLayout(shouldAnimate(), getTargetRatio(), false);
    }

    public AspectRatio getTargetRatio() {
        return lastParams != null ? lastParams.aspectRatio : camera.previewParams.aspectRatio;
    }

    public boolean shouldAnimate() {
        return camera.cameraLayout != null && camera.cameraLayout.animEnabled;
    }

    /**
     * Computes the rects for the layout size, ratio and preview size; true when the display or
     * surface rect changed. The new rects go to the camera when they changed or notify is set.
     */
    public boolean updateLayout(boolean animate, AspectRatio ratio, boolean notify) {
        if (layoutWidth <= 0 || layoutHeight <= 0) {
            return false;
        }
        PreviewParams params = lastParams != null ? lastParams : camera.previewParams;
        int areaLeft = params.previewMarginLeft;
        int areaTop = params.previewMarginTop;
        int areaWidth = layoutWidth - params.previewMarginLeft - params.previewMarginRight;
        int areaHeight = layoutHeight - params.previewMarginTop - params.previewMarginBottom;
        if (areaWidth <= 0 || areaHeight <= 0) {
            return false;
        }

        // Height over width of the display, as for a portrait screen (16:9 gives 1.78).
        float displayRatio = ratio == null ? Float.NaN : ratio.getRatio();
        int width = areaWidth;
        int height = areaHeight;
        if (!Float.isNaN(displayRatio) && displayRatio > 0) {
            height = Math.round(areaWidth * displayRatio);
            if (height > areaHeight) {
                height = areaHeight;
                width = Math.round(areaHeight / displayRatio);
            }
        }
        int left = areaLeft + (areaWidth - width) / 2;
        int top = areaTop + params.previewOffsetY;
        Rect newDisplay = new Rect(left, top, left + width, top + height);

        // The preview frame is landscape (e.g. 1280x720); on a portrait screen its height over
        // width is the long side over the short side.
        Rect newSurface = new Rect(newDisplay);
        if (previewSize != null && previewSize.width > 0 && previewSize.height > 0) {
            float frameRatio = Math.max(previewSize.width, previewSize.height) * 1.0F
                    / Math.min(previewSize.width, previewSize.height);
            int surfaceWidth = width;
            int surfaceHeight = Math.round(width * frameRatio);
            if (surfaceHeight < height) {
                surfaceHeight = height;
                surfaceWidth = Math.round(height / frameRatio);
            }
            int surfaceLeft = newDisplay.centerX() - surfaceWidth / 2;
            int surfaceTop = newDisplay.centerY() - surfaceHeight / 2;
            newSurface.set(surfaceLeft, surfaceTop, surfaceLeft + surfaceWidth, surfaceTop + surfaceHeight);
        }

        boolean displayChanged = !newDisplay.equals(displayRect);
        boolean surfaceChanged = !newSurface.equals(surfaceRect);
        displayRect.set(newDisplay);
        surfaceRect.set(newSurface);
        coverRect.set(newDisplay);
        contentRect.set(newDisplay);
        contentRect.intersect(0, 0, layoutWidth, layoutHeight);
        normalizedRect.set((newDisplay.left - newSurface.left) * 1.0F / newSurface.width(),
                (newDisplay.top - newSurface.top) * 1.0F / newSurface.height(),
                (newDisplay.right - newSurface.left) * 1.0F / newSurface.width(),
                (newDisplay.bottom - newSurface.top) * 1.0F / newSurface.height());

        if (displayChanged || surfaceChanged || notify) {
            if (camera.cameraLayout != null) {
                camera.cameraLayout.setAnimEnabled(animate);
            }
            camera.setDisplayRects(normalizedRect, displayChanged, displayRect, surfaceChanged, surfaceRect);
            camera.onPreviewRectChanged(normalizedRect, displayRect, ratio);
        }
        return displayChanged || surfaceChanged;
    }
}
