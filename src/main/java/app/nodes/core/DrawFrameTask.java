/*
 * Draws one camera frame on the render thread and reports how it went. execute() first drops the
 * frame unless the consumer has finished preparing, is not stopping and its render host is
 * prepared. It then fills the dispatcher's shared RenderRequest (frameData) from the frame's
 * output state. A capture frame copies the input texture into a pooled FBO and hands it to up to
 * two frame consumers, each taking either a buffer or a Bitmap. A preview frame copies the
 * texture, runs the consumer dispatcher and passes the texture to each output receiver. After the
 * early checks, every path recycles the unconsumed FBO, resets the shared request and then calls
 * dropFrame for status -1 or sendFrame for status 0 (preview) or 2 (capture).
 */
package app.nodes.core;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.os.Build;

import com.renvozo.library.media.renderarch.arch.data.TimeConsumingCollector;

import app.camera.nodes.CallbackSink;
import app.media.plugin.listener.SceneListener;
import app.media.camera.render.common.output.listener.TextureSizeListener;
import app.render.callback.ElementBase;
import camera.sdk.device.PictureUtils;
import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;
import app.camera.media.kit.render.core.DetectResult;
import i.a.c.g.b.a.frame.FrameData;
import app.media.camera.render.pipeline.core.FrameRenderer;
import app.media.camera.render.engine.nodes.RenderFrame;
import app.media.camera.core.render.producer.input.EngineTypes;
import i.a.c.g.b.a.frame.state.ByteArrayBuffer;
import i.a.c.g.b.a.frame.state.FrameBuffer;
import i.a.c.g.b.a.frame.state.PixelBuffer;
import i.a.c.g.b.a.frame.state.ProgramKey;
import i.a.c.g.b.a.frame.state.RenderRequest;
import i.a.c.g.b.a.frame.state.track.CropState;
import i.a.c.g.b.a.frame.state.track.OutputState;
import i.a.c.g.b.a.frame.state.track.TrackManager;
import media.library.camera.engine.render.arch.output.RenderOutputReceiver;
import app.render.monitor.BuglyLogHelper;

import java.util.ArrayList;

/**
 * Camera数据绘制任务
 */
public class DrawFrameTask extends NamedTask {
    /**
     * Consumer whose state flags, FBO pool (frameOutput), shared request (frameData) and output
     * receivers this task reads and changes.
     */
    public final CameraConsumer dispatcher;
    /**
     * Tracked frame to draw: frameBuffer is the input texture, outputState holds the per-frame
     * settings, and trackState holds the dirty flag, timestamp and snapshot.
     */
    public final TrackManager frame;

    public DrawFrameTask(CameraConsumer dispatcher, String name, TrackManager frame) {
        super(name);
        this.dispatcher = dispatcher;
        this.frame = frame;
    }

