/*
 * Drives triggered focus and metering on the camera thread and watches the accelerometer through a
 * shake detector while the preview runs. triggerFocus switches to auto mode with computed focus
 * and metering areas and saves the prior mode. AutoFocusCallback then records a lock or, on a
 * failed focus, calls resumeFocusMode to restore that mode. FocusResetTask and FocusRetryTask also
 * call resumeFocusMode, with focusResetScheduled keeping at most one reset pending. The public
 * flags are read and written by callbacks and queued tasks, so they are the state these classes
 * share.
 */
package app.camera.facefocus;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.renvozo.library.media.camera.MTCamera;

import sensor.shake.ShakeDetector;
import sensor.shake.ShakeSensorBase;
import app.camera.log.DebugHelper;
import app.camera.nodes.CallbackSink;
import camera.params.CameraCapabilities;
import camera.sdk.device.PictureUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Focus and Metering Controller based on Shake Detector (Accelerometer)
 */
public class ShakenFocusController extends AbstractFocusFeature implements FaceMeteringController.FocusStateListener {
    private static final String TAG = "ShakenClearFocusExposureOne";
    /**
     * True while a triggered auto focus is in progress.
     */
    public boolean focusInProgress;
    /**
     * Set when a triggered focus succeeds; cleared by onRelease and by resumeFocusMode whenever
     * camera info is present.
     */
    public volatile boolean focusLocked;
    /**
     * While this is false, triggerFocus does nothing beyond a debug log; start/stopSensorTracking
     * set and clear it.
     */
    public boolean previewStarted = false;
    /**
     * Records whether the last trigger had focus regions; resumeFocusMode restores focus areas and
     * a non-auto mode only when it is true.
     */
    public boolean hasFocusArea = true;

    /**
     * Wall-clock millisecond time of the last successful focus; -1 until then and after onRelease.
     */
    public long lastFocusTime = -1L;

    /**
     * Set before FocusResetTask is posted and cleared in that task's finally block, so only one
     * reset is queued at a time.
     */
    public volatile boolean focusResetScheduled;
    /**
     * Focus mode in use before switching to auto for a triggered focus.
     */
    public String focusMode;

    /**
     * Shake detector object that monitors shake events.
     */
    public ShakeDetector shakeDetector;
    /**
     * Listener for {@link ShakeDetector}.
     */
    public ShakeDetector.ShakeListener sensorListener = new WeakShakeListener(this);

    /**
     * The listener handed to the detector holds this controller only through a WeakReference.
     */
    public ShakenFocusController(Context context) {
        shakeDetector = new ShakeDetector(context.getApplicationContext(), sensorListener);
        shakeDetector.threshold = 0.299f;
    }

    public void startSensorTracking() {
        // The flag is set even on the branch that unregisters the sensor.
        previewStarted = true;
        ShakeSensorBase detector = shakeDetector;
        Sensor sensor = detector.sensor;
        if (sensor != null) {
            // Already registered: unregister instead
            SensorManager sensorManager = detector.sensorManager;
            if (sensorManager != null) {
                sensorManager.unregisterListener(detector, sensor);
            }
            detector.sensor = null;
        } else {
            // The manager is fetched once by the sensor service name and reused by later calls.
            if (detector.sensorManager == null) {
                detector.sensorManager = (SensorManager) detector.context.getApplicationContext().getSystemService("sensor");
            }
            // Type 1 is the accelerometer and rate 1 is SENSOR_DELAY_GAME; a call made while
            // registered unregisters instead, so each start must alternate with a stop.
            detector.sensor = detector.sensorManager.getDefaultSensor(1);
            detector.sensorManager.registerListener(detector, detector.sensor, 1);
        }
    }

    public void stopSensorTracking() {
        previewStarted = false;
        ShakeSensorBase detector = shakeDetector;
        Sensor sensor = detector.sensor;
        if (sensor != null) {
            SensorManager sensorManager = detector.sensorManager;
            if (sensorManager != null) {
                sensorManager.unregisterListener(detector, sensor);
            }
        }
        // The sensor is cleared even when none was registered, so repeated stops leave the
        // detector idle.
        detector.sensor = null;
    }

    /** The preview started (the features hear it as a StartListener): track shakes. */
    @Override
    public void onPreviewStarted() {
        startSensorTracking();
    }

    @Override
    public void onPreviewStopped() {
        stopSensorTracking();
    }

    public void onParamsUpdated(CallbackSink paramsSettable) {
    }

