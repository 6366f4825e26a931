/*
 * Mutable holder of preview geometry and orientation: rectangles, sizes, orientation angles, flip
 * and mirror flags, and two texture keys. Fields are public and set by callers. The methods derive
 * the texture orientation and choose which texture size is active.
 */
package app.camera.input.engine;

import android.graphics.Rect;
import android.graphics.RectF;

import camera.sdk.device.PictureUtils;
import camera.params.AspectRatio;
import camera.params.Size2;
import i.a.c.g.a.camera.util.CameraLogger;
import media.capture.sdk.core.render.engine.DetectParams;
import i.a.c.g.b.a.frame.state.ProgramKey;

public class PreviewInfoManager {
    private static final String TAG = "CameraPreviewInfoManager";

    public final DetectParams cropRect = new DetectParams();
    public final RectF previewRectF = new RectF();
    public final Rect previewRect = new Rect();
    public final RectF surfaceRectF = new RectF();
    public final Size2 previewSize = new Size2();
    public final Size2 textureSize = new Size2();
    public final Size2 outputSize = new Size2();
    public final Size2 displaySize = new Size2();

    public int rotation;
    /**
     * Both orientations start at 90 until callers set them.
     */
    public int textureOrientation = 90;
    public int displayOrientation = 90;
    public boolean flipped = false;
    public boolean mirrored;
    public float scale;

    public int sampleMode = 1;
    public AspectRatio frameInfo;

    public boolean enabled = true;

    public ProgramKey currentTexture;
    public final ProgramKey previewTexture = new ProgramKey(null, "preview");

    public float[] transformMatrix;
    public int flipMode;

    public final void correctOrientation() {
        // Recomputed from flipped and displayOrientation. Call this after changing either one, or
        // textureOrientation keeps its old value.
        textureOrientation = PictureUtils.getTextureOrientation(flipped, displayOrientation);
        if (CameraLogger.enabled) {
            CameraLogger.debug(TAG, "corrected texture orientation:" + textureOrientation);
        }
    }

    public void setPreviewTextureSize(int width, int height) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(TAG, "setPreviewTextureSize width:" + width + " height:" + height);
        }

        // Only the preview key changes; while currentTexture is set, getActiveSize keeps returning
        // that key's size instead.
        previewTexture.params.width = width;
        previewTexture.params.height = height;
    }

    public Size2 getActiveSize() {
        // A non-null currentTexture takes precedence, and null falls back to the preview texture.
        // The Size2 object itself is returned, so a caller's edits change the stored size.
        return currentTexture != null ? currentTexture.params : previewTexture.params;
    }
}
