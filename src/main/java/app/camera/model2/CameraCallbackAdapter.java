/*
 * Receives four render callbacks, two carrying a frame buffer and two carrying a bitmap, and posts
 * each to the UI thread. There each stores its data in its own slot of the host's view model,
 * records params.flags as the capture index, and then calls SimpleCameraViewModel.tryCapture, so
 * the attempt sees both the new data and the new index. The host must be a CameraEventCallback for
 * the cast to succeed.
 */
package app.camera.model2;

import android.graphics.Bitmap;

import app.device.util.MainThreadHelper;
import camera.binding.CameraEventCallback;
import app.camera.control.ControlHost;
import com.renvozo.library.medical.camera.simplecamera.SimpleCameraViewModel;
import i.a.c.g.b.a.frame.RenderParams;
import i.a.c.g.b.a.frame.state.FrameBuffer;
import app.media.camera.core.render.producer.input.EngineTypes.BitmapProcessor;

public final class CameraCallbackAdapter extends BitmapProcessor {
	public final ControlHost host;

	public CameraCallbackAdapter(ControlHost host) {
		this.host = host;
	}

	@Override
	public void onStart(final FrameBuffer buffer, final RenderParams params) {
		MainThreadHelper.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				// Null params drops the whole callback, including the buffer, so nothing reaches
				// the view model.
				if (params != null) {
					SimpleCameraViewModel viewModel = ((CameraEventCallback) host).viewModel;
					// onStart fills the beauty preview slot, onStop the face filter slot,
					// processBitmap the preview bitmap and finishBitmap the final bitmap.
					viewModel.setBeautyPreview(buffer);
					viewModel.setCaptureIndex(params.flags);
					SimpleCameraViewModel.tryCapture(viewModel);
				}
			}
		});
	}

	@Override
	public void processBitmap(final Bitmap source, final RenderParams params) {
		MainThreadHelper.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				if (params != null) {
					CameraEventCallback callback = (CameraEventCallback) host;
					SimpleCameraViewModel viewModel = callback.viewModel;
					// The bitmap reference is stored as received.
					viewModel.setPreviewBitmap(source);
					viewModel.setCaptureIndex(params.flags);
					SimpleCameraViewModel.tryCapture(callback.viewModel);
				}
			}
		});
	}

	@Override
	public void onStop(final FrameBuffer buffer, final RenderParams params) {
		MainThreadHelper.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				if (params != null) {
					SimpleCameraViewModel viewModel = ((CameraEventCallback) host).viewModel;
					viewModel.setFaceFilter(buffer);
					viewModel.setCaptureIndex(params.flags);
					SimpleCameraViewModel.tryCapture(viewModel);
				}
			}
		});
	}

	@Override
	public void finishBitmap(final Bitmap source, final RenderParams params) {
		MainThreadHelper.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				if (params != null) {
					CameraEventCallback callback = (CameraEventCallback) host;
					SimpleCameraViewModel viewModel = callback.viewModel;
					viewModel.setBitmap(source);
					viewModel.setCaptureIndex(params.flags);
					SimpleCameraViewModel.tryCapture(callback.viewModel);
				}
			}
		});
	}
}