    /**
     * Status stays -1 (drop) unless the preview path reaches 0 or the capture path reaches 2.
     */
    @Override
    public void execute() {
        // The wait step is recorded only while the global time collector is enabled.
        if (TimeConsumingCollector.enabled) {
            PictureUtils.getFactory().getWritableStats().recordStep("wait_render", 9);
        }
        // Starts the frame's total render timer, which downstream outputs reach through
        // frameData.timeCollector.
        frame.timeCollector.startProcess("render_total");
        // These two exits drop the frame before this task obtains an output buffer, so they skip
        // the cleanup at the end.
        if (!(dispatcher.state.equals("STATE_PREPARE_FINISH")) || dispatcher.stopping) {
            dispatcher.dropFrame(-1, frame, null);
            return;
        }

        // The drop message includes the host's current mode.
        if (!dispatcher.renderHost.isPrepared()) {
            dispatcher.dropFrame(-1, frame, "consumer draw frame but engine state is " + dispatcher.renderHost.getMode());
            return;
        }

        //-----------------------------step0: 校验数据，校验是否可以继续向下走------------------------------//
        int status = -1;
        // With no input buffer, status stays -1 and control falls straight to cleanup and
        // dropFrame.
        final FrameBuffer inputFrameBuffer = frame == null ? null : frame.frameBuffer;
        if (inputFrameBuffer != null) {
            final OutputState outputState = frame.outputState;
            final RenderRequest frameData = dispatcher.frameData;

            // This repeats the early state check and also rejects preview frames while released is
            // set. During that time only a frame whose crop.enabled (a capture) is true gets through.
            if (!dispatcher.state.equals("STATE_PREPARE_FINISH")
                    || dispatcher.stopping
                    || (dispatcher.released && !outputState.crop.enabled)
            ) {
                // After this log the frame goes through cleanup like any other and is dropped with
                // status -1.
                CameraLogger.debug(dispatcher.tag, "handleMessage MSG_ON_FRAME_AVAILABLE error, the curr state is " + dispatcher.state
                        + ",mIsStopping:" + dispatcher.stopping + ",mWaitingCapture:" + dispatcher.released + ",isCaptureFrame:" + (!outputState.crop.enabled));
                status = -1;
            } else {
                //--------------------------step0 over----------------------------//


                //-----------------------------step1: 缓存相关处理 ------------------//
                if (frame.trackState.dirty) {
                    // When the track is marked dirty, the FBO pool is emptied before the next
                    // obtain, so the buffer below comes from a fresh pool.
                    CameraLogger.debug(dispatcher.tag, "draw clear cache");
                    BuglyLogHelper.logPauseStart("clear_fbo_cache");
                    dispatcher.frameOutput.clear();
                    BuglyLogHelper.logPauseEndByKey("clear_fbo_cache");
                }
                //-----------------------------step1 over: -----------------//


                //-----------------------------step2: 数据处理 --------------//
                // 1.1 获取输出帧缓冲
                final FrameBuffer sourceBuffer = frame.frameBuffer;
                // Takes a pooled output FBO with the input's height passed first, then its width,
                // the same order used for both glViewport calls. Cleanup recycles it unless an
                // output marks the request consumed or a buffer-mode capture keeps it.
                frameData.frameBuffer = dispatcher.frameOutput.obtain(sourceBuffer.getHeight(), sourceBuffer.getWidth());
                // 1.2 设置时间戳、帧序列和检测结果
                frameData.timestamp = frame.trackState.timestamp;
                // Sequence and detect result are referenced from the output state, while byte and
                // pixel data are copied into the request's own buffers below.
                frameData.sequence = outputState.sequence;
                frameData.detectResult = outputState.detectResult;
                // 1.3 拷贝帧附带数据
                frameData.byteBuffer.copyFrom(outputState.bytes);
                frameData.pixelBuffer.copyFrom(outputState.pixels);
                // 一次性的帧像素回调
                if (dispatcher.frameReady) {
                    // The pixel callback is one-shot: it fires once and is then cleared together
                    // with frameReady. Otherwise, when keepPreviewRgba is set, frameDispatch
                    // points at the request's own pixelBuffer, which later frames refill.
                    if (dispatcher.renderCallback != null) {
                        dispatcher.renderCallback.onPreviewFrame(frameData.pixelBuffer);
                    }
                    // Cleared even when it was already null, so a later frame cannot fire it
                    // again.
                    dispatcher.renderCallback = null;
                    dispatcher.frameReady = false;
                } else if (dispatcher.keepPreviewRgba) {
                    // 这里实现一个浅拷贝
                    dispatcher.frameDispatch = (frameData.pixelBuffer);
                }
                // 1.4 是否获取输出图片信息标记
                frameData.hasCaptureData = outputState.hasCaptureData;
                // 1.5 相机旋转角度
                frameData.rotation = outputState.cameraRotation;
                // 1.6 当前帧序列号
                frameData.frameIndex = outputState.frameIndex;
                // 1.7 视口大小
                frameData.viewport.set(outputState.viewport);
                // 1.8 裁剪区域
                frameData.cropRect.set(outputState.cropRect);
                // 1.9 输出区域
                frameData.outRect.set(outputState.outRect);
                // 1.10 裁剪数据
                frameData.cropState.copyFrom(outputState.crop);
                // 1.11 是否为拍照帧
                frameData.captureRequested = outputState.crop.enabled;
                // 1.12 数据来源信息
                frameData.sourceId = outputState.sourceId;
                // Outputs receive the frame's timer and the FBO pool through the request, so they
                // can time their own work and use the same pool.
                frameData.timeCollector = frame.timeCollector;
                frameData.fboPool = dispatcher.frameOutput;
                // 1.13 场景变化时通知监听者
                final ProgramKey currKey = frame.programKey;
                // Listeners hear about a scene change only when the program key differs from the
                // last one stored. The first frame always notifies, because renderer starts out
                // null. A new ProgramKey is built from the current key, so the frame's own object
                // is not the one stored.
                if (dispatcher.renderer == null || !dispatcher.renderer.matches(currKey)) {
                    dispatcher.renderer = new ProgramKey(currKey);
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(dispatcher.tag, "scene changed:" + dispatcher.renderer);
                    }
                    // With no effect engine no listener is told, but the new key is still stored.
                    final CallbackSink callbackSink = dispatcher.consumerDispatcher.effectEngine;
                    if (callbackSink != null) {
                        final ArrayList<ElementBase> nodes = callbackSink.getElements();
                        for (int i = 0; i < nodes.size(); i++) {
                            if (nodes.get(i) instanceof SceneListener) {
                                ((SceneListener) nodes.get(i)).onProgramKeyChanged(dispatcher.renderer);
                            }
                        }
                    }
                }
                //--------------------- step2 over--------------------//


                // -----------------------------step3 渲染-------------------//

                // a. 拍照逻辑
                if (outputState.crop.enabled) {
                    // Clearing released lets preview frames pass the step0 check again after this
                    // capture.
                    dispatcher.released = false;
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(dispatcher.tag, "takeCapture");
                    }

                    // This is the same shared request filled in step2. The separate name is used
                    // only within the capture path.
                    final RenderRequest frameData1 = dispatcher.frameData;

                    //拍照的状态
                    final CropState cropState = outputState.crop;
                    final DetectResult detectResult = frameData1.detectResult;
                    // Extra detect data is passed to the consumers, or null when there is no
                    // detect result.
                    final Object detectData = detectResult != null ? detectResult.extras : null;

                    // 输入数据
                    final FrameBuffer sourceBuffer1 = inputFrameBuffer;
                    FrameBuffer targetBuffer = null;
                    PixelBuffer pixels = null;
                    ByteArrayBuffer metadata = null;

                    // Capture size and viewport use height then width, matching the FBO obtained
                    // in step2. The bind below copies the input texture into the request's FBO.
                    PictureUtils.getFactory().getWritableStats().setSize(sourceBuffer1.getHeight(), sourceBuffer1.getWidth());
                    GLES20.glViewport(0, 0, sourceBuffer1.getHeight(), sourceBuffer1.getWidth());
                    // 拷贝输入纹理到输出帧缓冲
                    dispatcher.bindTexture(inputFrameBuffer.texture.getId(), frameData1.frameBuffer.fboId);
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(dispatcher.tag, "takeCapture draw2DTextureToTarget end");
                    }
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(dispatcher.tag, "takeCapture isCaptureUsedAlphaPipe：" + cropState.pending);
                    }
                    // A FrameRenderer is built for each capture from the texture program and is
                    // used for flips, copies and Bitmap reads.
                    final FrameData renderProgram = dispatcher.textureProgramSet.program;
                    final FrameRenderer renderer = new FrameRenderer(renderProgram);
                    // Pixel and byte side data reach the consumers only when the frame asked for
                    // capture data; otherwise both are null.
                    pixels = frameData1.hasCaptureData ? frameData1.pixelBuffer : null;
                    metadata = frameData1.hasCaptureData ? frameData1.byteBuffer : null;
                    PictureUtils.getFactory().getWritableStats().recordStep("prepare_render", 10);
                    int rotation = 0;
                    if (cropState.index != -1) {
                        // A capture rotation (index) of -1 means no rotation. Otherwise the result is kept
                        // in 0..359; for example, capture 90 with camera 270 gives (90 - 270 +
                        // 360) % 360 = 180.
                        rotation = (cropState.index - frameData1.rotation + 360) % 360;
                    }
                    // Only when both consumers exist and both take buffers does the first consumer
                    // get its own full-frame copy (crop 0..1, no flip). In every other case it
                    // starts from the request's FBO itself.
                    if (cropState.firstConsumer != null && cropState.secondConsumer != null
                            && cropState.firstConsumer.isAvailable() && cropState.secondConsumer.isAvailable()) {
                        final FrameRenderer.Request realRequest = new FrameRenderer.Request();
                        realRequest.flip = false;
                        realRequest.input = frameData1.frameBuffer;
                        realRequest.cropRect = new RectF(0, 0, 1, 1);
                        targetBuffer = renderer.render(realRequest);
                    } else {
                        targetBuffer = frameData1.frameBuffer;
                    }
                    // 原始回调
                    if (cropState.firstConsumer != null) {
                        // Before delivery the flip flag comes from cropState.ready and the crop
                        // from the request's cropRect.
                        final FrameRenderer.Request realRequest = new FrameRenderer.Request();
                        realRequest.flip = cropState.ready;
                        realRequest.cropRect = frameData1.cropRect;
                        realRequest.input = targetBuffer;

                        // An available consumer gets a FrameBuffer. Otherwise it gets a Bitmap
                        // read back from the renderer.
                        if (cropState.firstConsumer.isAvailable()) {
                            if (realRequest.flip) {
                                // When flipping, the flipped render replaces the input and the old
                                // input is released first, so the consumer only ever gets the
                                // newest buffer.
                                FrameBuffer frameBuffer = renderer.render(realRequest);
                                realRequest.input.release();
                                realRequest.input = frameBuffer;
                            }
                            if (CameraLogger.enabled) {
                                CameraLogger.debug(dispatcher.tag, "takeCapture originalNativeImage read end");
                            }
                            // Stats step 11 then 12 are recorded on every capture, including the
                            // branch with no first consumer, so the step sequence stays complete.
                            PictureUtils.getFactory().getWritableStats().recordStep("capture_origin_image", 11);
                            cropState.firstConsumer.consumeBuffer(realRequest.input, detectData, pixels, metadata,
                                    frameData1.cropState.index, frameData1.cropState.enabled, frame.trackState.snapshot.filter);
                            PictureUtils.getFactory().getWritableStats().recordStep("dispatcher_origin_image_ext", 12);
                            if (CameraLogger.enabled) {
                                CameraLogger.debug(dispatcher.tag, "takeCapture originalNativeImage onCaptureCompleted end");
                            }
                        } else {

                            // Rotation is applied only on the bitmap path. The buffer path passes
                            // the capture rotation (index) on to the consumer instead.
                            realRequest.rotation = rotation;
                            // The Bitmap read applies flip, crop and the rotation computed above
                            // in a single render.
                            final Bitmap nativeOriginalImage = renderer.renderToBitmap(realRequest);
                            if (CameraLogger.enabled) {
                                CameraLogger.debug(dispatcher.tag, "takeCapture originalImage read end");
                            }
                            PictureUtils.getFactory().getWritableStats().recordStep("capture_origin_image", 11);

                            cropState.firstConsumer.consumeFrame(nativeOriginalImage, detectData, pixels, metadata,
                                    frameData1.cropState.index, frameData1.cropState.enabled, frame.trackState.snapshot.filter);

                            PictureUtils.getFactory().getWritableStats().recordStep("dispatcher_origin_image_ext", 12);
                            if (CameraLogger.enabled) {
                                CameraLogger.debug(dispatcher.tag, "takeCapture originalImage onCaptureCompleted end");
                            }
                        }
                    } else {
                        // With no first consumer both original-image steps are still recorded so
                        // the stats stay aligned.
                        PictureUtils.getFactory().getWritableStats().recordStep("capture_origin_image", 11);
                        PictureUtils.getFactory().getWritableStats().recordStep("dispatcher_origin_image_ext", 12);
                    }

