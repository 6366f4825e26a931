/*
 * Turns a tap point into focus and metering areas and applies them on the camera thread.
 * triggerFocus sizes the areas, drops any that the capabilities or the lock state rule out,
 * cancels a trigger that is still pending, and then applies the areas in "auto" mode with AE/AF
 * locked. On success it marks a trigger as pending and registers a ResumeAfterFocusCallback, which
 * later clears that mark and restores the previous mode. The request is dropped unless previewing
 * is true.
 */
package app.camera.facefocus;

import android.graphics.Rect;

import com.renvozo.library.media.camera.MTCamera;

import app.camera.nodes.CallbackSink;
import i.a.c.g.a.camera.util.CameraLogger;
import camera.params.CameraCapabilities;
import camera.params.CropInfo;
import camera.sdk.device.PictureUtils;

import java.util.List;

public class ManualFocusFeature extends AbstractFocusFeature {

    /**
     * Set from a successful apply until the result callback or an error path clears it; a new
     * trigger made while it is true cancels the earlier focus first.
     */
    public boolean focusTriggered;
    /**
     * Only onPreviewStarted and onPreviewStopped change this gate.
     */
    public boolean previewing = false;

    public ManualFocusFeature() {
    }

    @Override
    public void onParamsUpdated(CallbackSink sink) {
    }

    @Override
    public void onPreviewStarted() {
        previewing = true;
    }

    @Override
    public void onPreviewStopped() {
        previewing = false;
    }

    @Override
    public String getTag() {
        return "DefaultManualFocusExposure";
    }

    /**
     * Camera and capabilities are checked on the caller thread, and everything else runs in a task
     * posted through runOnCameraThread, which is dropped when there is no camera handler. The
     * outcome is reported only through logs, listeners and the flow listener.
     */
    @Override
    public void triggerFocus(final int x, final int y, final Rect areas,
                             final int halfWidth, final int halfHeight,
                             final boolean focusAreaEnabled,
                             final boolean meteringEnabled,
                             final boolean updateState) {

        final MTCamera camera = this.camera;
        if (cameraInfo == null || camera == null) {
            return;
        }

        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                //计算对焦坐标 相对于 areas
                int focusX = x - areas.left;
                int focusY = y - areas.top;

                // The half sizes are halved again for the focus areas, and metering uses 1.5 times
                // that: halfWidth 200 gives 100 and 150, while 101 gives 50 and 75 after integer
                // truncation.
                int focusHalfWidth = halfWidth / 2;
                int focusHalfHeight = halfHeight / 2;

                List<CropInfo> focusAreas = null, meteringAreas = null;
                if (focusAreaEnabled) {
                    // Rotation is always passed as 1.
                    focusAreas = computeAreas(focusX, focusY, areas, focusHalfWidth, focusHalfHeight, 1, cameraInfo);
                }

                if (meteringEnabled) {
                    meteringAreas = computeAreas(focusX, focusY, areas, (int) (focusHalfWidth * 1.5f), (int) (focusHalfHeight * 1.5f), 1, cameraInfo);
                }

                // Read inside the task, so a preview that stops after the post still cancels the
                // request.
                if (!previewing) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error("DefaultManualFocusExposure", "You must start preview before trigger focus.");
                    }
                    return;
                }
                CameraCapabilities info = cameraInfo;
                if (info == null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error("DefaultManualFocusExposure", "Opened camera info must not be null on auto focus.");
                    }
                    return;
                }

                // Rejected only when isVideoStabilizationSupported and isMirrored are both false;
                // when just one is true, the matching list is kept and the other is nulled below.
                if (!info.isVideoStabilizationSupported() && !cameraInfo.isMirrored()) {
                    if (CameraLogger.enabled) {
                        CameraLogger.warn("DefaultManualFocusExposure", "Camera device don't support focus or metering.");
                    }
                    return;
                }

                if (cameraInfo.getColorEffect() == null) {
                    if (CameraLogger.enabled) {
                        CameraLogger.warn("DefaultManualFocusExposure", "Failed to auto focus for current focus mode is null.");
                    }
                    return;
                }

                // An AF lock blocks the whole request, while an AE-only lock lets focus areas
                // through and drops metering below.
                if (afLocked) {
                    if (CameraLogger.enabled) {
                        CameraLogger.warn("DefaultManualFocusExposure", "Failed to auto focus for current ae af state has locked.");
                    }
                    return;
                }

                CameraCapabilities currentInfo = cameraInfo;
                if (!currentInfo.isVideoStabilizationSupported()) {
                    focusAreas = null;
                }
                // afLocked already returned above, so here isAeAfLocked reflects only aeLocked.
                if (isAeAfLocked() || !currentInfo.isMirrored()) {
                    meteringAreas = null;
                }

                // The current mode comes from getColorEffect and the candidates from
                // getSupportedFlashModes. The switch to "auto" is requested only when "auto" is
                // not current and is in that list, and the original mode is kept for the callback
                // to restore.
                String currentFocusMode = currentInfo.getColorEffect();
                List supportedModes = currentInfo.getSupportedFlashModes();
                boolean needResumeToAuto = false;

                if (!"auto".equals(currentFocusMode)
                        && PictureUtils.containsItem("auto", supportedModes)) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("DefaultManualFocusExposure", "Switch to AUTO mode to trigger focus.");
                    }
                    needResumeToAuto = true;
                }

                try {
                    // A trigger still waiting for its result is cancelled and the flow listener is
                    // reset through onCameraOpened before the new apply.
                    if (focusTriggered) {
                        focusControl.cancelFocus();
                        focusTriggered = false;
                        if (focusStateListener != null) {
                            focusStateListener.onCameraOpened();
                        }
                    }
                    // The has-area flags follow the lists, so a list nulled above is neither sent
                    // nor reported to listeners.
                    boolean applied = applyFocus(true, focusAreas != null, focusAreas, meteringAreas != null, meteringAreas, needResumeToAuto, "auto");
                    if (applied) {
                        focusTriggered = true;
                        if (focusStateListener != null) {
                            focusStateListener.onPreviewStateChanged(updateState);
                        }
                        // The pre-trigger mode and capabilities are captured so the restore uses
                        // this trigger's values even if cameraInfo changes later.
                        ResumeAfterFocusCallback callback = new ResumeAfterFocusCallback(ManualFocusFeature.this, currentInfo, currentFocusMode, updateState);
                        focusControl.setFocusCallback(callback);
                    } else {
                        if (CameraLogger.enabled) {
                            CameraLogger.error("DefaultManualFocusExposure", "Failed to trigger auto focus for unable to apply camera parameters.");
                        }
                    }

                } catch (Exception e) {
                    // Any failure resets the focus, and a pending trigger is ended by stopping the
                    // flow and cancelling; errors from this cleanup are only printed.
                    e.printStackTrace();
                    try {
                        if (CameraLogger.enabled) {
                            CameraLogger.error("DefaultManualFocusExposure", "Failed to trigger auto focus: " + e.getMessage());
                        }
                        focusControl.resetFocus();
                        if (focusTriggered) {
                            stopFocusFlow();
                            focusTriggered = false;
                            focusControl.cancelFocus();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        });
    }

}
