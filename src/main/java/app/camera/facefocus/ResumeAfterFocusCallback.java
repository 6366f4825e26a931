/*
 * Handles the focus result of one manual trigger. While the feature still has a camera, it cancels
 * the focus, stops the flow on a failure where isVideoStabilizationSupported is true or otherwise
 * resets the flow listener, and clears focusTriggered. In every case, a saved mode other than
 * "auto" is then reapplied with the areas cleared.
 */
package app.camera.facefocus;

import app.camera.base.CameraApi.PreviewStateListener;
import i.a.c.g.a.camera.util.CameraLogger;
import camera.params.CameraCapabilities;

/**
 * 聚焦重置请求
 */
public class ResumeAfterFocusCallback implements CameraFocusControl.FocusApplyCallback {
    public final ManualFocusFeature feature;
    public final CameraCapabilities cameraInfo;
    public final String focusMode;
    public final boolean notifyPreview;

    public ResumeAfterFocusCallback(ManualFocusFeature feature,
                                    CameraCapabilities cameraInfo,
                                    String focusMode,
                                    boolean notifyPreview) {
        this.feature = feature;
        this.cameraInfo = cameraInfo;
        this.focusMode = focusMode;
        this.notifyPreview = notifyPreview;
    }

    @Override
    public void onFocusResult(boolean success) {
        // Skipped once the feature is released, but the finally block still tries to restore the
        // mode.
        try {
            if (feature.camera != null) {
                feature.focusControl.cancelFocus();
                if (!success && cameraInfo.isVideoStabilizationSupported()) {
                    feature.stopFocusFlow();
                } else {
                    PreviewStateListener listener = feature.focusStateListener;
                    if (listener != null) {
                        listener.onCameraOpened();
                    }
                }
                feature.focusTriggered = false;
            }
        } catch (Exception e) {
            // Cleared here as well, so the next trigger does not cancel a stale focus.
            feature.focusTriggered = false;
            if (CameraLogger.enabled) {
                CameraLogger.errorThrowable("DefaultManualFocusExposure", e);
            }
        } finally {
            // 恢复对焦前的对焦模式并清除区域
            if (!"auto".equals(focusMode)) {
                // Both has-area flags are false, so no areas are sent and no listener is notified;
                // only the saved mode is applied, with switchAuto set.
                if (feature.applyFocus(false, false, null, false, null, true, focusMode)) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("DefaultManualFocusExposure", "Resume to " + focusMode + " mode and clear areas.");
                    }
                } else if (CameraLogger.enabled) {
                    CameraLogger.error("DefaultManualFocusExposure", "Failed to resume to " + focusMode + " mode.");
                }
            }
        }
    }
}
