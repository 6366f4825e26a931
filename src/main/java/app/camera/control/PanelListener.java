package app.camera.control;

/**
 * CameraEventForwarder posts these notifications to the main thread before calling them.
 */
public interface PanelListener {
	void onPause();

	void onFocusLockChanged(boolean locked);

	void onPreview();

	void onStart();

	void onCapture();

	void onStop();

	void onReady();

	void onMirrorChanged(boolean mirror);
}
