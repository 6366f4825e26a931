/*
 * Watches single-face detections. Once a face has stayed still for a set number of frames, it
 * samples the average brightness of the detection window from the latest YUV frame. When that
 * brightness falls outside a range, it maps the face into preview pixels and asks the focus
 * manager for a silent focus and metering there. Camera, orientation, frame and rect state arrive
 * through the lifecycle and rect callbacks and must be in place before detections can do anything.
 * After metering has been triggered, a large face move schedules a focus reset on the
 * ShakenFocusController listener. Metering-area updates re-arm the brightness check.
 */
package app.camera.facefocus;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.renvozo.library.camera.yuvutil.YuvUtils;
import com.renvozo.library.media.camera.MTCamera;

import app.camera.focus.MTCameraFocusManager;
import app.camera.log.DebugHelper;
import app.camera.nodes.CallbackSink;
import app.camera.impl.feature.listener.CameraLifecycle;
import app.camera.impl.feature.listener.CropRectListener;
import app.camera.impl.feature.listener.FocusAreaListener;
import camera.params.AspectRatio;
import camera.params.CameraCapabilities;
import camera.params.CropInfo;
import i.a.c.g.b.a.frame.state.ByteArrayBuffer;
import i.a.c.g.b.a.frame.state.RenderContext;

import java.util.List;

/**
 * Auto Focus for face camera
 */
public class FaceMeteringController implements FocusAreaListener, AbstractFocusFeature.FocusResultListener, CameraLifecycle, FaceFocusCallbacks, CropRectListener {

    public interface ExposureListener {

    }
    public interface FocusStateListener {
    }

    /**
     * Copied in onValidRectChange; while it is empty, onFaceDetected returns early, so no metering
     * happens until crop areas have been set.
     */
    public Rect cropRect = new Rect();
    public Rect previewRect = new Rect();
    /**
     * Face rect from onPreviewRectChanged, read here only to fill rotatedFaceRect; the focus point
     * itself comes from the detection region.
     */
    public RectF faceRegion = new RectF();
    public boolean suspended;
    public boolean disabled;
    public boolean transitioning;
    /**
     * Latest frame from onCameraConfigured; brightness is read from it using its width as the row
     * stride.
     */
    public ByteArrayBuffer yuvFrame;
    public int orientation;
    public final RectF rotatedFaceRect = new RectF();
    /**
     * Mapping matrix to transform camera preview coordinate to display coordinate
     */
    public Matrix mappingMatrix;
    /**
     * Number of consecutive detections in which the face moved by at most 0.02 in left and top;
     * compared against frameThreshold.
     */
    public int frameCounter = 0;
    public MTCamera camera;
    public MTCameraFocusManager focusController;
    /**
     * True while the camera reports non-empty metering areas; while set, no new brightness check
     * runs.
     */
    public boolean meteringSet = false;
    /**
     * Only brightness strictly outside brightnessMin..brightnessMax triggers metering, so values
     * of exactly 70 or 180 pass.
     */
    public int brightnessMin = 70;
    public int brightnessMax = 180;
    /**
     * Set when brightness triggers metering; it enables the face-move reset and is cleared when
     * the metering areas become empty.
     */
    public boolean meteringTriggered = false;
    public boolean focusEnabled = true;
    public boolean shakeEnabled = false;
    public int frameThreshold = 24;
    /**
     * Detection region where the face was first seen; a jump of more than 0.2 from it clears it.
     */
    public RectF focusRect;
    /**
     * Region from the previous detection, used for the per-frame stillness test.
     */
    public RectF focusRectPrev;
    public ExposureListener exposureListener;
    /**
     * Must be a ShakenFocusController once metering has been triggered, because onFaceDetected
     * casts it.
     */
    public FocusStateListener focusListener;

    public FaceMeteringController(MTCameraFocusManager focusController, ExposureListener exposureListener) {
        this.focusController = focusController;
        this.exposureListener = exposureListener;
    }

    public void onFaceStatus(AspectRatio status) {

    }

    @Override
    public void onPreviewRectChanged(RectF region, Rect rect, AspectRatio detectionWindow) {
        faceRegion.set(region);
    }

    @Override
    public void onFocusAreasChanged(List<CropInfo> faceAreas) {

    }

