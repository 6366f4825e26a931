package app.camera.listener;

import app.beauty.effect.EffectProcessor;
import app.camera.nodes.CallbackSink;
import engine.camera.callback.CameraEventListener;
import engine.camera.callback.CameraFeature;
import engine.camera.callback.listener.CameraActionListener;
import engine.camera.callback.listener.ExposureAreaListener;
import i.a.c.g.a.v.i.listener.CameraListener;
import i.a.c.g.a.v.i.params.CameraParams;
import app.render.material.controller.ControllerContract;
import camera.params.AspectRatio;
import i.a.c.g.b.a.frame.state.ViewState;

/**
 * Sends changes of the view's active state to the effect engine as a frame type. lastFlag holds
 * the state last seen.
 */
public class CameraEventHandler implements CameraListener, CameraEventListener, CameraFeature, ExposureAreaListener, CameraActionListener {
	public EffectProcessor session;
	public boolean lastFlag = false;

	public CameraEventHandler(EffectProcessor session) {
		this.session = session;
	}

	@Override
	public void dispatchStart() {

	}

	@Override
	public void onFlagChanged(ViewState viewScreen) {
		if (viewScreen == null) {
			return;
		}
		// Only a change in active state reaches the engine; repeated values are ignored.
		int flag = lastFlag ? 1 : 0;
		int flagNew = viewScreen.enabled ? 1 : 0;
		if (flag != flagNew) {
			if (session != null) {
				// Maps the new flag state to the frame type passed to the controller.
				int frameType = 2;
				// flagNew is only 0 or 1 here, so frameType becomes 1 when active and 0 when not.
				if (flagNew != 0) {
					if (flagNew == 1) {
						frameType = 1;
					} else if (flagNew != 2 && flagNew != 3) {
						frameType = 0;
					}
				} else {
					frameType = 0;
				}
				ControllerContract engine = session.engine;
				if (engine != null) {
					engine.setFrameType(frameType);
				}
			}
			// This is recorded even when session or engine is null, so a change that was not
			// applied is not retried.
			lastFlag = viewScreen.enabled;
		}
	}

	@Override
	public void onError() {

	}

	@Override
	public void onAspectRatioChanged(AspectRatio previous, AspectRatio current) {

	}

	@Override
	public void onExposureLockChanged(boolean locked) {

	}

	@Override
	public void onPictureTaken() {

	}

	@Override
	public void dispatchConfig(AspectRatio aspectRatio) {

	}

	@Override
	public void onCameraParams(CameraParams params) {

	}

	@Override
	public void dispatchPreview() {

	}

	@Override
	public void dispatchCapture() {

	}

	@Override
	public void dispatchPause() {

	}

	@Override
	public void onFocusChanged() {

	}

	@Override
	public void dispatchResume() {

	}

	@Override
	public void onSinkChanged(CallbackSink sink) {

	}

	@Override
	public void onExposureChanged() {

	}

	@Override
	public void onDebugInfo(String info) {

	}

	@Override
	public void onSceneChanged() {

	}

	@Override
	public void onDebugInfoUpdated(String info) {

	}

	@Override
	public void onPreviewReady() {

	}

	@Override
	public void dispatchClose() {
		// After close, the next active view counts as a change and is sent again.
		lastFlag = false;
	}
}
