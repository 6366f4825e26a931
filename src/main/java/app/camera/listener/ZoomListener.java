/*
 * Passes each orientation change on as a status change to the face component found through the
 * host's view model. A null host, or a view model with no face component, drops the event.
 */
package app.camera.listener;

import camera.binding.CameraSessionCallback;
import camera.binding.FaceListener;
import app.camera.nodes.CallbackSink;
import app.feature.RenderBinderBase;
import app.media.capture.sdk.camera.node.listener.OrientationChangeListener;

/**
 * Forwards orientation changes to the face component. The host must be a CameraSessionCallback.
 */
public class ZoomListener extends RenderBinderBase implements OrientationChangeListener {
	public ZoomHost host;

	public abstract static class ZoomHost {
	}

	public ZoomListener(ZoomHost host) {
		this.host = host;
	}

	@Override
	public void onOrientationChanged(int currentZoom) {
		if (host != null) {
			FaceListener component = ((CameraSessionCallback) host).viewModel.findFaceComponent();
			if (component != null) {
				// The int received as currentZoom is passed on unchanged as the status value.
				component.onStatusChanged(currentZoom);
				return;
			}
			return;
		}
	}

	public void onStatusChanged(int status) {
	}

	@Override
	public void setCallbackSink(CallbackSink sink) {
	}
}
