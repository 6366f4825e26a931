/*
 * Acts on just two of its many camera and frame callbacks. onFrameData compares each frame's
 * changed flag with the one last seen and, only when it flips, pushes a frame type to the
 * session's engine. onCameraClosed resets the remembered flag to false, so after a reopen the
 * first frame with changed set counts as a flip again.
 */
package app.camera.listener;

import app.beauty.effect.EffectProcessor;
import app.camera.nodes.CallbackSink;
import i.a.c.g.a.v.i.listener.CameraListener;
import media.library.camera.engine.base.nodes.effect.EffectFrameListener;
import i.a.c.g.a.v.i.params.CameraParams;
import app.render.material.controller.ControllerContract;
import camera.params.AspectRatio;
import i.a.c.g.b.a.frame.state.ViewState;

/**
 * Sends changes of the effect frame's changed flag (onFrameData) to the effect engine as a frame
 * type. lastFlag holds the state last seen.
 */
public class CameraEventHandler implements CameraListener, EffectFrameListener {
	/**
	 * May be null; flips are then still recorded in lastFlag, but nothing reaches an engine.
	 */
	public EffectProcessor session;
	/**
	 * Starts false, so a first frame with changed false sends nothing and a first frame with
	 * changed true sends frame type 1.
	 */
	public boolean lastFlag = false;

	public CameraEventHandler(EffectProcessor session) {
		this.session = session;
	}

	@Override
	public void afterCameraStartPreview() {

	}

	@Override
	public void onFrameData(ViewState viewScreen) {
		if (viewScreen == null) {
			return;
		}
		int flag = lastFlag ? 1 : 0;
		int flagNew = viewScreen.changed ? 1 : 0;
		// Frames whose flag matches the last one are ignored, so the engine hears only about
		// transitions.
		if (flag != flagNew) {
			if (session != null) {
				// Maps the new flag state to the frame type passed to the controller.
				int frameType = 2;
				// flagNew is computed above as 0 or 1, so changed true gives frame type 1 and
				// changed false gives 0.
				if (flagNew != 0) {
					if (flagNew == 1) {
						frameType = 1;
					} else if (flagNew != 2 && flagNew != 3) {
						frameType = 0;
					}
				} else {
					frameType = 0;
				}
				// A null engine skips the push, but lastFlag below is still updated, so that flip
				// is not retried on later frames.
				ControllerContract engine = session.engine;
				if (engine != null) {
					engine.setFrameType(frameType);
				}
			}
			// Recorded after any push, whether or not a session or engine was present.
			lastFlag = viewScreen.changed;
		}
	}

	@Override
	public void onReleaseHook() {

	}

	@Override
	public void beforeAspectRatioChanged(AspectRatio previous, AspectRatio current) {

	}

	public void onExposureLockChanged(boolean locked) {

	}

	@Override
	public void onCameraOpenSuccess() {

	}

	@Override
	public void onAspectRatioSwitched(AspectRatio aspectRatio) {

	}

	@Override
	public void onCameraParams(CameraParams params) {

	}

	@Override
	public void onCameraPreviewStarted() {

	}

	@Override
	public void onGlPrepared() {

	}

	@Override
	public void onCameraReleased() {

	}

	@Override
	public void onGlReleased() {

	}

	@Override
	public void onCameraRestart() {

	}

	public void onSinkChanged(CallbackSink sink) {

	}

	@Override
	public void onSwitchCameraSuccess() {

	}

	@Override
	public void onCameraInfoError(String info) {

	}

	public void onSceneChanged() {

	}

	@Override
	public void onOpenCameraError(String info) {

	}

	public void onPreviewReady() {

	}

	@Override
	public void onCameraClosed() {
		// Clearing the flag on close means the old state does not suppress the first update after
		// the camera comes back.
		lastFlag = false;
	}
}
