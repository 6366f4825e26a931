/*
 * Drives one camera preview frame through detector setup, optional source renderers and the
 * detector. onFrameReady reads the TrackManager's track state and configures the ProducerManager's
 * DetectorProxy. It chains the enabled SourceRenderers through ping-pong framebuffers and, in
 * surface mode, draws into a 1x1 framebuffer. It then either ends the frame early on the skip
 * flag, or feeds filter and input data and starts detection. A nonzero ready code returns the
 * frame to engine.renderer. onFrameFinished also releases the renderer unless the code is -2, and
 * always reports the error to the engine.
 */
package app.camera.input.engine;

import android.opengl.GLES20;
import android.text.TextUtils;

import java.nio.FloatBuffer;

import app.camera.BaseProducer;
import camera.sdk.device.PictureUtils;
import camera.params.Size2;
import i.a.c.g.a.camera.util.CameraLogger;
import app.fbo.cache.FboPool;
import media.capture.sdk.core.render.engine.DetectParams;
import i.a.c.g.b.a.frame.FrameData;
import app.camera.media.kit.render.core.GlConstants;
import i.a.c.g.b.a.frame.state.FrameBuffer;
import i.a.c.g.b.a.frame.state.RenderContext;
import i.a.c.g.b.a.frame.state.track.DrawState;
import i.a.c.g.b.a.frame.state.track.DataHolder;
import i.a.c.g.b.a.frame.state.track.TrackManager;
import i.a.c.g.b.a.frame.state.track.TrackState;
import app.camera.producer.DetectorProxy;
import app.camera.producer.ImageReaderProducer;
import app.camera.producer.ProducerManager;
import camera.preview.detect.DetectInput;
import app.media.camera.sdk.render.pipeline.producer.detect.SourceRendererManager;
import camera.engine.host.CaptureEngineHost;

/**
 * Camera-input stage listener. Its lifecycle callbacks set only the camera input's state in the
 * engine helper; the producer and render listeners set theirs.
 */
public class PreviewFrameListener implements BaseProducer.Listener {

    public final CameraPreviewEngine engine;

    public PreviewFrameListener(CameraPreviewEngine engine) {
        this.engine = engine;
    }

    /**
     * Empty: a TrackManager passed here is neither processed nor returned to the renderer.
     */
    public void onFrame(TrackManager trackManager) {

    }

    @Override
    public void onPreviewStart() {
        // Start and resume both report true; only onPreviewStop reports false.
        engine.engineHelper.onRenderPartnerStateChange(true, null, null);
    }

    @Override
    public void onPreviewResume() {
        engine.engineHelper.onRenderPartnerStateChange(true, null, null);
    }

    @Override
    public void onPreviewStop() {
        engine.engineHelper.onRenderPartnerStateChange(false, null, null);
    }

    @Override
    public void onFrameFinished(int resultCode, TrackManager trackManager, String errorMessage) {
        // Every code except -2 releases the renderer; for example, -1 and 0 release it, -2 keeps
        // it.
        if (resultCode != -2) {
            engine.releaseRenderer();
        }

        // trackManager may be null; then no frame is returned, but the error is still logged and
        // reported below.
        if (trackManager != null) {
            engine.renderer.returnFrame(trackManager);
        }

        if (CameraLogger.enabled && !TextUtils.isEmpty(errorMessage)) {
            CameraLogger.error("MTCameraInputEngine", errorMessage);
        }
        // onPipelineError is called for every result code, including success, and the message may
        // be null or empty.
        engine.onPipelineError(resultCode, errorMessage);
    }

