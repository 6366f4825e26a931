/*
 * Drives an Android camera preview through a state-machine camera wrapper. It opens a camera when
 * the host starts with camera permission, and once the wrapper reports the camera opened it sets
 * sizes, flash, focus and display orientation. It then reacts to the later prepare, preview,
 * picture and close callbacks. Atomic flags record flows in progress (camera switch, aspect-ratio
 * switch, first frame), so each callback can tell which flow it belongs to. Switches run as chains
 * where a stop or close callback triggers the next open or restart. cameraLayout and cameraInfo
 * must be set before those callbacks arrive, since several methods dereference them without null
 * checks.
 */
package camera.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.camera.library.MTCameraLayout;
import com.renvozo.library.account.camera.library.basecamera.CameraInfoImpl;
import com.renvozo.library.account.camera.library.basecamera.StateCamera;
import com.renvozo.library.account.camera.library.util.MTGestureDetector;
import com.renvozo.library.account.util.MeltaZaLog;

import account.sdk.res.XmlIds;
import app.camera.device.CameraCallback;
import app.camera.device.Camera1Device;
import camera.security.SecurityProgramParser;
import app.sdk.helper.SdkHelper;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class CameraPreviewPresenter extends BaseCameraPresenter {
    /**
     * Fallback focus modes in priority order. When continuous-picture focus is unsupported,
     * onCameraOpened takes the first entry here that the camera lists, so this order decides the
     * result.
     */
    public static final MTCamera.FocusMode[] FOCUS_MODES = new MTCamera.FocusMode[]{
            MTCamera.FocusMode.CONTINUOUS_PICTURE,
            MTCamera.FocusMode.AUTO,
            MTCamera.FocusMode.FIXED,
            MTCamera.FocusMode.OFF
    };

    /**
     * True between onCameraOpened and onCameraClosed. isCameraReady requires it, and so does the
     * picture-size check in onPictureTaken.
     */
    public boolean isAttached;
    public CameraHost cameraHost;
    public SurfaceHolder surfaceHolder;
    public SurfaceTexture surfaceTexture;
    public StateCamera stateCamera;
    public CameraInfoImpl cameraInfo;
    /**
     * Device orientation copied into each taken picture as deviceOrientation. It also decides
     * there whether the crop rectangle axes are swapped.
     */
    public int orientation;
    public MTCameraLayout cameraLayout;

    public OrientationListener orientationListener;
    /**
     * Last accepted preview parameters. initLayout and onCameraOpened pass only copies to the
     * provider, so this instance changes only when onCameraOpened replaces it with different
     * adjusted params.
     */
    public MTCamera.PreviewParams previewParams = new MTCamera.PreviewParams();
    public MTCamera.ParamsProvider paramsCalculator;
    public int cameraId;
    public boolean fpsEnabled;
    public MTGestureDetector gestureDetector;
    public int securityProgramsResId;
    public List<MTCamera.SecurityProgram> securityPrograms = new ArrayList<>();
    public boolean optionEnabled;
    public PermissionCheckHandler mainHandler;
    /**
     * Set by every preview frame and cleared in onCameraPrepared. The delayed check in
     * PermissionCheckHandler reads it to tell whether any frame arrived after preview started.
     */
    public final AtomicBoolean hasFrame = new AtomicBoolean(false);
    public final AtomicBoolean switchingCamera = new AtomicBoolean(false);
    public final AtomicBoolean switchingAspectRatio = new AtomicBoolean(false);
    public final AtomicBoolean previewRestarting = new AtomicBoolean(false);
    /**
     * Lets onPreviewFrame post onFirstFrameAvailable only once per preview session.
     * onPreviewStopped re-arms it.
     */
    public final AtomicBoolean awaitingFirstFrame = new AtomicBoolean(true);
    public final AtomicBoolean frameCallbackEnabled = new AtomicBoolean(true);
    public final AtomicBoolean firstFrameAvailable = new AtomicBoolean(false);
    public final AtomicBoolean cameraOpening = new AtomicBoolean(false);
    /**
     * Cleared in onPause and set again by onPreviewStopped and onCameraClosed. updatePreviewCover
     * shows the cover only while it is true.
     */
    public final AtomicBoolean canShowCover = new AtomicBoolean(true);
    /**
     * Consulted only while a camera switch is in progress; then both it and canShowCover must hold
     * for the cover to appear.
     */
    public boolean showCoverOnStop = true;
    /**
     * Set when onCreateCamera starts an open, so the following onStart does not open a second
     * time. It is cleared when the open succeeds in onCameraOpened or fails in onOpenError.
     */
    public boolean cameraStartRequested = false;
    public boolean pendingRestart;

    /**
     * Copies the builder settings and creates the orientation listener and the main-looper
     * handler. The listener delivers nothing until onResume enables it.
     */
    public CameraPreviewPresenter(StateCamera stateCamera, MTCamera.Builder builder) {
        super(stateCamera);
        this.cameraHost = builder.contextHolder;
        this.stateCamera = stateCamera;
        this.cameraId = builder.cameraId;
        this.paramsCalculator = builder.helper;
        orientationListener = new OrientationListener(cameraHost.getContext());
        mainHandler = new PermissionCheckHandler(this);
        this.fpsEnabled = builder.enabled;
        this.gestureDetector = builder.gestureDetector;
        this.securityProgramsResId = builder.sensorId;
        this.optionEnabled = builder.mainSwitch;
        this.showCoverOnStop = builder.extraSwitch;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Scans all entries, so if the camera permission appears more than once the last index
        // wins. The camera opens only if the wrapper is still IDLE, which keeps a late grant from
        // starting a second open over one already in progress.
        int index = -1;
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals("android.permission.CAMERA")) {
                index = i;
            }
        }
        if (index != -1 && grantResults.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
            MeltaZaLog.debug("Camera permission has been granted at runtime.");
            MeltaZaLog.debug("Open camera on permission granted.");
            if (stateCamera.state.get() == StateCamera.State.IDLE) {
                openCamera();
            }
        }
    }

    public void onCreateCamera(CameraHost cameraHost, Bundle savedInstanceState) {
        if (hasCameraPermission()) {
            MeltaZaLog.debug("Open camera onCreate");
            cameraStartRequested = true;
            openCamera();
        } else {
            MeltaZaLog.warn("Failed to open camera on start due to camera permission denied at runtime.");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        MeltaZaLog.debug("onSaveInstanceState() called with: outState = [" + outState + "]");
    }

    @Override
    public void onDestroy() {
        MeltaZaLog.debug("onDestroy() called");
        // The destroy action runs while holding the wrapper's monitor, the same lock other methods
        // take before reading its state.
        StateCamera stateCamera = this.stateCamera;
        synchronized (stateCamera) {
            stateCamera.execute(new StateCamera.DestroyAction(stateCamera));
        }
    }

    @Override
    public void onRestart() {
        // Preview restarts here only when pendingRestart is set; otherwise nothing happens until
        // onResume checks the wrapper state.
        if (pendingRestart) {
            stateCamera.startPreview();
        }
    }

    @Override
    public void onResume() {
        MeltaZaLog.debug("onResume() called");
        orientationListener.enable();
        // Preview starts only if the wrapper state permits it. When the camera is still opening,
        // onCameraStarted performs the same guarded start later.
        if (stateCamera.canStartPreview()) {
            stateCamera.startPreview();
        }
    }

    @Override
    public void onPause() {
        MeltaZaLog.debug("onPause() called");
        orientationListener.disable();
        // Stopping preview leads to onPreviewStopped, which sets canShowCover back to true.
        canShowCover.set(false);
        stateCamera.stopPreview();
    }

    @Override
    public void onStop() {
        MeltaZaLog.debug("onStop() called");
        // Clearing the switch flags first means onCameraClosed will not reopen the other camera
        // after this close. It also means onPreviewStopped will not restart preview for an
        // aspect-ratio switch once the host has stopped.
        switchingCamera.set(false);
        switchingAspectRatio.set(false);
        StateCamera stateCamera = this.stateCamera;
        // Under the wrapper lock, queued actions and pending camera-handler messages are dropped
        // and the executor's busy flag is reset. This way no stale action runs after the close,
        // and later actions are not held back by one that was cut off.
        synchronized (stateCamera) {
            stateCamera.pendingActions.clear();
            stateCamera.getCameraHandler().removeCallbacksAndMessages(null);
            stateCamera.actionExecutor.busy.set(false);
        }
        this.stateCamera.closeCamera();
        updatePreviewCover();
    }

    @Override
    public boolean isCameraBusy() {
        // Any in-progress flow counts as busy even while the wrapper sits in a steady state, such
        // as between closing one camera and opening the other during a switch.
        if (cameraOpening.get() || previewRestarting.get() ||
                switchingCamera.get() || switchingAspectRatio.get() ||
                cameraOpening.get()) {
            return true;
        }
        boolean busyState;
        synchronized (stateCamera) {
            busyState = stateCamera.isInStates(
                    StateCamera.State.OPENING,
                    StateCamera.State.STARTING_PREVIEW,
                    StateCamera.State.STOPPING_PREVIEW,
                    StateCamera.State.CAPTURING,
                    StateCamera.State.CLOSING);
        }
        return busyState;
    }


    public void initLayout(CameraHost cameraHost, MTCameraLayout cameraLayout, Bundle savedInstanceState) {
        cameraLayout.setFpsEnabled(this.fpsEnabled);
        cameraLayout.setExtraGestureDetector(gestureDetector);
        // Works on a copy of previewParams, so the stored params stay unchanged until
        // onCameraOpened accepts adjusted ones.
        cameraLayout.setPreviewParams(paramsCalculator.adjustPreviewParams(new MTCamera.PreviewParams(previewParams)));
        cameraLayout.applyPreviewParams();
    }

    public final boolean hasCameraPermission() {
        Context context = cameraHost.getContext();
        // A null context counts as no permission.
        return context != null && androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onStart() {
        MeltaZaLog.debug("onStart() called");
        updatePreviewCover();
        // Skipped when onCreateCamera has already requested an open in this cycle.
        if (!cameraStartRequested) {
            if (hasCameraPermission()) {
                MeltaZaLog.debug("Open camera onStart");
                openCamera();
            } else {
                MeltaZaLog.warn("Failed to open camera on start due to camera permission denied at runtime.");
            }
        }
    }

    /**
     * During a camera switch the cover needs showCoverOnStop as well as canShowCover; otherwise
     * canShowCover alone decides.
     */
    public final void updatePreviewCover() {
        if (switchingCamera.get()) {
            if (canShowCover.get() && showCoverOnStop) {
                showPreviewCover();
            }
        } else {
            if (canShowCover.get()) {
                showPreviewCover();
            }
        }
    }

    public final void openCamera() {
        // Each capability query takes the wrapper lock separately.
        boolean hasBack;
        synchronized (stateCamera) {
            hasBack = stateCamera.baseCamera.hasBackCamera();
        }
        boolean hasFront;
        synchronized (stateCamera) {
            hasFront = stateCamera.baseCamera.hasFrontCamera();
        }
        // The provider's choice wins when a matching camera exists; with no choice, front is
        // preferred over back. If the chosen facing is missing, the code falls back to front, then
        // back. For example, a provider asking for BACK on a device with only a front camera gets
        // the front id. With no id at all, no open is requested.
        MTCamera.Facing preferFacing = paramsCalculator.getFacing(hasFront, hasBack);
        if (preferFacing == null) {
            if (hasFront) {
                preferFacing = MTCamera.Facing.FRONT;
            } else if (hasBack) {
                preferFacing = MTCamera.Facing.BACK;
            }
        }
        String cameraId = null;
        if (preferFacing == MTCamera.Facing.FRONT && hasFront) {
            cameraId = stateCamera.getFrontCameraId();
        } else if (preferFacing == MTCamera.Facing.BACK && hasBack) {
            cameraId = stateCamera.getBackCameraId();
        } else if (hasFront) {
            cameraId = stateCamera.getFrontCameraId();
        } else if (hasBack) {
            cameraId = stateCamera.getBackCameraId();
        }
        if (!TextUtils.isEmpty(cameraId)) {
            // Requests the open with a 5000 ms timeout.
            stateCamera.openCamera(cameraId, 5000L);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data) {
        // Any frame counts for the delayed permission check, even when first-frame handling is
        // disabled.
        hasFrame.set(true);
        // The flag is cleared before posting, so only one first-frame task is queued per session;
        // that task then runs on the main looper.
        if (frameCallbackEnabled.get() && awaitingFirstFrame.get()) {
            awaitingFirstFrame.set(false);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFirstFrameAvailable();
                }
            });
        }
    }

    public void onFirstFrameAvailable() {
        MeltaZaLog.debug("On first frame available.");
        firstFrameAvailable.set(true);

        // During an aspect-ratio switch the finish step posts DeferredCallback after 50 ms;
        // otherwise it is posted at once. firstFrameAvailable is set first because
        // finishSwitchAspectRatio posts only when it is true.
        if (switchingAspectRatio.get()) {
            finishSwitchAspectRatio(cameraInfo.aspectRatio, 50);
        } else {
            mainHandler.postDelayed(new DeferredCallback(this), 0L);
        }
    }

    public void hidePreviewCover() {
        MeltaZaLog.debug("onHidePreviewCover() called");
        MTCameraLayout cameraLayout = this.cameraLayout;
        if (cameraLayout != null) {
            MTCameraLayout.PreviewCover previewCover = cameraLayout.previewCover;
            if (previewCover != null) {
                // If the show animation is still running, hiding is deferred through
                // hideOnAnimEnd. Otherwise the cover is made transparent, its drawable hidden and
                // the view redrawn.
                if (previewCover.animator.isRunning()) {
                    MeltaZaLog.debug("Hide preview cover on anim end.");
                    previewCover.hideOnAnimEnd = true;
                } else {
                    MeltaZaLog.debug("Hide preview cover.");
                    previewCover.setBackgroundColor(Color.TRANSPARENT);
                    if (previewCover.coverDrawable != null) {
                        previewCover.coverDrawable.setVisible(false, false);
                    }
                    previewCover.invalidate();
                }
            }
        }
    }

    public void showPreviewCover() {
        MeltaZaLog.debug("onShowPreviewCover() called");
        MTCameraLayout cameraLayout = this.cameraLayout;
        if (cameraLayout != null) {
            MTCameraLayout.PreviewCover cover = cameraLayout.previewCover;
            if (cover != null) {
                MTCameraLayout.PreviewCover.show(cover);
            }
        }
    }

    /**
     * Clears both switch flags even when the camera is unavailable, so isCameraBusy can report
     * idle again. DeferredCallback is posted only if the camera is available and a frame has been
     * seen.
     */
    public void finishSwitchAspectRatio(MTCamera.AspectRatio aspectRatio, int delayInMs) {
        switchingAspectRatio.set(false);
        previewRestarting.set(false);
        if (isCameraAvailable() && firstFrameAvailable.get()) {
            mainHandler.postDelayed(new DeferredCallback(this), delayInMs);
        }
        MeltaZaLog.debug("----------------------- Switch Aspect Ratio Finish ------------------------");
    }

    @Override
    public void onPictureTaken(MTCamera.PictureInfo pictureInfo) {
        // For one device model, with a preview frame present and the presenter attached, only the
        // JPEG bounds are decoded; inJustDecodeBounds allocates no pixels. The bounds are compared
        // by area with cameraInfo.pictureSize, so a decoded 3000x4000 still passes against
        // 4000x3000. Returning early leaves the mirror, rotation, exif and crop fields unset.
        if ("GN151".equalsIgnoreCase(Build.MODEL)) {
            boolean hasPreviewFrame;
            synchronized (stateCamera) {
                hasPreviewFrame = stateCamera.baseCamera.hasPreviewFrame();
            }
            if (hasPreviewFrame && isAttached && pictureInfo.data != null) {
                ByteArrayInputStream inputStream = new ByteArrayInputStream(pictureInfo.data);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, new Rect(), options);
                MTCamera.Size2 pictureSize = cameraInfo.pictureSize;
                // Drop the picture when its decoded bounds do not match the requested picture size
                if (pictureSize.width * pictureSize.height != options.outWidth * options.outHeight) {
                    return;
                }
            }
        }
        Context context = cameraHost.getContext();
        if (context != null) {
            boolean needMirror;
            // Only front pictures may be mirrored. The auto_mirror preference decides, defaulting
            // to true except on one device model; missing preferences mean no mirror.
            if (cameraInfo.facing == MTCamera.Facing.FRONT) {
                boolean defaultMirror = !"M032".equals(Build.MODEL);
                SharedPreferences settingPreferences = SdkHelper.getSettingPreferences(context);
                needMirror = settingPreferences != null && settingPreferences.getBoolean("auto_mirror", defaultMirror);
            } else {
                needMirror = false;
            }
            pictureInfo.needMirror = needMirror;
            boolean front = cameraInfo.facing == MTCamera.Facing.FRONT;
            // Rotation adds the orientation read from the JPEG to the configured image orientation
            // for the facing. Values 1 to 3 are taken as quarter turns and scaled to degrees;
            // other values are used as degrees. For example, JPEG 90 with image orientation 3
            // gives 90 + 270 = 360, which mod 360 is 0.
            int jpegDeviceOrientation = SdkHelper.readJpegOrientation(pictureInfo.data);
            if (front) {
                int imageOrientation = SdkHelper.getImageOrientation(context, MTCamera.Facing.FRONT);
                if (imageOrientation == 1 || imageOrientation == 2 || imageOrientation == 3) {
                    imageOrientation = imageOrientation * 90;
                }
                pictureInfo.rotation = (jpegDeviceOrientation + imageOrientation) % 360;
            } else {
                int imageOrientation = SdkHelper.getImageOrientation(context, MTCamera.Facing.BACK);
                if (imageOrientation == 1 || imageOrientation == 2 || imageOrientation == 3) {
                    imageOrientation = imageOrientation * 90;
                }
                pictureInfo.rotation = (jpegDeviceOrientation + imageOrientation) % 360;
            }
        } else {
            pictureInfo.needMirror = false;
            pictureInfo.rotation = 0;
            MeltaZaLog.error("Failed to init mirror flag and rotation as context is null.");
        }
        // Map rotation and mirroring to an EXIF orientation value
        int exif;
        int rotation = pictureInfo.rotation;
        boolean needMirror = pictureInfo.needMirror;
        // Worked cases: rotation 90 gives 6 without mirroring and 5 with it. Any rotation other
        // than 0, 90, 180 or 270 falls back to 1 or 2, exactly like rotation 0.
        if (rotation != 0) {
            if (rotation == 90) {
                if (needMirror) {
                    exif = 5;
                } else {
                    exif = 6;
                }
            } else if (rotation == 180) {
                if (needMirror) {
                    exif = 4;
                } else {
                    exif = 3;
                }
            } else if (rotation == 270) {
                if (needMirror) {
                    exif = 7;
                } else {
                    exif = 8;
                }
            } else if (!needMirror) {
                exif = 1;
            } else {
                exif = 2;
            }
        } else if (!needMirror) {
            exif = 1;
        } else {
            exif = 2;
        }
        pictureInfo.exif = exif;
        // exifRotation is the raw JPEG orientation, independent of the image orientation and
        // mirroring folded into exif above.
        pictureInfo.exifRotation = SdkHelper.readJpegOrientation(pictureInfo.data);

        pictureInfo.aspectRatio = cameraInfo.aspectRatio;
        pictureInfo.deviceOrientation = orientation;

        // The crop comes from the layout's display rect and is transposed when device orientation
        // plus image orientation is a quarter turn. For example, rect (0, 100, 1080, 1540) with
        // total 90 becomes (100, 0, 1540, 1080).
        RectF displayRect = cameraLayout.getDisplayRectOnSurface();
        int imageOrientation = SdkHelper.getImageOrientation(context, cameraInfo.facing);
        if (imageOrientation == 1 || imageOrientation == 2 || imageOrientation == 3) {
            imageOrientation = imageOrientation * 90;
        }
        int totalOrientation = (pictureInfo.deviceOrientation + imageOrientation) % 360;
        if (totalOrientation == 0 || totalOrientation == 180) {
            pictureInfo.cropRect = new RectF(displayRect.left, displayRect.top, displayRect.right, displayRect.bottom);
        } else {
            pictureInfo.cropRect = new RectF(displayRect.top, displayRect.left, displayRect.bottom, displayRect.right);
        }
        MeltaZaLog.debug("On jpeg picture taken: " + pictureInfo);
    }

    public void finishSwitchCamera() {
        switchingCamera.set(false);
        MeltaZaLog.debug("Switch camera success.");
        MeltaZaLog.debug("----------------------- Switch Camera Finish ------------------------");
    }

    /**
     * Allowed only in OPENED, PREPARED or PREVIEWING with no switch in progress; otherwise it
     * returns false. When allowed, the result is whatever applyToCamera reports. The wrapper's
     * device must be a Camera1Device.ParamsBuilder for the cast to succeed.
     */
    @Override
    public boolean setFlashMode(MTCamera.FlashMode flashMode) {
        boolean allowed;
        synchronized (stateCamera) {
            allowed = stateCamera.isInStates(StateCamera.State.OPENED, StateCamera.State.PREPARED, StateCamera.State.PREVIEWING);
        }
        if (!allowed || switchingCamera.get() || switchingAspectRatio.get()) {

            MeltaZaLog.warn("Current camera state is not allow to set flash mode.");
            return false;
        }
        Camera1Device.ParamsBuilder paramsBuilder = (Camera1Device.ParamsBuilder) stateCamera.getDevice();
        paramsBuilder.setFlashMode(flashMode, true);
        return paramsBuilder.applyToCamera();
    }

    /**
     * Needs both the underlying camera's readiness and isAttached.
     */
    public boolean isCameraReady() {
        boolean ready;
        synchronized (stateCamera) {
            ready = stateCamera.baseCamera.isReady();
        }
        return ready && isAttached;
    }

    /**
     * A null from the provider falls back to 640x480. The method returns null when the result
     * equals the current preview size, so callers can tell that nothing changed.
     */
    public final MTCamera.PreviewSize getChangedPreviewSize(MTCamera.PictureSize newPictureSize) {
        MTCamera.PreviewSize newPreviewSize = paramsCalculator.getPreviewSize(cameraInfo, newPictureSize);
        if (newPreviewSize == null) {
            newPreviewSize = new MTCamera.PreviewSize(640, 480);
        }
        if (!newPreviewSize.equals(cameraInfo.previewSize)) {
            return newPreviewSize;
        }
        return null;
    }

    /**
     * A null result means either the provider made no choice or the choice matches the current
     * picture size.
     */
    public final MTCamera.PictureSize getChangedPictureSize() {
        MTCamera.PictureSize newPictureSize = paramsCalculator.getPictureSize(cameraInfo);
        if (newPictureSize != null && !newPictureSize.equals(cameraInfo.pictureSize)) {
            return newPictureSize;
        }
        return null;
    }

    @Override
    public void onPreviewStarted(CameraCallback callback) {
        // There are three cases. A camera switch ends here. After a fresh open only the ratio
        // check runs. Otherwise the check message is queued for 3500 ms, and onPreviewStopped
        // removes it if preview stops first.
        if (switchingCamera.get()) {
            finishSwitchCamera();
        } else if (cameraOpening.get()) {
            cameraOpening.set(false);
            checkPreviewRatio(cameraInfo);
        } else {
            // Checked by PermissionCheckHandler if no frame arrives in time
            mainHandler.sendEmptyMessageDelayed(0, 3500L);
        }

        // Animations are enabled once preview runs. onCameraClosed disables them again unless a
        // switch continues.
        cameraLayout.setAnimEnabled(true);
    }

    /**
     * Programs are parsed only while the list is empty, so the parsing cost is paid at most once
     * per successful parse. A resource id of 0 selects the bundled default XML. A non-empty list
     * goes to onDoubtfulSecurityPrograms and an empty one to onPermissionDenied; both only log
     * here.
     */
    public final void checkSecurityPrograms() {
        Context context = cameraHost.getContext();
        if (securityPrograms.isEmpty() && context != null) {
            SecurityProgramParser programParser = new SecurityProgramParser(context);
            int securityProgramsResId = this.securityProgramsResId;
            if (securityProgramsResId != 0) {
                List<MTCamera.SecurityProgram> sensorPrograms = programParser.parseSecurityPrograms(securityProgramsResId);
                if (sensorPrograms != null) {
                    securityPrograms.addAll(sensorPrograms);
                }
            } else {
                List<MTCamera.SecurityProgram> sensorPrograms = programParser.parseSecurityPrograms(XmlIds.meltaza_mtcamera_security_programs);
                if (sensorPrograms != null) {
                    securityPrograms.addAll(sensorPrograms);
                }
            }
        }
        if (!securityPrograms.isEmpty()) {
            onDoubtfulSecurityPrograms(securityPrograms);
        } else {
            onPermissionDenied();
        }
    }

    public void onDoubtfulSecurityPrograms(List<MTCamera.SecurityProgram> doubtfulPrograms) {
        MeltaZaLog.warn("Doubtful security programs: " + doubtfulPrograms);
    }

    public void onPermissionDenied() {
        MeltaZaLog.warn("Camera permission denied by unknown security programs.");
    }

    @Override
    public boolean isCameraAvailable() {
        return stateCamera.isAvailable();
    }

    @Override
    public void onCameraStarted(CameraCallback callback) {
        // Uses the same guard as onResume, so preview starts as soon as the wrapper reports the
        // camera started.
        if (stateCamera.canStartPreview()) {
            stateCamera.startPreview();
        }

    }

    @Override
    public void onCameraClosed(CameraCallback callback) {
        // During a switch the opposite facing is opened, so closing the front camera opens the
        // back id and vice versa. If that id is empty, the switch goes no further and animations
        // are disabled as for a plain close.
        String otherCameraId = null;
        if (switchingCamera.get() && cameraInfo != null) {
            otherCameraId = cameraInfo.facing == MTCamera.Facing.FRONT
                    ? stateCamera.getBackCameraId() : stateCamera.getFrontCameraId();
        }
        if (switchingCamera.get() && !TextUtils.isEmpty(otherCameraId)) {
            MeltaZaLog.debug("Open the other one camera.");
            stateCamera.openCamera(otherCameraId, 5000L);
        } else {
            cameraLayout.setAnimEnabled(false);
        }
        // After every close the presenter is detached, and the cover is allowed and refreshed.
        isAttached = false;
        canShowCover.set(true);
        updatePreviewCover();
    }

    /**
     * Empty hooks called by OrientationListener; override to react to bucketed or raw orientation
     * changes.
     */
    public void onDisplayRotationChanged(int newDisplayRotation) {
    }

    public void onRawOrientationChanged(int orientation) {
    }

    @Override
    public void onPreviewSizeChanged(MTCamera.PreviewSize previewSize) {
        cameraLayout.setPreviewSize(previewSize);
        cameraLayout.refreshSurface();
    }

    @Override
    public void onCameraPrepared(CameraCallback callback) {
        // Resets the frame flag for the new session, so the delayed check counts only frames that
        // arrive after this point.
        hasFrame.set(false);
        checkPreviewRatio(cameraInfo);
    }

    @Override
    public void onPreviewStopping(CameraCallback callback) {
    }

    @Override
    public void onPreviewStopped(CameraCallback callback) {
        // Re-arms first-frame detection, allows the cover and cancels a pending check message
        // before deciding how to continue.
        awaitingFirstFrame.set(true);
        firstFrameAvailable.set(false);
        canShowCover.set(true);
        mainHandler.removeMessages(0);
        // A camera switch continues by closing the camera, and onCameraClosed then opens the other
        // one. An aspect-ratio switch applies the new picture and preview sizes, resizes the
        // surface and restarts preview; its next first frame finishes the switch.
        if (switchingCamera.get()) {
            stateCamera.closeCamera();
        } else if (switchingAspectRatio.get()) {
            MTCamera.PictureSize newPictureSize = getChangedPictureSize();
            MTCamera.PreviewSize newPreviewSize = getChangedPreviewSize(newPictureSize);
            Camera1Device.ParamsBuilder paramsBuilder = (Camera1Device.ParamsBuilder) stateCamera.getDevice();
            paramsBuilder.setPictureSize(newPictureSize);
            paramsBuilder.setPreviewSize(newPreviewSize);
            paramsBuilder.applyToCamera();
            updateSurfaceRect();
            stateCamera.startPreview();
        } else {
            cameraOpening.get();
        }
    }

    @Override
    public void onCameraOpened(CameraCallback callback, CameraInfoImpl cameraInfo) {
        // isAttached is set first because isCameraReady below requires it. The stored cameraInfo
        // is read by all later callbacks.
        isAttached = true;
        cameraStartRequested = false;
        this.cameraInfo = cameraInfo;
        if (isCameraReady()) {
            // The provider adjusts a copy. Only a non-null result that differs from the current
            // params replaces previewParams and is pushed to the layout.
            MTCamera.PreviewParams newParams = paramsCalculator.adjustPreviewParams(new MTCamera.PreviewParams(previewParams));
            MeltaZaLog.debug("Initialize preview params: " + newParams);
            if (newParams != null && !previewParams.equals(newParams)) {
                MTCamera.PreviewParams oldParams = new MTCamera.PreviewParams(previewParams);
                previewParams = newParams;
                MeltaZaLog.debug("On preview params changed:\nNewParams: " + newParams + "\nOldParams: " + oldParams);
                MeltaZaLog.debug("Update display rect: " + previewParams);
                cameraLayout.setPreviewParams(previewParams);
                cameraLayout.applyPreviewParams();
                if (!newParams.aspectRatio.equals(oldParams.aspectRatio)) {
                    MeltaZaLog.debug("Aspect ratio changed from " + oldParams.aspectRatio + " to " + newParams.aspectRatio);
                    MTCamera.AspectRatio newRatio = newParams.aspectRatio;
                    MTCamera.AspectRatio oldRatio = oldParams.aspectRatio;
                    if (isCameraReady()) {
                        MeltaZaLog.debug("----------------------- Switch Aspect Ratio Start ------------------------");
                        MeltaZaLog.debug("Switch aspect ratio from " + oldRatio + " to " + newRatio);
                        // This flag makes isCameraBusy report true and routes the next first frame
                        // to finishSwitchAspectRatio.
                        switchingAspectRatio.set(true);
                        resetPreviewOrientation();
                        boolean previewSizeChanged;

                        // Picture and preview sizes are recomputed here to decide whether preview
                        // must restart. The provider is asked for the picture size twice: once as
                        // input for the preview size and once for the comparison.
                        MTCamera.PictureSize newPictureSize = paramsCalculator.getPictureSize(this.cameraInfo);
                        MTCamera.Size2 newPreviewSize = paramsCalculator.getPreviewSize(this.cameraInfo, newPictureSize);
                        if (newPreviewSize == null) {
                            newPreviewSize = new MTCamera.PreviewSize(640, 480);
                        }
                        if (!newPreviewSize.equals(this.cameraInfo.previewSize)) {
                            MeltaZaLog.debug("Preview size changed from " + this.cameraInfo.previewSize + " to " + newPreviewSize);
                            previewSizeChanged = true;
                        } else {
                            previewSizeChanged = false;
                        }
                        boolean pictureSizeChanged;
                        MTCamera.Size2 newPictureSize2 = paramsCalculator.getPictureSize(this.cameraInfo);
                        if (newPictureSize2 == null || newPictureSize2.equals(this.cameraInfo.pictureSize)) {
                            pictureSizeChanged = false;
                        } else {
                            pictureSizeChanged = true;
                        }
                        restartPreviewIfNeeded(oldRatio, previewSizeChanged, pictureSizeChanged);
                        // When no size changed, or the camera is unavailable, the switch finishes
                        // at once and DeferredCallback is delayed 100 ms. Otherwise preview stops,
                        // and onPreviewStopped applies the new sizes.
                        if (!isCameraAvailable() || (!previewSizeChanged && !pictureSizeChanged)) {
                            if (cameraLayout.isAnimating()) {
                                updateSurfaceRect();
                            }
                            finishSwitchAspectRatio(newRatio, 100);
                        } else {
                            stateCamera.stopPreview();
                        }
                    } else {
                        MeltaZaLog.warn("Failed to switch aspect ratio for camera is not opened.");
                    }
                } else {
                    MeltaZaLog.debug("Aspect ratio no changed.");
                    // With the ratio unchanged, no restart follows, so previewRestarting is
                    // cleared.
                    previewRestarting.set(false);
                }
            } else {
                previewRestarting.set(false);
            }
        }
        resetPreviewOrientation();
        if (cameraHost.getActivity() != null) {
            CameraInfoImpl info = this.cameraInfo;
            // Display rotations 1, 2 and 3 are the quarter-turn values of Surface and map to
            // degrees; any other value counts as 0.
            int displayRotation = cameraHost.getActivity().getWindowManager().getDefaultDisplay().getRotation();
            int degrees;
            if (displayRotation == 1) {
                degrees = 90;
            } else if (displayRotation == 2) {
                degrees = 180;
            } else if (displayRotation == 3) {
                degrees = 270;
            } else {
                degrees = 0;
            }
            // Front cameras are mirrored, so their display orientation is compensated the other way
            int displayOrientation = info.facing == MTCamera.Facing.FRONT
                    ? (360 - (info.orientation + degrees) % 360) % 360
                    : (info.orientation - degrees + 360) % 360;
            // For example, a front sensor at 270 with display at 90 gives (270 + 90) % 360 = 0,
            // and then (360 - 0) % 360 = 0. A back sensor at 90 with display at 0 gives (90 - 0 +
            // 360) % 360 = 90.
            stateCamera.setDisplayOrientation(displayOrientation);
        }
        // Attaches whichever surface is already known, if the wrapper state allows it.
        updateSurface();
        MTCamera.PictureSize newPictureSize3 = getChangedPictureSize();
        MTCamera.PreviewSize newPreviewSize2 = getChangedPreviewSize(newPictureSize3);
        // A flash mode the camera does not list is turned into null.
        MTCamera.FlashMode flashMode = paramsCalculator.getFlashMode(this.cameraInfo);
        if (this.cameraInfo == null || !SdkHelper.listContains(flashMode, this.cameraInfo.flashModes)) {
            flashMode = null;
        }
        // Continuous-picture focus is tried first. If it is unsupported, the first supported entry
        // of FOCUS_MODES is used, or null if the camera lists none of them.
        MTCamera.FocusMode focusMode = MTCamera.FocusMode.CONTINUOUS_PICTURE;
        if (focusMode == null || this.cameraInfo == null || !SdkHelper.listContains(focusMode, this.cameraInfo.focusModes)) {
            focusMode = null;
            for (MTCamera.FocusMode mode : FOCUS_MODES) {
                if (this.cameraInfo != null && SdkHelper.listContains(mode, this.cameraInfo.focusModes)) {
                    focusMode = mode;
                    break;
                }
            }
        }
        // All settings are collected on the builder and sent in one applyToCamera call at the end.
        Camera1Device.ParamsBuilder paramsBuilder = (Camera1Device.ParamsBuilder) stateCamera.getDevice();
        paramsBuilder.setPictureSize(newPictureSize3);
        paramsBuilder.setPreviewSize(newPreviewSize2);
        paramsBuilder.setFlashMode(flashMode, true);
        // Each optional setting checks that the device camera is open. When it is not, that
        // setting is skipped with an error log, but applyToCamera still runs.
        Camera1Device device = paramsBuilder.device;
        if (device.camera == null) {
            MeltaZaLog.error("You must open camera before set focus mode.");
        } else {
            CameraInfoImpl info2 = device.cameraInfo;
            if (!SdkHelper.listContains(focusMode, info2.focusModes)) {
                MeltaZaLog.warn("Focus mode [" + focusMode + "] is not supported.");
            } else {
                // A running autofocus is cancelled before the mode changes. The mode is written to
                // the builder only when it differs from the current one.
                if (device.autoFocusing) {
                    device.camera.cancelAutoFocus();
                    device.cancelAutoFocus();
                }
                MTCamera.FocusMode focusMode3 = info2.focusMode;
                if (focusMode3 == null || !focusMode3.equals(focusMode)) {
                    paramsBuilder.focusMode = focusMode;
                }
            }

        }

        if (device.camera == null) {
            MeltaZaLog.error("You must open camera before setPreviewFps.");
        } else {
            paramsBuilder.previewFps = -1;
        }


        if (device.camera == null) {
            MeltaZaLog.error("You must open camera before setMeiosOisEnabled.");
        } else {
            CameraInfoImpl info3 = device.cameraInfo;
            // OIS is turned on for non-back cameras, and faceBeauty is set to -1, only when the
            // device comes from one particular manufacturer.
            if ("Meitu".equalsIgnoreCase(Build.MANUFACTURER) && info3.facing != MTCamera.Facing.BACK) {
                paramsBuilder.oisEnabled = Boolean.TRUE;
            }

        }

        if (device.camera == null) {
            MeltaZaLog.error("You must open camera before setMeiosBeautyLevel.");
        } else if ("Meitu".equalsIgnoreCase(Build.MANUFACTURER)) {
            paramsBuilder.faceBeauty = -1;
        }
        paramsBuilder.applyToCamera();

        // Marks the layout opened and sizes the surface to the preview size now in cameraInfo.
        cameraLayout.setCameraOpened(true);
        updateSurfaceRect();
        Context context = cameraHost.getContext();
        if (context != null) {
            MTCamera.Facing pictureFacing = cameraInfo.facing;
            List<MTCamera.PictureSize> pictureSizes = cameraInfo.pictureSizes;
            SharedPreferences pictureSizePreferences = SdkHelper.getSettingPreferences(context);
            if (pictureSizePreferences != null) {
                // Supported picture and preview sizes are stored per facing as "WxH" strings, and
                // each stored set replaces the previous one for its key. The TreeSet drops
                // duplicates and sorts as text, so "1280x720" comes before "640x480".
                String key = pictureFacing == MTCamera.Facing.FRONT ? "supported_picture_sizes_of_front" : "supported_picture_sizes_of_back";
                TreeSet<String> sizeSet = new TreeSet<>();
                for (MTCamera.Size2 pictureSize : pictureSizes) {
                    sizeSet.add(pictureSize.width + "x" + pictureSize.height);
                }
                pictureSizePreferences.edit().putStringSet(key, sizeSet).apply();
            }
            MTCamera.Facing facing = cameraInfo.facing;
            List<MTCamera.PreviewSize> previewSizes = cameraInfo.previewSizes;
            SharedPreferences sharedPreferences = SdkHelper.getSettingPreferences(context);
            String str = facing == MTCamera.Facing.FRONT ? "supported_preview_sizes_of_front" : "supported_preview_sizes_of_back";
            if (sharedPreferences != null) {
                TreeSet<String> sizeSet = new TreeSet<>();
                for (MTCamera.Size2 previewSize2 : previewSizes) {
                    sizeSet.add(previewSize2.width + "x" + previewSize2.height);
                }
                sharedPreferences.edit().putStringSet(str, sizeSet).apply();
            }
        }
        // Resetting cameraOpening here means the next onPreviewStarted queues the delayed check
        // instead of only checking the ratio.
        firstFrameAvailable.set(false);
        cameraOpening.set(false);
    }

    /**
     * Casts the context to CameraInfoImpl and warns when picture and preview ratios differ by more
     * than 0.05. For example, 4000x3000 (1.333) against 1920x1080 (1.778) differ by 0.444 and
     * warn, while 4000x3000 against 1440x1080 (both 1.333) pass.
     */
    public final void checkPreviewRatio(MTCamera.CameraContext cameraContext) {
        if (cameraContext != null) {
            CameraInfoImpl cameraInfoImpl = (CameraInfoImpl) cameraContext;
            MTCamera.Size2 pictureSize = cameraInfoImpl.pictureSize;
            MTCamera.Size2 previewSize = cameraInfoImpl.previewSize;
            if (!(pictureSize == null || previewSize == null)) {
                float pictureRatio = ((float) pictureSize.width) / pictureSize.height;
                float previewRatio = ((float) previewSize.width) / previewSize.height;
                if (Math.abs(pictureRatio - previewRatio) > 0.05f) {
                    MeltaZaLog.warn("Picture size ratio [" + pictureSize + ", " + pictureRatio + "] must equal to preview size ratio [" + previewSize + ", " + previewRatio + "].");
                }
            }
        }
    }

    /**
     * Reads the current preview size from cameraInfo, so it must follow any size change applied to
     * the camera.
     */
    public final void updateSurfaceRect() {
        MeltaZaLog.debug("Update surface rect.");
        cameraLayout.setPreviewSize(cameraInfo.previewSize);
        cameraLayout.refreshSurface();
    }

    public void updateSurface() {
        // A surface holder takes precedence over a texture. Nothing is attached when the state
        // forbids it or neither surface is known.
        if (stateCamera.canSetSurface()) {
            if (surfaceHolder != null) {
                stateCamera.setPreviewDisplay(surfaceHolder);
            } else if (surfaceTexture != null) {
                stateCamera.setPreviewTexture(surfaceTexture);
            }
        }
    }

    /**
     * Only refreshes the cover when the layout is animating or a size changed; it does not restart
     * preview itself.
     */
    public void restartPreviewIfNeeded(MTCamera.AspectRatio oldRatio, boolean previewSizeChanged, boolean pictureSizeChanged) {
        if (cameraLayout.isAnimating() || previewSizeChanged || pictureSizeChanged) {
            updatePreviewCover();
        }
    }

    @Override
    public void onCameraStart() {
    }

    @Override
    public void onCameraPause() {
    }

    @Override
    public void onCameraDestroy() {
    }

    @Override
    public void onCameraStop() {
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder surface) {
        MeltaZaLog.debug("onSurfaceChanged() called with: surface = [" + surface + "]");
        // Storing the holder lets updateSurface in onCameraOpened attach it later if the wrapper
        // cannot take it now.
        this.surfaceHolder = surface;
        updateSurface();
    }

    @Override
    public void onCameraError(MTCamera.CameraError error) {
        // Only a failure to read camera info triggers the security program check.
        if (error == MTCamera.CameraError.FAILED_TO_GET_CAMERA_INFO) {
            checkSecurityPrograms();
        }
    }

    @Override
    public void onOpenError(CameraCallback callback, MTCamera.CameraError e) {
        // Clearing the start request lets a later onStart retry opening. Ordinals 1 and 2 are the
        // second and third constants of the error enum in declaration order, and only those run
        // the security program check.
        cameraStartRequested = false;
        int ordinal = e.ordinal();
        if (ordinal == 1 || ordinal == 2) {
            checkSecurityPrograms();
        }
    }

    /**
     * Under the lock, moves the wrapper from IDLE to OPENING only if it is idle. On success, the
     * camera's aspect ratio is taken from previewParams.
     */
    public void resetPreviewOrientation() {
        boolean shouldUpdate;
        synchronized (stateCamera) {
            shouldUpdate = stateCamera.tryTransition(StateCamera.State.IDLE, StateCamera.State.OPENING);
        }
        if (shouldUpdate) {
            cameraInfo.aspectRatio = previewParams.aspectRatio;
        }
    }

    public class OrientationListener extends OrientationEventListener {
        /**
         * Last bucketed orientation, starting at 0.
         */
        public int lastOrientation;

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // -1 is ORIENTATION_UNKNOWN and is ignored. Readings are bucketed into 0, 90, 180 or
            // 270 with gaps such as 41 to 49 that keep the previous bucket, so wobble near a
            // boundary does not flip it. For example, 45 keeps the last value and 60 gives 90. The
            // rotation hook fires only on a bucket change; the raw hook fires on every known
            // reading.
            if (orientation != -1) {
                int newOrientation = lastOrientation;
                if (orientation >= 0 && orientation <= 40 || orientation < 360 && orientation >= 320) {
                    newOrientation = 0;
                } else if (orientation >= 50 && orientation <= 130) {
                    newOrientation = 90;
                } else if (orientation >= 140 && orientation <= 220) {
                    newOrientation = 180;
                } else if (orientation >= 230 && orientation <= 310) {
                    newOrientation = 270;
                }
                if (lastOrientation != newOrientation) {
                    lastOrientation = newOrientation;
                    onDisplayRotationChanged(newOrientation);
                }
                onRawOrientationChanged(orientation);
            }
        }
    }

    public static class PermissionCheckHandler extends Handler {
        /**
         * Held weakly, so a queued delayed message does not keep the presenter reachable. A
         * cleared reference makes the message a no-op.
         */
        public WeakReference<CameraPreviewPresenter> presenterRef;

        public PermissionCheckHandler(CameraPreviewPresenter presenter) {
            // Bound to the main looper, so posted first-frame work and the delayed check both run
            // on the main thread.
            super(Looper.getMainLooper());
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message message) {
            CameraPreviewPresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }
            // Message 0 is the delayed check queued in onPreviewStarted. It acts only when the
            // camera is available and no frame has arrived. It then looks for one specific
            // installed package and, if found, reports a permission-denied open error through
            // onOpenError.
            if (message.what == 0) {
                StateCamera stateCamera = presenter.stateCamera;
                Context context = presenter.cameraHost.getContext();
                boolean receivedFrame = presenter.hasFrame.get();
                if (!(context == null || stateCamera == null || !stateCamera.isAvailable() || receivedFrame)) {
                    PackageManager packageManager = context.getPackageManager();
                    boolean found = false;
                    List<PackageInfo> packages = packageManager.getInstalledPackages(0);
                    for (PackageInfo packageInfo : packages) {
                        String packageName = packageInfo.packageName;
                        if (!(TextUtils.isEmpty(packageName) || !packageName.equals("com.iqoo.secure"))) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        MeltaZaLog.warn("Failed to open camera, maybe the camera permission is denied.");
                        presenter.onOpenError(stateCamera, MTCamera.CameraError.CAMERA_PERMISSION_DENIED);
                    }
                    return;
                }
            }
        }
    }
}