                    // 实际的滤镜效果
                    if (cropState.secondConsumer != null) {
                        // The second consumer reads frameData1.frameBuffer only after
                        // dispatchTexture has run on the request.
                        if (dispatcher.consumerDispatcher != null) {
                            dispatcher.consumerDispatcher.dispatchTexture(frameData1, dispatcher.frameOutput);
                        }
                        if (CameraLogger.enabled) {
                            CameraLogger.debug(dispatcher.tag, "takeCapture filteredImageCallback dispatcherDrawTexture end");
                        }

                        // The second consumer's request is built from the request's FBO, not from
                        // targetBuffer.
                        final FrameRenderer.Request realRequest = new FrameRenderer.Request();
                        realRequest.flip = cropState.ready;
                        realRequest.input = frameData1.frameBuffer;
                        realRequest.cropRect = frameData1.cropRect;
                        // Same buffer-or-Bitmap choice as for the first consumer; a flipped copy
                        // replaces and releases the input.
                        if (cropState.secondConsumer.isAvailable()) {
                            if (realRequest.flip) {
                                FrameBuffer frameBuffer = renderer.render(realRequest);
                                realRequest.input.release();
                                realRequest.input = frameBuffer;
                            }
                            if (CameraLogger.enabled) {
                                CameraLogger.debug(dispatcher.tag, "takeCapture filteredNativeImage read end");
                            }
                            PictureUtils.getFactory().getWritableStats().recordStep("capture_effect_image_ext", 13);
                            cropState.secondConsumer.consumeBuffer(realRequest.input, detectData, pixels, metadata,
                                    frameData1.cropState.index, frameData1.cropState.enabled, frame.trackState.snapshot.filter);
                            if (CameraLogger.enabled) {
                                CameraLogger.debug(dispatcher.tag, "takeCapture filteredNativeImage onCaptureCompleted end");
                            }
                        } else {
                            // The Bitmap path gets the same computed rotation as the first
                            // consumer's Bitmap path.
                            realRequest.rotation = rotation;
                            final Bitmap nativeFilteredImage = renderer.renderToBitmap(realRequest);
                            if (CameraLogger.enabled) {
                                CameraLogger.debug(dispatcher.tag, "takeCapture filteredImage read end");
                            }
                            PictureUtils.getFactory().getWritableStats().recordStep("capture_effect_image_ext", 13);
                            cropState.secondConsumer.consumeFrame(nativeFilteredImage, detectData, pixels, metadata,
                                    frameData1.cropState.index, frameData1.cropState.enabled, frame.trackState.snapshot.filter);
                            if (CameraLogger.enabled) {
                                CameraLogger.debug(dispatcher.tag, "takeCapture filteredImage onCaptureCompleted end");
                            }
                        }
                    } else {
                        // Step 13 is recorded even without a second consumer.
                        PictureUtils.getFactory().getWritableStats().recordStep("capture_effect_image_ext", 13);
                    }
                    // 拍照完成
                    PictureUtils.getFactory().getWritableStats().endEvent("total_time");

