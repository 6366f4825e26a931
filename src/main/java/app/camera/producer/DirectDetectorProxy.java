/*
 * Runs detection synchronously on the calling thread. configure stores the detector and writes
 * rotation, mirroring, the full-frame rect and the collector into the context. addFilter and
 * addInput stage buffers in the proxy. detect moves the staged buffers into that context, runs
 * Detector.detect, clears everything staged, and passes the result to the target. The detector
 * must be a Detector and the target a ProducerManager, or the casts in detect throw. process,
 * pause, drawOutput and setEnabled do nothing.
 */
package app.camera.producer;

import android.graphics.RectF;

import com.renvozo.library.media.renderarch.arch.data.TimeConsumingCollector;

import app.detect.listener.OutputTarget;

import camera.params.Size2;
import camera.engine.host.CameraEngineHost;

import i.a.c.g.a.camera.util.CameraLogger;
import media.capture.sdk.core.render.engine.DetectParams;
import app.camera.media.kit.render.core.DetectResult;
import i.a.c.g.b.a.frame.FrameData;
import i.a.c.g.b.a.frame.state.ByteArrayBuffer;
import i.a.c.g.b.a.frame.state.PixelBuffer;
import i.a.c.g.b.a.frame.state.RenderContext;

import java.nio.FloatBuffer;

/**
 *  检测产品 代理对象
 */
public class DirectDetectorProxy implements DetectorProxy {
    public final PixelBuffer frameInput;
    public final ByteArrayBuffer inputSet;
    public final RectF region;
    public RenderContext pendingInput;
    public TimeConsumingCollector collector;
    public DetectorMarker detector = null;
    public OutputTarget target;

    public DirectDetectorProxy() {
        // Normalized full frame, left 0 to right 1 and top 0 to bottom 1. It is copied into each
        // context's rect and passed to onDetectEnd.
        this.region = new RectF(0.0F, 0.0F, 1.0F, 1.0F);
        this.frameInput = new PixelBuffer();
        this.inputSet = new ByteArrayBuffer();
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void configure(DetectorMarker producer, RenderContext context, Size2 previewSize2, Size2 detectSize2, boolean needSync, int orientation, int pixelType, RectF cropRect, boolean mirrored, boolean lastFrame) {
        this.detector = producer;
        context.orientation = pixelType;
        context.rotation = orientation;
        context.mirrored = mirrored;
        context.prepared = true;
        context.rect.set(this.region);
        context.timeCollector = this.collector;
        // Held only until the next detect or reset, so each configure serves a single detect.
        this.pendingInput = context;
    }

    @Override
    public void process(FrameData input, int[] texture, int textureCount, FloatBuffer vertexBuf, float[] vertices, float[] texCoords, DetectParams detectParams, float scale, int frameIndex, boolean lastFrame) {
    }

    @Override
    public void detect() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("DetectorDirectProxy", "do detect direct");
        }

        DetectResult result = null;
        RenderContext context = this.pendingInput;
        // Without a configure since the last detect or reset, nothing is copied and no detection
        // runs, but onDetectEnd is still called with a null result.
        if (context != null) {
            context.pixelBuffer.copyFrom(this.frameInput);
            context.byteBuffer.copyFrom(this.inputSet);
        }

        DetectorMarker producer = this.detector;
        if (context != null && producer != null) {
            result = ((Detector)producer).detect(context);
        }

        // Cleared whether or not detection ran, so stale buffers never reach the next frame.
        this.pendingInput = null;
        this.frameInput.reset();
        this.inputSet.reset();
        if (result != null) {
            int degree = context.orientation;
        }
        ((ProducerManager) this.target).onDetectEnd(result, this.region);
    }

    @Override
    public boolean isBusy() {
        // Never reports busy, since detect finishes its work before returning.
        return false;
    }

    @Override
    public void reset() {
        this.pendingInput = null;
        this.frameInput.reset();
        this.inputSet.reset();
    }

    @Override
    public void addInput(ByteArrayBuffer input) {
        // Stages the data in the proxy's own buffer; detect later copies it into the configured
        // context.
        this.inputSet.copyFrom(input);
    }

    @Override
    public void addFilter(PixelBuffer input) {
        this.frameInput.copyFrom(input);
    }

    @Override
    public void setEnabled(boolean enabled) {
    }


    @Override
    public void drawOutput(CameraEngineHost frameHost, int cameraId, int producerUID, boolean tmpOpen) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void setListener(OutputTarget target) {
        // Must be a ProducerManager, because detect casts the target to that type.
        this.target = target;
    }

    @Override
    public void setCollector(TimeConsumingCollector collector) {
        this.collector = collector;
    }
}
