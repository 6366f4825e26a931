package app.camera.control;

/**
 * What the camera view model's state callbacks and the camera screen share: the control panel
 * (every method defaults to its ControlUtils helper) and the camera's state events, which
 * CameraEventForwarder and CameraActionCallback send on the main thread. Implementers override
 * only what they use.
 */
public interface PanelListener {
	default void setFlash() {
		ControlUtils.setFlash(this);
	}

	default void setFocusLock(boolean lock) {
		ControlUtils.setFocusLock(this, lock);
	}

	default void startPreview() {
		ControlUtils.startPreview(this);
	}

	default void stopPreview() {
		ControlUtils.stopPreview(this);
	}

	default void resetZoom() {
		ControlUtils.resetZoom(this);
	}

	default void lockExposure() {
		ControlUtils.lockExposure(this);
	}

	default void unlockExposure() {
		ControlUtils.unlockExposure(this);
	}

	default void setMirror(boolean mirror) {
		ControlUtils.setMirror(this, mirror);
	}

	/** The exposure reset after a focus; only the preview fragment has one. */
	default void resetFocus() {
	}

	default void onCameraOpened() {
	}

	default void onCameraClosed() {
	}

	default void onPreviewStarted() {
	}

	default void onFirstFrameRendered() {
	}

	default void onPreviewStopped() {
	}

	default void onCameraReleased() {
	}

	/** Sent on every camera start; true only for the first start of the view model. */
	default void applyEffect(boolean firstStart) {
	}

	/** Sent on every resume; true only for the first resume of the view model. */
	default void onStateChanged(boolean firstResume) {
	}
}
