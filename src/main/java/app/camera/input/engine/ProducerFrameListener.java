/*
 * Handles producer-stage frame events. A successful frame gets a timing mark and is posted as a
 * DrawFrameTask to the consumer's render host; a failed one has its resources released and is
 * returned to the renderer. The no-argument onFrameReady posts a FrameAvailableTask only while the
 * renderer's started flag is set.
 */
package app.camera.input.engine;

import android.text.TextUtils;

import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;
import app.media.camera.core.render.producer.input.CameraInputEngine;
import app.nodes.core.CameraConsumer;
import app.nodes.core.DrawFrameTask;
import app.media.camera.core.render.producer.input.FrameEngine;
import i.a.c.g.b.a.frame.state.track.TrackManager;
import app.camera.producer.ProducerManager;

/**
 * Producer-stage listener. Its lifecycle callbacks set only the producer's state in the engine helper.
 */
public class ProducerFrameListener implements ProducerManager.FrameListener {

    public final CameraPreviewEngine owner;

    public ProducerFrameListener(CameraPreviewEngine owner) {
        this.owner = owner;
    }

    @Override
    public void onPreviewStart() {
        // Start and resume report true in the producer slot; only stop reports false.
        owner.engineHelper.onRenderPartnerStateChange(null, true, null);
    }

    @Override
    public void onPreviewResume() {
        owner.engineHelper.onRenderPartnerStateChange(null, true, null);
    }

    @Override
    public void onPreviewStop() {
        owner.engineHelper.onRenderPartnerStateChange(null, false, null);
    }

    @Override
    public void onFrameFinished(int resultCode, TrackManager trackManager, String errorMessage) {
        // With a null trackManager nothing is released or returned, but the error is still logged
        // and forwarded.
        if (trackManager != null) {
            CameraPreviewEngine.releaseResources(owner, resultCode, trackManager);
            owner.renderer.returnFrame(trackManager);
        }

        if (CameraLogger.enabled && !TextUtils.isEmpty(errorMessage))
            CameraLogger.error(owner.producer.name, errorMessage);
        // onRenderError is called for every result code, including 0.
        owner.onRenderError(resultCode, errorMessage);
    }

    @Override
    public void onFrameReady(final int resultCode, final TrackManager trackManager) {
        if (resultCode != 0) {
            CameraLogger.error(owner.pipelineName, "Producer frameFlowListener onFinish resultCode:" + resultCode);
            CameraPreviewEngine.releaseResources(owner, resultCode, trackManager);
            owner.renderer.returnFrame(trackManager);
            return;
        }

        trackManager.timeCollector.startProcess("primary_total");
        CameraConsumer dispatcher = owner.dispatcher;
        // On success the frame is not returned here; it is handed on to the posted DrawFrameTask.
        dispatcher.renderHost.postTask(new DrawFrameTask(dispatcher, "sendTexture", trackManager), false);
    }

    @Override
    public void onFrameReady() {
        FrameEngine engine = owner.renderer;
        // started works as a one-shot flag. It is cleared before posting, so repeated calls post a
        // single task until something sets it again.
        if (engine.started) {
            engine.started = false;
            // The cast expects the renderer to be a CameraInputEngine; any other FrameEngine
            // throws ClassCastException.
            CameraInputEngine inputEngine = (CameraInputEngine) engine;
            inputEngine.renderHost.postTask(new FrameAvailableTask(inputEngine, NamedTask.FRAME_AVAILABLE_TAG), false);
        }
    }
}