    @Override
    public void onRelease() {
        // With camera and cameraInfo gone, later triggerFocus calls post nothing and
        // resumeFocusMode skips everything after cancelling.
        camera = null;
        cameraInfo = null;
        notifyListeners(true, null, true, null);
        // Unregisters the sensor as stopSensorTracking does, but leaves previewStarted as it is.
        ShakeSensorBase detector = shakeDetector;
        Sensor sensor = detector.sensor;
        if (sensor != null) {
            SensorManager sensorManager = detector.sensorManager;
            if (sensorManager != null) {
                sensorManager.unregisterListener(detector, sensor);
            }
        }
        detector.sensor = null;
        // Restores the field defaults, so a reopened camera starts unlocked with no saved mode.
        focusMode = null;
        hasFocusArea = true;
        focusLocked = false;
        lastFocusTime = -1L;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Holding the controller through a WeakReference keeps the detector's listener from keeping it
     * reachable.
     */
    public static class WeakShakeListener implements ShakeDetector.ShakeListener {
        public WeakReference<ShakenFocusController> target;

        public WeakShakeListener(ShakenFocusController target) {
            this.target = new WeakReference<>(target);
        }
    }

    /**
     * Cancels any running focus, then reapplies the given mode with null areas. For
     * ("continuous-picture", true), resumed is true; for ("auto", true), it is false; a null mode
     * behaves like a non-auto one.
     */
    public final void resumeFocusMode(String focusMode, boolean hasFocusArea) {
        try {
            // A cancel failure is only logged, so the restore still runs.
            focusControl.cancelFocus();
        } catch (Exception e) {
            if (DebugHelper.debug) {
                DebugHelper.logThrowable(TAG, e);
            }
        }
        CameraCapabilities cameraInfo = this.cameraInfo;
        if (cameraInfo != null) {
            boolean autoMode = "auto".equals(focusMode);
            boolean resumed = !autoMode && hasFocusArea;
            boolean fSuc = cameraInfo.isFocusSupported() && hasFocusArea;
            // isMirrored is passed as the metering flag, as it is in triggerFocus.
            boolean mSuc = cameraInfo.isMirrored();
            if (applyFocus(false, fSuc, null, mSuc, null, resumed, focusMode)) {
                if (DebugHelper.debug) {
                    DebugHelper.log(TAG, "Resume to " + focusMode + " mode and clear areas, focus and metering support : " + fSuc + " " + mSuc + " " + hasFocusArea);
                }
            } else if (DebugHelper.debug) {
                DebugHelper.loge(TAG, "Failed to resume to " + focusMode + " mode, focus and metering support : " + fSuc + " " + mSuc + " " + hasFocusArea);
            }
            // The lock is cleared whether or not applyFocus succeeded.
            this.focusLocked = false;
        }
    }

    /**
     * Parameters are used by position, not by name: focusSize and meteringSize give the point and
     * x and y the full area size. With (540, 960, areas at (0,0), 200, 300), focus uses a
     * half-size of 100x150 around (540, 960) and metering uses 150x225.
     */
    @Override
    public void triggerFocus(final int focusSize, final int meteringSize, final Rect areas, final int x, final int y, final boolean shake, final boolean silently, final boolean updateParams) {
        MTCamera camera = this.camera;
        final CameraCapabilities cameraInfo = this.cameraInfo;
        // Nothing is posted without both camera and info; the posted task reads cameraInfo again
        // because it may change before the task runs.
        if (cameraInfo != null && camera != null) {
            runOnCameraThread(new Runnable() {
                @Override
                public void run() {
                    int focusX = focusSize - areas.left;
                    int focusY = meteringSize - areas.top;
                    int focusWidth = x / 2;
                    int focusHeight = y / 2;
                    // shake selects focus regions and silently selects metering regions; each
                    // stays null when its flag is false.
                    List regions = shake ? ShakenFocusController.this.computeAreas(focusX, focusY, areas, focusWidth, focusHeight, 1, cameraInfo) : null;
                    List meteringRegions = silently ? ShakenFocusController.this.computeAreas(focusX, focusY, areas, (int)((float)focusWidth * 1.5F), (int)((float)focusHeight * 1.5F), 1, cameraInfo) : null;
                    String message;
                    CameraCapabilities currentInfo = ShakenFocusController.this.cameraInfo;
                    // Every failed precondition returns; in debug builds it logs first, and
                    // message only feeds that log.
                    if (!ShakenFocusController.this.previewStarted) {
                        if (!DebugHelper.debug) {
                            return;
                        }

                        message = "You must start preview before trigger focus.";
                        DebugHelper.loge(ShakenFocusController.TAG, message);
                    } else if (currentInfo != null) {
                        if (!currentInfo.isFocusSupported() && !currentInfo.isMirrored()) {
                            if (!DebugHelper.debug) {
                                return;
                            }

                            message = "Camera device don't support focus or metering.";
                            DebugHelper.logw(ShakenFocusController.TAG, message);
                        } else if (currentInfo.getFocusMode() == null) {
                            if (!DebugHelper.debug) {
                                return;
                            }

                            message = "Failed to auto focus for current focus mode is null.";
                            DebugHelper.logw(ShakenFocusController.TAG, message);
                        } else if (ShakenFocusController.this.afLocked) {
                            if (!DebugHelper.debug) {
                                return;
                            }

                            message = "Failed to auto focus for current ae af state has locked.";
                            DebugHelper.logw(ShakenFocusController.TAG, message);
                        } else {
                            // Focus regions are dropped when the device lacks focus support, and
                            // metering regions are also dropped while AE/AF is locked.
                            if (!currentInfo.isFocusSupported()) {
                                regions = null;
                            }

                            if (ShakenFocusController.this.isAeAfLocked() || !currentInfo.isMirrored()) {
                                meteringRegions = null;
                            }

                            String focusModeAtStart = currentInfo.getFocusMode();
                            // Saved so that FocusResetTask and FocusRetryTask can restore this
                            // mode later.
                            ShakenFocusController.this.focusMode = focusModeAtStart;
                            List focusModes = currentInfo.getSupportedFocusModes();
                            boolean needResetMode = false;
                            // The mode is switched to auto only when it is not already auto and
                            // auto is supported; without focus regions the mode is left alone.
                            if (!"auto".equals(focusModeAtStart) && PictureUtils.containsItem("auto", focusModes)) {
                                if (DebugHelper.debug) {
                                    DebugHelper.log(ShakenFocusController.TAG, "Switch to AUTO mode to trigger focus.");
                                }

                                needResetMode = true;
                            }

                            boolean resetMode = regions != null && needResetMode;
                            // resumeFocusMode reads this to decide whether to restore areas and
                            // the saved mode.
                            ShakenFocusController.this.hasFocusArea = regions != null;

                            try {
                                // A focus that is still running is cancelled and reported through
                                // onCameraError before the new one starts.
                                if (ShakenFocusController.this.focusInProgress) {
                                    ShakenFocusController.this.focusControl.cancelFocus();
                                    ShakenFocusController.this.focusInProgress = false;
                                    if (ShakenFocusController.this.focusStateListener != null) {
                                        ShakenFocusController.this.focusStateListener.onCameraError();
                                    }
                                }

                                // Requests auto mode with the chosen areas; only on success is the
                                // flow marked running and a callback installed that carries the
                                // mode to restore.
                                if (ShakenFocusController.this.applyFocus(true, regions != null, regions, meteringRegions != null, meteringRegions, resetMode, "auto")) {
                                    ShakenFocusController.this.focusInProgress = true;
                                    if (ShakenFocusController.this.focusStateListener != null) {
                                        ShakenFocusController.this.focusStateListener.onPreviewStateChanged(updateParams);
                                    }

                                    CameraFocusControl.FocusApplyCallback autoFocusCallback = new AutoFocusCallback(ShakenFocusController.this, currentInfo, focusModeAtStart, updateParams);
                                    ShakenFocusController.this.focusControl.setFocusCallback(autoFocusCallback);
                                } else {
                                    if (DebugHelper.debug) {
                                        DebugHelper.loge(ShakenFocusController.TAG, "Failed to trigger auto focus for unable to apply camera parameters.");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                                // Cleanup has its own try, so a second failure is only printed and
                                // does not escape the camera-thread task.
                                try {
                                    if (DebugHelper.debug) {
                                        DebugHelper.loge(ShakenFocusController.TAG, "Failed to trigger auto focus: " + e.getMessage());
                                    }

                                    ShakenFocusController.this.focusControl.resetFocus();
                                    if (ShakenFocusController.this.focusInProgress) {
                                        ShakenFocusController.this.stopFocusFlow();
                                        ShakenFocusController.this.focusInProgress = false;
                                        ShakenFocusController.this.focusControl.cancelFocus();
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    } else {
                        if (!DebugHelper.debug) {
                            return;
                        }

                        message = "Opened camera info must not be null on auto focus.";
                        DebugHelper.loge(ShakenFocusController.TAG, message);
                    }
                }
            });
        }
    }
}
