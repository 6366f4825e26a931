/*
 * Adapts the render layer's RenderCallback calls to the camera behind an MTCamera, which each
 * method that touches the camera casts to CameraImpl first. Requests are gated on state shared
 * with that implementation: the StateCamera controller's current state, the busy and
 * ready-to-capture checks, and atomic switching flags that a camera switch raises here and that
 * the flash request then checks. The actual work goes to the StateCamera controller, which applies
 * settings, closes the camera or takes the picture. The pinch-zoom user flag lives on the
 * ZoomController that the ConfigHolder holds.
 */
package app.camera.render;

import android.text.TextUtils;

import com.renvozo.library.media.camera.MTCamera;

import app.camera.base.StateCamera;
import app.camera.impl.CameraImpl;
import camera.params.CameraCapabilities;
import i.a.c.g.a.v.i.params.CameraParamsImpl;
import camera.sdk.device.PictureUtils;
import i.a.c.g.a.camera.util.CameraLogger;
import app.media.capture.sdk.camera.gesture2.ZoomController;
import app.render.callbacks.RenderCallback;

public class CameraActions implements RenderCallback {
  public ConfigHolder zoomHandler;
  public MTCamera camera;

  public CameraActions(MTCamera camera,  ConfigHolder zoomHandler, FocusFaceManager focusFaceManager) {
    this.camera = camera;
    this.zoomHandler = zoomHandler;
  }

  @Override
  public Object getHandle() {
    // A new params object is built on each call from the opened camera's capabilities and its
    // camera device; nothing is cached between calls.
    CameraParamsImpl params = new CameraParamsImpl();
    MTCamera camera = this.camera;
    // camera must be a CameraImpl; the cast fails otherwise.
    CameraImpl impl = ((CameraImpl) camera);
    params.camera = impl.cameraInfo;
    params.config = camera.getCameraDevice();
    return params;
  }

  @Override
  public boolean isEnabled() {
    return ((CameraImpl) camera).isBusy();
  }

  @Override
  public boolean hasFeature(String features) {

    CameraImpl impl = ((CameraImpl) camera);
    CameraCapabilities previewParams = impl.cameraInfo;
    StateCamera controller = impl.controller;
    boolean opened;
    // The five-state test runs under the controller's monitor, so it sees one consistent state;
    // the result is then used outside the lock.
    synchronized (controller) {
      opened = controller.isInState("OPENED",
          "PREPARED",
          "PREVIEWING",
          "FOCUSING",
          "CAPTURING");
    }
    boolean apply;
    // Flash mode is applied only in one of those states, with known capabilities that report focus
    // support, and with no camera switch, aspect-ratio switch or base-camera change running; any
    // other case logs a warning and returns false.
    if (opened
        && previewParams != null
        && previewParams.isFocusSupported()
        && !impl.switchingCamera.get()
        && !impl.aspectRatioSwitching.get()
        && !impl.changingBaseCamera.get()) {
      // The returned value is whatever the settings builder's apply reports.
      apply = impl.controller.newSettingsBuilder()
          .setFlashMode(features)
          .apply();
    } else {
      if (CameraLogger.enabled) {
        CameraLogger.warn("MTCameraImpl", "Current camera state is not allow to set flash mode.");
      }
      apply = false;
    }
    return apply;
  }

  @Override
  public boolean isReady() {
    CameraImpl impl = ((CameraImpl) camera);
    boolean result = false;
    // Locks the CameraImpl itself, so two switch requests cannot interleave the reset of
    // switchingCamera and otherCameraId.
    synchronized (impl) {
      if (impl.isBusy()) {
        if (CameraLogger.enabled) {
          CameraLogger.warn("MTCameraImpl", "Failed to switch camera for camera is processing.");
        }
      } else {
        // The previous switch's flag and target are cleared first; if no target is found below,
        // both stay cleared and the method returns false.
        impl.switchingCamera.set(false);
        impl.otherCameraId = null;
        // With an active config and an opened camera, the target is the backup config; otherwise
        // the active config name is used, but only when the controller matches both the backup and
        // the primary.
        if (impl.controller.hasActiveConfig() && impl.controller.isOpened()) {
          impl.otherCameraId = impl.controller.getBackupConfigName();
        } else if (impl.controller.isSameAsBackup() && impl.controller.isSameAsPrimary()) {
          impl.otherCameraId = impl.controller.getActiveConfigName();
        }
        // A null or empty target means there is nothing to switch to.
        if (!TextUtils.isEmpty(impl.otherCameraId)) {
          impl.onReleaseHook();
          if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl",
                "----------------------- Switch Camera Start ------------------------");
            CameraLogger.debug("MTCameraImpl",
                "Switch camera from front facing to back facing.");
          }
          // switchingCamera is raised before closing, so hasFeature refuses flash changes for the
          // whole switch.
          impl.switchingCamera.set(true);
          if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraImpl", "Close current opened camera.");
          }
          // A previewing camera is stopped through stopPreview; any other state is closed
          // directly.
          if (impl.controller.isPreviewing()) {
            impl.stopPreview();
          } else {
            impl.controller.close();
          }
          // true only means the switch has started; the new camera is not open yet.
          result = true;
        }
      }
    }
    return result;
  }

  @Override
  public boolean applyFlags(boolean enabled, boolean changeCameraId) {
    // This returns true whenever the camera is ready to capture, even when the capture is refused
    // and reset. It returns false only when it is not.
    if (((CameraImpl) camera).isReadyToCapture()) {
      CameraImpl impl = ((CameraImpl) camera);
      // isReadyToCapture is checked a second time; if it has turned false since the outer check,
      // the capture is failed through onCaptureFailed.
      if (impl.isReadyToCapture()) {
        PictureUtils.getFactory().getSizeStatsImpl().recordStep("before_take_picture", 1);
        assert impl.cameraInfo != null : "Opened camera info must not be null on take picture.";

        // changeCameraId is stored as the implementation's startOnResume.
        impl.startOnResume = changeCameraId;
        int orientation;
        int displayOrientation = impl.displayRotation;
        impl.orientation = displayOrientation;
        CameraCapabilities info = impl.cameraInfo;
        // A displayRotation of -1 skips the calculation and uses orientation 0.
        if (displayOrientation != -1) {
          boolean frontFacing = "FRONT_FACING".equals(info.getFacing());
          int sensorOrientation = info.getOrientation();
          // Front cameras subtract the display rotation and add 360 to stay non-negative; back
          // cameras add it. Example with sensor 270 and display 90: front gives (270-90+360)%360 =
          // 180, back gives (270+90)%360 = 0.
          orientation = (frontFacing
              ? sensorOrientation - displayOrientation + 360
              : sensorOrientation + displayOrientation) % 360;
        } else {
          orientation = 0;
        }
        // The second argument is always false here; enabled is passed through unchanged.
        impl.controller.setCameraFeature(orientation, false, enabled);
      } else {
        if (CameraLogger.enabled) {
          CameraLogger.warn("MTCameraImpl", "Current camera state is not allow to take jpeg picture.");
        }
        impl.onCaptureFailed();
      }
      return true;
    }

    return false;

  }

  @Override
  public void setActive(boolean enable) {
    ZoomController zoomer = zoomHandler.cameraState;
    // A null ZoomController makes this call do nothing.
    if (zoomer != null) {
      // Logs only when the flag actually changes, but always writes it.
      if (enable != zoomer.active) {
        CameraLogger.debug("MTCameraZoomer", "setPinchZoomEnabledForUser:" + enable);
      }
      zoomer.active = enable;
    }
  }
}
