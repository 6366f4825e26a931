/*
 * Handles the final render stage of each frame. Every ready or finished frame has its resources
 * released and goes back to the renderer. Output results not served from cache are cleared and
 * returned to the detector's result pool. Ready frames with code 0 also get timing marks, and once
 * the first frame is ready and a sampler chain exists, an input FPS sample keyed by preview size.
 */
package app.camera.input.engine;

import android.text.TextUtils;

import java.util.Map;

import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.media.kit.render.core.DetectResult;
import app.nodes.core.TextureDispatcher;
import i.a.c.g.b.a.frame.state.track.TrackManager;
import app.camera.producer.Detector;

/**
 * Final-stage listener. Its lifecycle callbacks set only the consumer's state in the engine helper.
 */
public class RenderFrameListener implements TextureDispatcher.OutputListener {

    public final CameraPreviewEngine owner;

    public RenderFrameListener(CameraPreviewEngine owner) {
        this.owner = owner;
    }

    @Override
    public void onPreviewStart() {
        owner.engineHelper.onRenderPartnerStateChange(null, null, true);
    }

    @Override
    public void onPreviewResume() {
        owner.engineHelper.onRenderPartnerStateChange(null, null, true);
    }

    @Override
    public void onPreviewStop() {
        owner.engineHelper.onRenderPartnerStateChange(null, null, false);
    }

    @Override
    public void onTextureOutput(final DetectResult result, boolean fromCache) {
        // Only fresh results are recycled; cached ones are left alone. The extras are cleared first
        // so a reused result starts empty.
        if (!fromCache && result != null) {
            ((Detector.ResultExtras) result.extras).extras.clear();
            Detector.resultPool.release(result);
        }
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
            CameraLogger.error(owner.dispatcher.tag, errorMessage);
        // onEngineError is called for every result code, including 0.
        owner.onEngineError(resultCode, errorMessage);
    }

    @Override
    public void onFrameReady(final int resultCode, final TrackManager trackManager) {
        if (resultCode == 0) {
            trackManager.timeCollector.startProcess("render_total");
            trackManager.timeCollector.startProcess("one_frame_handle");
            CameraPreviewEngine owner = this.owner;
            FpsManager sampler = owner.samplerChain;
            // Sampling waits for both a sampler chain and firstFrameReady. The key is the preview
            // size, for example a 1920 by 1080 preview gives 1920x1080.
            if (sampler != null && owner.firstFrameReady.get()) {
                String size = trackManager.trackState.draw.previewSize.width + "x"
                        + trackManager.trackState.draw.previewSize.height;
                Map<String, Long> timings = trackManager.timeCollector.timeConsumingMap;
                sampler.inputFpsSampler.sampleFps(timings, size);
            }
        }
        // Unlike the other stages, every code, including success, releases resources and returns
        // the frame, so the frame's trip ends here.
        CameraPreviewEngine.releaseResources(this.owner, resultCode, trackManager);
        this.owner.renderer.returnFrame(trackManager);
    }
}
