/*
 * Makes one focus request at the centre of the manager's preview rect, with area flags from its
 * preview focus mode and priority 1, so an active touch focus lock refuses it.
 */
package app.camera.focus;

import i.a.c.g.a.camera.util.CameraLogger;

/**
 * Focuses on the centre of the preview once the preview is ready.
 */
public class PreviewFocusTask implements Runnable {
    public final MTCameraFocusManager focusManager;

    public PreviewFocusTask(MTCameraFocusManager focusManager) {
        this.focusManager = focusManager;
    }

    @Override
    public void run() {
        final MTCameraFocusManager f = focusManager;
        // A preview rect of (0,0,1080,1920) targets (540,960); unlike a touch focus, success sets
        // no timed lock.
        final int x = f.mPreviewRect.centerX();
        final int y = f.mPreviewRect.centerY();
        final boolean focusMode = "FOCUS_ONLY".equals(f.mConfigPreviewFocusMode) || "FOCUS_AND_METERING".equals(f.mConfigPreviewFocusMode);
        final boolean meteringMode = "METERING_ONLY".equals(f.mConfigPreviewFocusMode) || "FOCUS_AND_METERING".equals(f.mConfigPreviewFocusMode);
        boolean focused = f.autoFocusSilently(1,
                x, y,
                f.mFocusAreaWidth, f.mFocusAreaHeight,
                focusMode, meteringMode, f.mConfigLockOnPreview);
        if (focused) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTCameraFocusManager", "Try to focus on preview ready.");
            }
        }
    }
}