    @Override
    public void onFrameReady(final int resultCode, final TrackManager trackManager) {
        // A nonzero code returns the frame and stops before anything in the producer is touched.
        if (resultCode != 0) {
            CameraLogger.error(engine.pipelineName, "CameraInputEngine frameFlowListener onFinish resultCode:" + resultCode);
            engine.renderer.returnFrame(trackManager);
            return;
        }

        ProducerManager producer = engine.producer;
        // If the render host is not prepared, the frame goes to dropFrame with code -1 and the
        // host's mode in the message, and pendingRequest keeps its earlier value.
        if (!producer.renderHost.isPrepared()) {
            producer.dropFrame(-1, trackManager,
                    "configEglSurfaceForImageReader but provider state is " + producer.renderHost.getMode());
            return;
        }

        // This is set before the prepare-state check, so pendingRequest points at this frame even
        // on the early exit below.
        producer.pendingRequest = trackManager;
        TrackState trackState = trackManager.trackState;
        DetectorProxy frameProducer = producer.producer;
        CaptureEngineHost provider = producer.renderHost;
        Size2 sizeOut = trackState.draw.outputSize;
        // Output size and flip flag reach the detector proxy before the prepare-state check, so
        // they apply even to frames that end at onDetectEnd below.
        frameProducer.drawOutput(provider, sizeOut.width, sizeOut.height, trackState.draw.flipped);
        FrameBuffer sourceBuffer = trackManager.frameBuffer;
        producer.producer.setCollector(trackManager.timeCollector);

        // Requires the producer state to equal the string STATE_PREPARE_FINISH and stopping to be
        // false. Otherwise onDetectEnd(null, null) ends the frame with no detection, renderers or
        // drawing.
        if (!"STATE_PREPARE_FINISH".equals(producer.state) || producer.stopping) {
            producer.onDetectEnd(null, null);
            return;
        }

        RenderContext prepareInfo = producer.inputData;
        // The track's base is copied into the shared inputData before configure reads it.
        prepareInfo.base = trackManager.trackState.dataHolder.base;
        DetectorProxy preparingProducer = producer.producer;
        DrawState drawState = trackState.draw;
        // The track's width and height carry the texture and display orientations (see
        // CameraInputEngine.updateFrame).
        preparingProducer.configure(producer.cache, prepareInfo, drawState.size, drawState.outputSize,
                !trackState.enabled, trackState.width, trackState.height,
                trackState.frameRect, trackManager.tracking, drawState.flipped);
        FloatBuffer coordBuffer = trackState.draw.vertexBuffer;
        // A null vertexBuffer falls back to GlConstants.TEXTURE_COORD_BUFFER. The chosen buffer is
        // later used as detectInput.yBuffer and passed to process.
        FloatBuffer buffer = coordBuffer == null ? GlConstants.TEXTURE_COORD_BUFFER : coordBuffer;
        if (trackManager.tracking) {
            trackManager.timeCollector.startProcess("prepare_primary_context");
        }

        boolean needDetect;
        // Paused frames skip the detect input and the renderer block, so needDetect stays false
        // for them.
        if (!trackManager.paused) {
            DetectParams detectParams = drawState.detectParams;
            int[] textureIds = drawState.textureIds;
            int textureTarget = drawState.programId;
            float[] cropCoords = drawState.vertices;
            float[] transformMatrix = drawState.transform;
            DetectInput detectInput = producer.renderStats;
            // nv21Data receives the texture id array and width receives the draw programId. The
            // programId also selects the pipeline through getProducer below.
            detectInput.nv21Data = textureIds;
            detectInput.width = textureTarget;
            DetectParams inputParams = detectInput.rgbaDetect;
            inputParams.x = detectParams.x;
            inputParams.y = detectParams.y;
            inputParams.width = detectParams.width;
            inputParams.height = detectParams.height;
            detectInput.yBuffer = buffer;
            detectInput.coordsA = transformMatrix;
            detectInput.coordsB = cropCoords;
            // Enabled only when the proxy's type is 0.
            detectInput.enabled = producer.producer.getType() == 0;
            producer.frameStats.frame = sourceBuffer;
            producer.sizeHelper.pipeline = producer.getProducer(textureTarget);
            // needDetect is whatever sizeHelper.apply returns, after its pipeline is chosen by the
            // texture target.
            needDetect = producer.sizeHelper.apply(producer.renderStats, producer.frameStats);
        } else {
            needDetect = false;
        }

        // A dirty track empties the whole FBO pool before any renderer obtains a spare buffer from
        // it.
        if (trackManager.trackState.dirty) {
            CameraLogger.debug(producer.name, "draw clear cache");
            producer.sessionCache.clear();
        }

        if (!trackManager.paused) {
            SourceRendererManager rendererManager = producer.rendererManager;
            FboPool fboPool = producer.sessionCache;
            SourceRendererManager.RenderState renderState = rendererManager.renderState;
            // Reset on each frame so that the first enabled renderer sets the viewport once for
            // this frame.
            renderState.viewportApplied = false;
            renderState.output = null;
            // The pending list is copied in under the lock only when dirty; the loop below then
            // reads renderers without the lock.
            if (rendererManager.dirty) {
                synchronized (rendererManager.lock) {
                    rendererManager.renderers.clear();
                    rendererManager.renderers.addAll(rendererManager.pendingRenderers);
                    rendererManager.dirty = false;
                }
            }
            int size = rendererManager.renderers.size();
            FrameBuffer current = sourceBuffer;
            FrameBuffer spare = null;
            // enabled renderers ping-pong between the current frame and a spare buffer from the pool
            for (int i = 0; i < size; i++) {
                SourceRendererManager.SourceRenderer renderer = rendererManager.renderers.get(i);
                if (renderer.isEnabled()) {
                    SourceRendererManager.RenderState state = rendererManager.renderState;
                    if (!state.viewportApplied) {
                        state.viewportApplied = true;
                        DetectParams viewport = rendererManager.viewport;
                        int width = current.getWidth();
                        int height = current.getHeight();
                        viewport.x = 0;
                        viewport.y = 0;
                        viewport.width = width;
                        viewport.height = height;
                        rendererManager.viewport.apply();
                    }
                    // The spare is obtained lazily at the current size. With no enabled renderer,
                    // the pool is untouched and current stays sourceBuffer.
                    if (spare == null) {
                        spare = fboPool.obtain(current.getWidth(), current.getHeight());
                    }
                    int resultTexture = renderer.render(current.fboId, spare.fboId, current.texture.getId(),
                            spare.texture.getId(), current.getWidth(), current.getHeight());
                    // Example: renderer A returns the spare's texture, so the buffers swap;
                    // renderer B then draws from A's output back into the original buffer. A
                    // result equal to current's texture means the renderer drew in place. Any
                    // other id is logged and current is kept.
                    if (resultTexture == spare.texture.getId()) {
                        FrameBuffer previous = current;
                        current = spare;
                        spare = previous;
                    } else if (resultTexture != current.texture.getId()) {
                        CameraLogger.error("SourceRendererManager", "invalid result texture");
                    }
                }
            }
            if (spare != null) {
                // The buffer left in spare goes back to the pool. After an odd number of swaps
                // that is the track's original buffer, and the track takes the pooled one instead.
                fboPool.recycle(spare);
            }
            rendererManager.renderState.output = current;
            // When the output differs from the track's buffer, the track adopts it. needDetect is
            // then forced true, so the reader path draws from this buffer.
            if (trackManager.frameBuffer != current) {
                trackManager.frameBuffer = current;
                sourceBuffer = current;
                needDetect = true;
            }
        }

        // Surface mode draws sourceBuffer's 2D texture through producer 5 into frameOutput, using
        // the 90-degree coordinate table.
        if (producer.isSurfaceMode()) {
            // frameOutput is created once at 1x1 and reused on later frames.
            if (producer.frameOutput == null) {
                producer.frameOutput = PictureUtils.createFramebuffer(1, 1);
            }
            producer.getOrCreateProducer(5).draw(GlConstants.VERTEX_BUFFER, GlConstants.TEXTURE_COORD_BUFFER,
                    new int[]{sourceBuffer.texture.getId()}, GLES20.GL_TEXTURE_2D, producer.frameOutput.fboId,
                    GlConstants.IDENTITY_MATRIX, GlConstants.MATRIX_ROTATION_90);
        }

        if (trackManager.tracking) {
            trackManager.timeCollector.startProcess("copy_src");
        }

        boolean skipDetectReturn;
        // The skip flag (enabled) is read under the read lock, and only this snapshot is used
        // afterwards.
        producer.lock.readLock().lock();
        try {
            skipDetectReturn = producer.enabled;
        } finally {
            producer.lock.readLock().unlock();
        }

        if (skipDetectReturn) {
            // glFinish blocks until the GL work issued so far completes, before the frame ends
            // without detection.
            GLES20.glFinish();
            producer.onDetectEnd(null, null);
            if (CameraLogger.enabled)
                CameraLogger.warn(producer.name, "Skip detect to show preview faster");
            return;
        }

        // processing is set only for frames that get past the skip check.
        producer.processing = true;
        DataHolder inputInfo = trackState.dataHolder;
        // Filter and input data are pushed only on frames where the holder is ready.
        if (inputInfo.ready) {
            producer.producer.addFilter(inputInfo.pixels);
            producer.producer.addInput(trackState.dataHolder.bytes);
        }

        // Only the image reader producer reports busy: its result arrives later on its reader.
        if (producer.producer.isBusy()) {
            // A busy proxy that is not an ImageReaderProducer would throw ClassCastException here.
            ImageReaderProducer readerProducer = (ImageReaderProducer) producer.producer;
            trackManager.timeCollector.startProcess("primary_imr_image_available");
            int[] viewport = producer.tmpViewport;
            DetectParams detectParams = drawState.detectParams;
            FrameData target;
            float[] flipCoords;
            float[] texCoords;
            int textureTarget;
            // The draw takes sourceBuffer's single 2D texture over the full frame. Rotation picks
            // the coordinate table, and values other than 0, 90, 180 and 270 use the identity.
            if (needDetect) {
                switch (trackState.width) {
                    case 0:
                        flipCoords = GlConstants.MATRIX_ROTATION_0;
                        break;
                    case 90:
                        flipCoords = GlConstants.MATRIX_ROTATION_90;
                        break;
                    case 180:
                        flipCoords = GlConstants.MATRIX_ROTATION_180;
                        break;
                    case 270:
                        flipCoords = GlConstants.MATRIX_ROTATION_270;
                        break;
                    default:
                        flipCoords = GlConstants.IDENTITY_MATRIX;
                        break;
                }
                texCoords = GlConstants.IDENTITY_MATRIX;
                // tmpViewport is reused on each frame as a one-element texture id list; slot 0 is
                // overwritten with the source texture, and frameInfo replaces drawState's detect
                // region.
                viewport[0] = sourceBuffer.texture.getId();
                DetectParams frameInfo = producer.frameInfo;
                int width = sourceBuffer.getWidth();
                int height = sourceBuffer.getHeight();
                frameInfo.x = 0;
                frameInfo.y = 0;
                frameInfo.width = width;
                frameInfo.height = height;
                detectParams = producer.frameInfo;
                target = producer.getProducer(GLES20.GL_TEXTURE_2D);
                textureTarget = GLES20.GL_TEXTURE_2D;
            } else {
                // Without needDetect, the draw uses the camera's own texture ids, with programId
                // as the target, plus drawState's matrix, texCoords and detect region.
                flipCoords = drawState.matrix;
                viewport = drawState.textureIds;
                textureTarget = drawState.programId;
                target = producer.getProducer(textureTarget);
                texCoords = trackState.draw.texCoords;
            }
            producer.producer.process(target, viewport, textureTarget, buffer, texCoords, flipCoords,
                    detectParams, readerProducer.scale, trackState.width, trackState.draw.flipped);
        } else {
            // Non-busy producers only flush; unlike the glFinish on the skip path, glFlush does
            // not wait for completion.
            GLES20.glFlush();
        }
        // detect runs on both branches; on the reader path it runs after process.
        producer.producer.detect();
    }
}
