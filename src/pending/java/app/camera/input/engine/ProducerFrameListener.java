package app.camera.input.engine;

import android.text.TextUtils;

import i.a.c.g.a.camera.util.CameraLogger;
import app.media.camera.sdk.base.util.task.TaskTags;
import app.media.camera.sdk.render.pipeline.dispatch.SendTextureTask;
import app.nodes.core.TextureDispatcher;
import app.media.camera.core.render.producer.input.FrameEngine;
import i.a.c.g.b.a.frame.state.track.TrackManager;
import app.camera.producer.ProducerManager;

/**
 * Producer-stage listener. Its lifecycle callbacks set only the second renderState slot.
 */
public class ProducerFrameListener implements ProducerManager.FrameListener {

    public final CameraPreviewEngine owner;

    public ProducerFrameListener(CameraPreviewEngine owner) {
        this.owner = owner;
    }

    @Override
    public void onPreviewStart() {
        owner.renderState.update(null, true, null);
    }

    @Override
    public void onPreviewResume() {
        owner.renderState.update(null, true, null);
    }

    @Override
    public void onPreviewStop() {
        owner.renderState.update(null, false, null);
    }

    @Override
    public void onFrameFinished(int resultCode, TrackManager trackManager, String errorMessage) {
        // A null frame releases nothing, but the error handler is still notified.
        if (trackManager != null) {
            CameraPreviewEngine.releaseResources(owner, resultCode, trackManager);
            owner.renderer.returnFrame(trackManager);
        }

        if (CameraLogger.enabled && !TextUtils.isEmpty(errorMessage))
            CameraLogger.error(owner.producer.name, errorMessage);
        owner.onRenderError(resultCode, errorMessage);
    }

    @Override
    public void onFrameReady(final int resultCode, final TrackManager trackManager) {
        if (resultCode != 0) {
            CameraLogger.error(owner.pipelineName, "Producer frameFlowListener onFinish resultCode:" + resultCode);
            // On failure, resources are released and the frame returned; nothing is dispatched.
            CameraPreviewEngine.releaseResources(owner, resultCode, trackManager);
            owner.renderer.returnFrame(trackManager);
            return;
        }

        // Timing starts before posting, so primary_total includes the wait in the dispatcher
        // queue.
        trackManager.timings.start("primary_total");
        TextureDispatcher dispatcher = owner.dispatcher;
        String dispatchTag = TaskTags.DISPATCH;
        dispatcher.post(new SendTextureTask(dispatcher, "sendTexture", trackManager));
    }

    @Override
    public void onFrameReady() {
        FrameEngine engine = owner.renderer;
        // started is cleared before posting, so repeated calls post at most one FrameAvailableTask
        // until it is set again. The cast requires the renderer to be a CameraInputEngine.
        if (engine.started) {
            engine.started = false;
            CameraInputEngine inputEngine = (CameraInputEngine) engine;
            String inputTag = TaskTags.CAMERA_INPUT;
            inputEngine.post(new FrameAvailableTask(inputEngine, "cameraInput-handleFrameAvailable"));
        }
    }
}