    public void onFaceDetected(int faceCount, RectF region, RectF detectionWindow) {
        int brightness = 0;
        // Anything other than exactly one face, or any paused state, clears the stillness tracking
        // so counting restarts from zero.
        if (region == null || faceCount == 0 || faceCount > 1 || suspended || disabled || transitioning) {
            frameCounter = 0;
            focusRectPrev = null;
            focusRect = null;
            return;
        }
        if (cropRect == null || cropRect.isEmpty()) {
            return;
        }

        if (focusListener != null) {
            // Reset auto focus when face move to a different position
            if (focusRect == null) {
                // Stores the caller's RectF object itself, not a copy of its values.
                focusRect = region;
            } else if (Math.abs(region.left - focusRect.left) > 0.2f || Math.abs(region.top - focusRect.top) > 0.2f) {
                // A jump of more than 0.2 in left or top counts as a new position; for example,
                // left going from 0.30 to 0.55 clears focusRect, and the next detection sets it
                // again.
                focusRect = null;
                if (meteringTriggered && focusListener != null) {
                    ShakenFocusController controller = (ShakenFocusController) focusListener;
                    // A reset is scheduled only for an idle, locked focus with no reset already
                    // pending and with AE/AF neither locked nor frozen.
                    if(!controller.focusInProgress && controller.focusLocked && !controller.focusResetScheduled && !controller.afLocked && !controller.frozen) {
                        DebugHelper.log("ShakenClearFocusExposureOne", "reset auto focus on face move");
                        // Setting the flag before posting keeps later frames from queuing a second
                        // FocusResetTask; the task clears the flag when it finishes.
                        controller.focusResetScheduled = true;
                        controller.runOnCameraThread(new FocusResetTask(controller));
                    }
                }
            }
        }

        if (focusRectPrev != null) {
            // A move of more than 0.02 restarts the stillness count; otherwise the count grows.
            if (Math.abs(region.left - focusRectPrev.left) > 0.02f || Math.abs(region.top - focusRectPrev.top) > 0.02f) {
                frameCounter = 0;
            } else {
                ++frameCounter;
                // Equality rather than >= makes the check run once per still period: the count
                // passes 24 and keeps climbing until the face moves.
                if (!meteringSet && frameCounter == frameThreshold) {
                    if (yuvFrame != null && detectionWindow != null && exposureListener != null) {
                        // Without a frame, a window or an exposure listener, brightness stays 0,
                        // which is below brightnessMin, so metering still triggers.
                        brightness = YuvUtils.calculateAvgBrightness(yuvFrame.data, yuvFrame.width,
                                yuvFrame.height, yuvFrame.width, detectionWindow);
                    }
                    if (DebugHelper.debug) {
                        DebugHelper.log("FaceFocusExposure", "calculate brightness " + brightness);
                    }
                    if (brightness < brightnessMin || brightness > brightnessMax) {
                        DebugHelper.log("FaceFocusExposure", "auto face metering " + brightness + " " + brightnessMin + " " + brightnessMax);
                        // This is set even when camera is null below, which arms the face-move
                        // reset without any focus call.
                        meteringTriggered = true;
                        if (camera != null) {
                            // Shifts the orientation back by 90 degrees: 90 gives 0, 0 gives 270,
                            // 180 gives 90 and 270 gives 180.
                            int displayOrientation = (orientation - 90 + 360) % 360;
                            if (mappingMatrix == null) {
                                mappingMatrix = new Matrix();
                            }
                            // Each case rotates the unit-square face rect; for 90, the rect (0.1,
                            // 0.2, 0.3, 0.4) becomes (0.6, 0.1, 0.8, 0.3).
                            switch (displayOrientation) {
                                case 0:
                                // Fall-through
                                case 360:
                                // Fall-through
                                default:
                                    rotatedFaceRect.set(faceRegion.left, faceRegion.top, faceRegion.right, faceRegion.bottom);
                                    break;
                                case 90:
                                    rotatedFaceRect.set(1.f - faceRegion.bottom, faceRegion.left, 1.f - faceRegion.top, faceRegion.right);
                                    break;
                                case 180:
                                    rotatedFaceRect.set(1.f - faceRegion.right, 1.f - faceRegion.bottom, 1.f - faceRegion.left, 1.f - faceRegion.top);
                                    break;
                                case 270:
                                    rotatedFaceRect.set(faceRegion.top, 1.f - faceRegion.right, faceRegion.bottom, 1.f - faceRegion.left);
                                    break;
                            }

                            mappingMatrix.reset();
                            // Rotating by the negative angle moves the unit square out of [0,1],
                            // and each translation brings it back; for 90, the point (0.25, 0.5)
                            // rotates to (0.5, -0.25) and then shifts to (0.5, 0.75).
                            mappingMatrix.setRotate(-displayOrientation);
                            switch (displayOrientation) {
                                case 90:
                                    mappingMatrix.postTranslate(0, 1.f);
                                    break;
                                case 180:
                                    mappingMatrix.postTranslate(1.f, 1.f);
                                    break;
                                case 270:
                                    mappingMatrix.postTranslate(1.f, 0);
                                    break;
                            }
                            // Scales the unit square to preview pixels and offsets it by the
                            // preview origin: with a 1080x1920 preview at (0,0), the point (0.5,
                            // 0.75) lands on (540, 1440).
                            mappingMatrix.postScale(previewRect.width() / 1.f, previewRect.height() / 1.f);
                            mappingMatrix.postTranslate(previewRect.left, previewRect.top);
                            // This local copy shadows the faceRegion field; it maps the detection
                            // region, so the caller's rect stays unchanged.
                            RectF faceRegion = new RectF();
                            faceRegion.set(region);
                            mappingMatrix.mapRect(faceRegion);
                            // Focus centre and size come from the mapped region, cut to int.
                            focusController.autoFocusSilently(4, (int) faceRegion.centerX(), (int) faceRegion.centerY(), (int) faceRegion.width(), (int) faceRegion.height(), shakeEnabled, true, focusEnabled);
                        }
                    }
                }
            }
        }

        // Kept for the next frame's stillness test, including after the frame that triggered
        // metering.
        focusRectPrev = region;
    }