                    // 是否需要回收拍照帧缓冲
                    EngineTypes.FrameConsumer consumer = cropState.firstConsumer;
                    // The first consumer decides, or the second if there is no first. enabled
                    // becomes true when there is no consumer or it takes Bitmaps. For a
                    // buffer-mode consumer it becomes false, so cleanup does not recycle the
                    // request's FBO.
                    if (consumer == null) {
                        consumer = cropState.secondConsumer;
                    }
                    dispatcher.enabled = consumer == null || !consumer.isAvailable();
                    if (CameraLogger.enabled) {
                        CameraLogger.debug(dispatcher.tag, "takeCapture end" + " isNeedRecycleFboWhenCapture: " + dispatcher.enabled);
                    }

                    // Status 2 marks a finished capture for sendFrame.
                    status = 2;
                } else {
                    // b. 预览绘制
                    GLES20.glViewport(0, 0,
                            inputFrameBuffer.getHeight(),
                            inputFrameBuffer.getWidth()
                    );
                    // The timing key wraps only the texture copy into the request's FBO.
                    BuglyLogHelper.logPauseStart("draw_to_texture");
                    dispatcher.bindTexture(inputFrameBuffer.texture.getId(), frameData.frameBuffer.fboId);
                    BuglyLogHelper.logPauseEndByKey("draw_to_texture");
                    // On one specific device model (matched by Build.MODEL) the GL commands are
                    // flushed right after the copy.
                    boolean flush = "Redmi 5 Plus".equals(Build.MODEL);
                    if (flush) {
                        GLES20.glFlush();
                    }
                    // stopping is read again after the copy and again after dispatchTexture. Once
                    // it is set the frame ends with -1, and cleanup still runs.
                    if (dispatcher.stopping) {
                        CameraLogger.error(dispatcher.tag, "draw dispatcherDrawTexture begin, return .the curr state is stopping");
                        status = -1;
                    } else {
                        if (dispatcher.consumerDispatcher != null) {
                            dispatcher.consumerDispatcher.dispatchTexture(frameData, dispatcher.frameOutput);
                        }
                        // The texture id is read after dispatchTexture, so receivers get the
                        // texture of the request's FBO as it stands after dispatch.
                        final int textureId = frameData.frameBuffer.texture.getId();
                        if (dispatcher.stopping) {
                            CameraLogger.error(dispatcher.tag, "draw dispatcherOutputTexture begin, return .the curr state is stopping");
                            status = -1;
                        } else {
                            final TextureDispatcher consumerDispatcher = dispatcher.consumerDispatcher;
                            if (consumerDispatcher != null) {
                                final RenderFrame programSet = dispatcher.textureProgramSet;
                                final long timestamp = frameData.timestamp;
                                // Output runs only when streamId is positive and equals the frame
                                // timestamp. For example, streamId 5 with timestamp 5 passes,
                                // while streamId 0 never does. A rejected frame still ends with
                                // status 0.
                                final int streamId = consumerDispatcher.streamId;
                                // 只处理属于当前流的数据
                                if (!(streamId > 0 && timestamp == streamId)) {
                                    CameraLogger.debug("ConsumerDispatcher", "outputTexture stream data is invalid stream");
                                } else {
                                    // Size listeners are called with height first, then width.
                                    final int height = frameData.frameBuffer.getHeight();
                                    final int width = frameData.frameBuffer.getWidth();
                                    final CallbackSink callbackSink = consumerDispatcher.effectEngine;
                                    if (callbackSink != null) {
                                        final ArrayList<ElementBase> nodes = callbackSink.getElements();
                                        for (int i = 0; i < nodes.size(); i++) {
                                            if (nodes.get(i) instanceof TextureSizeListener) {
                                                ((TextureSizeListener) nodes.get(i)).onTextureSizeChanged(height, width);
                                            }
                                        }
                                    }
                                    // The receiver count is read once before the loop. Each
                                    // receiver's timer starts before its makeCurrent check.
                                    final int size = consumerDispatcher.outputReceivers.size();
                                    for (int i = 0; i < size; i++) {
                                        final RenderOutputReceiver output = consumerDispatcher.outputReceivers.get(i);
                                        final TimeConsumingCollector collector = frameData.timeCollector;
                                        if (collector != null) {
                                            collector.startProcess(output.getName());
                                        }
                                        // Only receivers that are active and need makeCurrent try
                                        // to make their context current. A failure skips just that
                                        // receiver, and the others still run.
                                        if (output.isActive() && output.requiresMakeCurrent()) {
                                            final String key = output.getName() + "-make_current";
                                            BuglyLogHelper.logPauseStart(key);
                                            final boolean madeCurrent = output.makeCurrent();
                                            BuglyLogHelper.logPauseEndByKey(key);
                                            if (!madeCurrent) {
                                                CameraLogger.error("ConsumerDispatcher", "onOutPutTexture makeCurrent failed!" + output);
                                                continue;
                                            }
                                        }
                                        // Inactive receivers and those not needing makeCurrent
                                        // still get onOutputTexture.
                                        output.onOutputTexture(programSet, frameData, textureId);
                                        final TimeConsumingCollector endCollector = frameData.timeCollector;
                                        if (endCollector != null) {
                                            // The measured cost for each receiver is logged under
                                            // that receiver's name.
                                            final Long cost = endCollector.endProcess(output.getName());
                                            BuglyLogHelper.logPauseEnd(output.getName(), cost);
                                        }
                                    }
                                }
                            }
                            // Reached whenever stopping was not set, even with no dispatcher or a
                            // rejected stream.
                            status = 0;
                        }
                    }
                }
                //------------------- step3 over------------------//
            }
        }


        //----------------------step4: 收尾工作---------------------//
        // 4.1 回收帧缓冲并重置请求数据
        final boolean isCaptureFrame = frame != null
                && frame.outputState != null
                && frame.outputState.crop != null
                && frame.outputState.crop.enabled;

        // Cleanup works on the shared request whatever the status. The FBO is recycled only if it
        // exists, no output marked it consumed, and the frame is either a preview or a capture
        // with enabled set. For example, a buffer-mode capture keeps its FBO. isCaptureFrame is
        // null-guarded at each step because frame and its fields may be null here.
        final RenderRequest requestFrameData = dispatcher.frameData;
        // 未被消费的帧缓冲在此回收
        if (requestFrameData.frameBuffer != null && !requestFrameData.consumed
                && (!isCaptureFrame || dispatcher.enabled)) {
            dispatcher.frameOutput.recycle(requestFrameData.frameBuffer);
        }
        // The buffer reference and both data buffers are cleared on every path that reaches
        // cleanup, so the next frame starts from an empty request.
        requestFrameData.frameBuffer = null;
        requestFrameData.byteBuffer.reset();
        requestFrameData.pixelBuffer.reset();
        requestFrameData.captureRequested = false;
        // The consumed and captureRequested flags must be reset too, or the next frame's recycle
        // check would read stale values.
        requestFrameData.consumed = false;
        //--------------step4 over------------------------//
        if (status == -1) {
            // Status -1 goes to dropFrame with no message. Status 0 (preview) and 2 (capture) go
            // to sendFrame.
            dispatcher.dropFrame(status, frame, null);
            return;
        }
        dispatcher.sendFrame(status, frame);
    }

}
