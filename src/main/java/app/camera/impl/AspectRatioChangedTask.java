/*
 * Runnable that applies the follow-up to an aspect-ratio change on a CameraImpl. It may first
 * refresh the cover view. Then, only if the camera is ready, it either reopens the camera through
 * controller or resets previewCoverHidden and posts onPreviewStarted on handler. Both restart
 * flags lead to the same reopen path. When the camera is not ready, nothing happens after the
 * optional cover update.
 */
package app.camera.impl;

import com.renvozo.library.media.camera.MTCameraLayout;

import i.a.c.g.a.camera.util.CameraLogger;

public class AspectRatioChangedTask implements Runnable {

    public final CameraImpl camera;
    public final boolean updateCover;
    public final boolean restartPreview;
    public final boolean restartRequired;

    /**
     * Parameter names differ from the fields: restartNeeded fills restartPreview and
     * fullRestartNeeded fills restartRequired.
     */
    public AspectRatioChangedTask(CameraImpl camera, boolean updateCover, boolean restartNeeded, boolean fullRestartNeeded) {
        this.camera = camera;
        this.updateCover = updateCover;
        this.restartPreview = restartNeeded;
        this.restartRequired = fullRestartNeeded;
    }

    @Override
    public void run() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "onAspectRatioChanged post run");
        }
        if (this.updateCover) {
            this.camera.updateCoverView();
        }
        if (this.camera.isCameraReady() && (this.restartPreview || this.restartRequired)) {
            // otherCameraId is cleared on every reopen and refilled only for isSpecialModel. It
            // takes the backup config name when isSameAsBackup holds, else the active config name
            // when isSameAsPrimary holds, else it stays null.
            this.camera.otherCameraId = null;
            if (this.camera.isSpecialModel) {
                if (this.camera.controller.isSameAsBackup()) {
                    this.camera.otherCameraId = this.camera.controller.getBackupConfigName();
                } else if (this.camera.controller.isSameAsPrimary()) {
                    this.camera.otherCameraId = this.camera.controller.getActiveConfigName();
                }
            }
            this.camera.controller.open();
        } else if (this.camera.isCameraReady()) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTCameraImpl", "onAspectRatioChanged post firstFrameAvailable : " + this.camera.previewCoverHidden.get());
            }
            // The log above prints the old value. It is reset to false before either
            // preview-started path is posted.
            this.camera.previewCoverHidden.set(false);
            MTCameraLayout cl = this.camera.cameraLayout;
            // A null layout, or a valid rect equal to the display rect, skips the surface refresh.
            if (cl == null || cl.validRect.equals(cl.displayRect)) {
                this.camera.handler.post(new Runnable() {

                    @Override
                    public void run() {
                        AspectRatioChangedTask.this.camera.onPreviewStarted();
                    }
                });
                return;
            }
            // This path uses two handler passes. requestSurfaceLayoutUpdate runs in the first, and
            // onPreviewStarted is posted from inside it, so it runs on a later pass after the
            // layout update.
            this.camera.handler.post(new Runnable() {

                @Override
                public void run() {
                    CameraImpl.requestSurfaceLayoutUpdate(AspectRatioChangedTask.this.camera);
                    AspectRatioChangedTask.this.camera.handler.post(new Runnable() {

                        @Override
                        public void run() {
                            AspectRatioChangedTask.this.camera.onPreviewStarted();
                        }
                    });
                }
            });
        }
    }
}