    @Override
    public void onMeteringAreasChanged(List<CropInfo> meteringRegions) {
        // Null and empty lists both count as no metering; clearing meteringTriggered then stops
        // face-move resets and lets the next still period run a new brightness check.
        meteringSet = meteringRegions != null && !meteringRegions.isEmpty();
        if (!meteringSet) {
            meteringTriggered = false;
        }
        DebugHelper.log("FaceFocusExposure", "onMeteringAreaSet " + meteringSet);
    }

    public void startSensorTracking() {
    }

    public void stopSensorTracking() {
    }

    public void onFocusChanged(AspectRatio newArea, AspectRatio oldArea) {

    }

    @Override
    public void onMeteringUpdated(CameraFocusControl control) {

    }

    public void onCameraPrepared() {

    }

    @Override
    public void onValidRectChange(RectF displayRect, boolean cropRectChanged, Rect previewRect, boolean updateAreas, Rect cropRect) {
        // Each rect is copied only when its flag is set, so a call with both flags false changes
        // nothing.
        if (cropRectChanged) {
            this.previewRect.set(previewRect);
        }

        if (updateAreas) {
            this.cropRect.set(cropRect);
        }

    }

    @Override
    public void triggerFocus(int x, int y, Rect displayRect, int focusSize, int meteringSize, boolean shake, boolean silently, boolean enableMetering) {

    }

    @Override
    public void setTransitioning(boolean transitioning) {
        this.transitioning = transitioning;
    }

    public void onRelease() {
        this.camera = null;
    }

    public void onPreviewStarted() {

    }

    public void onPreviewStopped() {

    }

    public void onCaptureStarted() {

    }

    public void onCaptureStopped() {

    }

    public void onSwitchCamera() {

    }

    public void onParamsUpdated(CallbackSink paramsSettable) {

    }

    public void onSceneChanged() {

    }

    @Override
    public void setSuspended(boolean suspended) {
        // One flag sets both fields, and either field alone stops detections the same way.
        this.disabled = suspended;
        this.suspended = suspended;
    }

    public void onCameraConfigured(RenderContext jammings) {
        // Orientation feeds the rotation step and the frame feeds the brightness step; the frame
        // object is kept by reference.
        this.orientation = jammings.orientation;
        this.yuvFrame = jammings.byteBuffer;
    }

    @Override
    public void onCameraOpened(MTCamera camera, CameraCapabilities cameraInfo) {
        // Metering focus is requested only while a camera is held; onRelease and onCameraClosed
        // drop it.
        this.camera = camera;
    }

    public void onFocusModeChanged(String focusMode) {

    }

    public void onFocusSuccess() {

    }

    public void onCameraClosed(String message) {
        this.camera = null;
    }

    public void onFocusFailed() {

    }
}
