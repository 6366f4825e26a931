/*
 * Hides the preview cover of the camera's layout, clearing coverPending first. An idle cover is
 * marked not shown, made transparent, redrawn and has its icon hidden. A cover whose animator is
 * running only gets hidePending set, so the hide waits for the animation. A null layout or cover
 * leaves the view untouched apart from coverPending.
 */
package app.camera.impl;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.renvozo.library.media.camera.MTCameraLayout;

import i.a.c.g.a.camera.util.CameraLogger;

/**
 * 隐藏相机预览封面
 */
public class HidePreviewCoverTask implements Runnable {

    public final CameraImpl camera;

    public HidePreviewCoverTask(CameraImpl camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "onHidePreviewCover() called");
        }
        MTCameraLayout layout = this.camera.cameraLayout;
        if (layout != null) {
            layout.coverPending = false;
            MTCameraLayout.PreviewCover cover = layout.previewCover;
            if (cover != null) {
                if (!cover.animator.isRunning()) {
                    cover.shown = false;
                    cover.setBackgroundColor(Color.TRANSPARENT);
                    cover.invalidate();
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("MTCameraLayout", "Hide preview cover.");
                    }
                    Drawable coverDrawable = cover.icon;
                    if (coverDrawable != null) {
                        // Passing false as restart hides the drawable without forcing any
                        // animation it has to restart.
                        coverDrawable.setVisible(false, false);
                    }
                } else {
                    // 动画进行中，待动画结束后再隐藏
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("MTCameraLayout", "Hide preview cover on anim end.");
                    }
                    cover.hidePending = true;
                }
            }
        }
        CameraLogger.debug("MTCameraImpl", "callbackOnHidePreviewCover is already run");
    }
}
