/*
 * Relays camera lifecycle callbacks onto the main thread through MainThreadHelper, then routes
 * each one either to a ForwarderHost lifecycle hook or to every PanelListener in the host's view
 * model stateCallbacks. The listener paths reach the view model by casting the host to
 * CameraActionCallback, so the host must be one. Opening sets the view model's cameraReady before
 * listeners hear onCameraOpened, and closing clears it. Some callbacks are renamed on the way:
 * camera params become host.onPause, a restart becomes host.onStop, and a released camera becomes
 * onFirstFrameRendered for listeners.
 */
package app.camera.listener;

import app.device.util.MainThreadHelper;
import camera.binding.CameraActionCallback;
import app.camera.control.PanelListener;
import com.renvozo.library.medical.camera.simplecamera.SimpleCameraViewModel;
import app.camera.nodes.CallbackSink;
import app.feature.RenderBinderBase;
import i.a.c.g.a.v.i.listener.CameraListener;
import i.a.c.g.a.v.i.params.CameraParams;
import camera.params.AspectRatio;

public class CameraEventForwarder extends RenderBinderBase implements CameraListener {
	/**
	 * Public and mutable. Only afterCameraStartPreview, onCameraPreviewStarted and dispatchReady
	 * tolerate a null host; the other paths throw a NullPointerException when they run with it
	 * unset.
	 */
	public ForwarderHost host;

	/**
	 * Lifecycle hooks the forwarder calls on the main thread: onStart after start preview,
	 * onResume when the preview has started, onPause on new camera params, and onStop on a
	 * restart.
	 */
	public abstract static class ForwarderHost {
		public abstract void onStart();

		public abstract void onStop();

		public abstract void onPause();

		public abstract void onResume();
	}

	public CameraEventForwarder(ForwarderHost host) {
		this.host = host;
	}

	@Override
	public void afterCameraStartPreview() {
		// The null check runs inside the posted task, so a host cleared between posting and
		// running is skipped rather than called.
		MainThreadHelper.runOnUiThread(() -> {
			if (host != null) host.onStart();
		});
	}

	public void dispatchReady() {
		if (host != null) {
			SimpleCameraViewModel viewModel = ((CameraActionCallback) host).viewModel;
			// Set before the loop so that any listener reacting to onCameraOpened already sees the
			// camera as ready.
			viewModel.cameraReady = true;
			for (PanelListener listener : viewModel.stateCallbacks) {
				listener.onCameraOpened();
			}
		}
	}

	/**
	 * cameraReady is cleared before onCameraClosed reaches any listener.
	 */
	public void dispatchStop() {
		// No null check here; a null host makes the cast yield null and the viewModel access
		// throws.
		SimpleCameraViewModel viewModel = ((CameraActionCallback) host).viewModel;
		viewModel.cameraReady = false;
		for (PanelListener listener : viewModel.stateCallbacks) {
			listener.onCameraClosed();
		}
	}

	@Override
	public void onAspectRatioSwitched(AspectRatio aspectRatio) {
		// The aspect ratio argument is not passed on; listeners only receive onPreviewStarted.
		MainThreadHelper.runOnUiThread(this::notifyStart);
	}

	@Override
	public void beforeAspectRatioChanged(AspectRatio previous, AspectRatio current) {

	}

	@Override
	public void onCameraParams(CameraParams params) {
		// Requires a non-null host, because only afterCameraStartPreview and onCameraPreviewStarted
		// check for null.
		MainThreadHelper.runOnUiThread(() -> host.onPause());
	}

	/**
	 * Reached from onAspectRatioSwitched; each registered listener gets onPreviewStarted, in list
	 * order.
	 */
	public void notifyStart() {
		SimpleCameraViewModel viewModel = ((CameraActionCallback) host).viewModel;
		for (PanelListener listener : viewModel.stateCallbacks) {
			listener.onPreviewStarted();
		}
	}

	@Override
	public void onCameraReleased() {
		// The engine's release callback becomes onFirstFrameRendered for listeners through
		// notifyPreview, not the listeners' own onCameraReleased.
		MainThreadHelper.runOnUiThread(this::notifyPreview);
	}

	@Override
	public void onCameraRestart() {
		// A camera restart is reported to the host as onStop; unlike the start and resume paths,
		// this one does not guard against a null host.
		MainThreadHelper.runOnUiThread(() -> host.onStop());
	}

	@Override
	public void onCameraPreviewStarted() {
		MainThreadHelper.runOnUiThread(() -> {
			if (host != null) host.onResume();
		});
	}

	@Override
	public void onCameraClosed() {
		MainThreadHelper.runOnUiThread(this::dispatchStop);
	}

	/**
	 * Same cast and loop as notifyStart, so it needs a non-null CameraActionCallback host.
	 */
	public void notifyPreview() {
		SimpleCameraViewModel viewModel = ((CameraActionCallback) host).viewModel;
		for (PanelListener listener : viewModel.stateCallbacks) {
			listener.onFirstFrameRendered();
		}
	}

	@Override
	public void onSwitchCameraSuccess() {
	}

	@Override
	public void setCallbackSink(CallbackSink sink) {
	}

	@Override
	public void onReleaseHook() {
	}

	public void onPictureTaken() {
	}

	@Override
	public void onCameraOpenSuccess() {
		// A successful open runs dispatchReady on the UI thread, which marks the camera ready and
		// informs each listener.
		MainThreadHelper.runOnUiThread(this::dispatchReady);
	}

	public void onExposureChanged() {
	}

	@Override
	public void onCameraInfoError(String info) {
	}

	@Override
	public void onOpenCameraError(String info) {
	}
}
