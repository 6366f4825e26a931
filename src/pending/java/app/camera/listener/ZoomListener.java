package app.camera.listener;

import camera.binding.CameraSessionCallback;
import camera.binding.FaceListener;
import app.camera.nodes.CallbackSink;
import engine.camera.callback.CaptureCallback;
import engine.camera.callback.listener.ZoomChangeListener;

/**
 * Forwards zoom changes to the face component. The host must be a CameraSessionCallback.
 */
public class ZoomListener implements ZoomChangeListener, CaptureCallback {
	public ZoomHost host;

	public abstract static class ZoomHost {
	}

	public ZoomListener(ZoomHost host) {
		this.host = host;
	}

	@Override
	public void onZoomChanged(int currentZoom) {
		// With no host or no face component, the zoom change is dropped.
		if (host != null) {
			FaceListener component = ((CameraSessionCallback) host).viewModel.findFaceComponent();
			if (component != null) {
				component.onStatusChanged(currentZoom);
				return;
			}
			return;
		}
	}

	@Override
	public void onStatusChanged(int status) {
	}

	@Override
	public void onSinkChanged(CallbackSink sink) {
	}
}
