/*
 * Adapts a CameraImpl to the focus-control interface, sharing its cameraLock, parameter helpers
 * and isAeAfLocked flag. applyFocusParams and lockAeAf read the current Parameters under
 * cameraLock, change areas, focus mode or exposure lock, and commit with
 * CameraImpl.applyParameters. setFocusCallback runs one auto-focus cycle: it posts an
 * AutoFocusTimeoutTask and starts camera.autoFocus with an AutoFocusCallback, and both share
 * pendingTimeout.
 */
package app.camera.base;

import android.hardware.Camera;
import android.text.TextUtils;

import com.renvozo.library.media.camera.basecamera.CameraCapabilities;
import app.camera.base.CameraApi.PreviewStateListener;
import app.camera.facefocus.CameraFocusControl;
import camera.params.CropInfo;
import i.a.c.g.a.camera.util.CameraLogger;

import java.util.ArrayList;
import java.util.List;

public class FocusController implements CameraFocusControl {

    /**
     * Timeout task from the latest setFocusCallback; AutoFocusCallback removes it from the camera
     * handler and nulls it when the driver answers.
     */
    public Runnable pendingTimeout;

    public final CameraImpl cameraImpl;

    public FocusController(CameraImpl cameraImpl) {
        this.cameraImpl = cameraImpl;
    }

    @Override
    public boolean applyFocusParams(boolean focusTriggered,
                                    boolean updateFocusAreas, List<CropInfo> focusAreas,
                                    boolean updateMeteringAreas, List<CropInfo> meteringAreas,
                                    boolean updateFocusMode, String focusMode) {
        // Holding cameraLock keeps this read-modify-write from interleaving with
        // ParamsBuilder.apply or the rotation update, which would otherwise overwrite each other's
        // changes.
        synchronized (this.cameraImpl.cameraLock) {
            Camera.Parameters params = this.cameraImpl.getCameraParameters();
            boolean result = false;
            if (params != null) {
                if (updateFocusAreas) {
                    params.setFocusAreas(this.toCameraAreas(focusAreas));
                }

                if (updateMeteringAreas) {
                    params.setMeteringAreas(this.toCameraAreas(meteringAreas));
                }

                if (updateFocusMode && !TextUtils.isEmpty(focusMode)) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(this.cameraImpl.tag,
                                "ae af updateFocusAndExposureParameters set mode:"
                                        + focusMode + " isLocked:" + this.cameraImpl.isAeAfLocked);
                    }
                    // While AE/AF is locked the requested mode is not written: the mode becomes
                    // auto when auto-focus is supported, otherwise the current mode stays,
                    // matching ParamsBuilder.apply.
                    if (this.cameraImpl.isAeAfLocked) {
                        CameraCapabilities cameraConfigs = ((CameraCapabilities) this.cameraImpl.primaryConfig);
                        String autoFocusMode = cameraConfigs != null && cameraConfigs.autoFocusSupported ? "auto" : null;
                        if (autoFocusMode != null) {
                            params.setFocusMode(autoFocusMode);
                        }
                    } else {
                        params.setFocusMode(focusMode);
                    }
                }
                // false when the device rejected the change or no camera is open; nothing is
                // cached here, so a failed write leaves no state to undo.
                result = CameraImpl.applyParameters(this.cameraImpl,params);
            } else if (CameraLogger.enabled) {
                CameraLogger.error(this.cameraImpl.tag,
                        "Failed to trigger auto focus for camera parameters is null.");
            }
            return result;
        }
    }

    @Override
    public void cancelFocus() {
        this.cameraImpl.camera.cancelAutoFocus();
    }

    @Override
    public PreviewStateListener getFocusFlow() {
        return this.cameraImpl;
    }

    @Override
    public void lockAeAf(boolean lock) {
        synchronized (this.cameraImpl.cameraLock) {
            // Flags and exposure listeners are updated before parameters are read, so they reflect
            // the request even when the write below fails.
            this.cameraImpl.isAeAfLocked = lock;
            this.cameraImpl.isAeAfLockedBackup = lock;
            this.cameraImpl.notifyExposureChanged(lock);
            Camera.Parameters params = this.cameraImpl.getCameraParameters();
            CameraCapabilities cameraConfigs = ((CameraCapabilities) this.cameraImpl.primaryConfig);
            boolean result = false;
            if (params != null) {
                params.setAutoExposureLock(lock);
                String defaultFocusMode;
                if (lock) {
                    defaultFocusMode = cameraConfigs.autoFocusSupported ? "auto" : null;
                    if (defaultFocusMode != null) {
                        params.setFocusMode(defaultFocusMode);
                    }

                } else {
                    // Unlocking restores the focus mode cached in the capabilities;
                    // ParamsBuilder.apply stores a requested mode there even while locked, so a
                    // mode chosen during the lock takes effect now.
                    defaultFocusMode = cameraConfigs.focusMode;
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(this.cameraImpl.tag, "ae af reset mode:" + defaultFocusMode);
                    }
                    params.setFocusMode(defaultFocusMode);
                }
                result = CameraImpl.applyParameters(this.cameraImpl,params);
                if (CameraLogger.enabled) {
                    CameraLogger.debug(this.cameraImpl.tag, "lock ae af, set value:" + lock + " result:" + result);
                }
            } else if (CameraLogger.enabled) {
                CameraLogger.error(this.cameraImpl.tag, "Failed to set ae af for camera parameters is null.");
            }
        }
    }

    @Override
    public void resetFocus() {

    }

    @Override
    public void setFocusCallback(FocusApplyCallback callback) {
        // Remove previous timeout task if has.
        Runnable target = this.pendingTimeout;
        if (target != null) {
            this.cameraImpl.cameraHandler.removeCallbacks(target);
        }
        this.pendingTimeout = null;
        // Start a new auto focus behavior and schedule a timeout task.
        this.pendingTimeout = new AutoFocusTimeoutTask(this, callback);
        // If the driver has not answered within 3000 ms, AutoFocusTimeoutTask reports success true
        // to the same callback.
        this.cameraImpl.cameraHandler.postDelayed(this.pendingTimeout, 3000);
        this.cameraImpl.camera.autoFocus(new AutoFocusCallback(this, callback));
    }

    public final List<Camera.Area> toCameraAreas(List<CropInfo> areas) {
        // Null or empty input gives null rather than an empty list, so the driver receives no
        // areas.
        if (areas == null || areas.isEmpty()) {
            return null;
        }
        List<Camera.Area> cameraAreas = new ArrayList<>();
        for (CropInfo cropInfo : areas) {
            // Each CropInfo becomes one area, with its crop rectangle and its orientation value
            // used as the area weight.
            cameraAreas.add(new Camera.Area(cropInfo.cropRect, cropInfo.orientation));
        }
        return cameraAreas;
    }
}
