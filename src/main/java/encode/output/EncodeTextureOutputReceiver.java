/*
 * Receives each rendered preview texture and draws it into an encoder input surface, so that
 * recorded video frames come from the rendering pipeline. onOutputTexture either draws at once
 * through handleRecord, when requiresMakeCurrent is true, or fences or finishes the GL work and
 * posts handleRecord to drawThread, capping queued frames with pendingCount and maxWaitCount.
 * handleRecord maps camera timestamps to encoder presentation times using speed or frame-rate
 * control, draws with drawTexture plus an optional watermark, and notifies recordThread. The GL
 * lifecycle runs in order: onPrepareGLContext calls prepareGLContext, frames are drawn, then
 * onReleaseGLContext calls releaseGLContext, and the asynchronous release blocks on
 * releaseBarrier. Frame buffers return either to fboPool or to recordTextureCache, depending on
 * who created them.
 */
package encode.output;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.renvozo.library.media.renderarch.arch.data.TimeConsumingCollector;

import app.media.camera.sdk.core.plugin.callback.CameraOpenListener;
import app.render.callback.ElementBase;
import camera.params.Size2;
import app.media.hardware.recorder.EncoderEventListener;
import app.media.hardware.recorder.PreviewSinkHolder;
import app.media.hardware.recorder.RecordMetricsReporter;
import encode.output.marker.EncoderMarker;
import encode.output.queue.MediaMuxerEncodedFrameQueue;
import encode.timing.FrameRateController;
import camera.sdk.device.PictureUtils;
import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;
import app.camera.media.kit.render.core.GlConstants;
import app.media.camera.render.engine.nodes.RenderFrame;
import app.nodes.core.NodeObserver;
import app.nodes.core.CameraConsumer;
import app.egl.engine.QueueProvider;
import camera.engine.host.CameraEngineHost;
import camera.engine.host.CaptureEngineHost;
import i.a.c.g.b.a.frame.FrameData;
import i.a.c.g.b.a.frame.state.FrameBuffer;
import i.a.c.g.b.a.frame.state.RenderRequest;
import app.camera.input.engine.CameraPreviewEngine;
import media.library.camera.engine.render.arch.output.RenderOutputReceiver;
import app.egl.core.EglCore;
import app.egl.EglWindowSurface;
import app.egl.core.impl.EglCoreImpl;
import java.nio.FloatBuffer;
import app.fbo.cache.FboPool;
import app.fbo.cache.TextureFboCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 渲染输出数据接收器，主要功能是将渲染后的纹理编码到视频中，录制视频
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class EncodeTextureOutputReceiver extends RenderOutputReceiver {
    /**
     * Target output rotation in degrees. drawTexture subtracts the frame's render orientation from
     * it, so it should stay a multiple of 90.
     */
    public int rotation = 90;
    public MediaEncoder.EncoderStateListener controller;
    public EncoderMarker videoSource;

    public FrameData waterMarkInfo;
    public WatermarkTexture waterMarkSprite;

    public Surface surface;
    public EglWindowSurface eglSurface;
    public Size2 renderTarget;
    /**
     * Checked on every drawn frame, possibly from the draw thread. While false, handleRecord drops
     * frames and recycleRecordFrame releases buffers instead of pooling them.
     */
    public volatile boolean surfaceValid;

    public boolean spriteReady;
    public RectF recordRect;
    public Size2 videoSize;
    public FboPool fboPool;
    public FrameRateController timestampMapper;

    public CameraPreviewEngine extraInfo;
    public MediaEncoder recordThread;
    public volatile QueueProvider eglHolder;
    public volatile CaptureEngineHost drawThread;
    public volatile NodeObserver recordTextureCache;

    public RenderFrame texturePrograms;

    /**
     * Passed to drawTexture as normalOrFlipped: true selects the flipped texture coordinates.
     */
    public boolean needReleaseTexture;
    /**
     * Minimum gap, in the same nanosecond units as the mapped timestamps, between two encoded
     * frames. It is only enforced when speed is above 1.01 or a timestampMapper is set.
     */
    public float minFrameInterval;
    public float lastFrameTime;

    /**
     * 可用于丢弃录制，丢弃掉回调回来的但尚未渲染的帧。
     */
    public volatile boolean discarding = false;
    /**
     * Mapped offset below which frames are skipped. It is also subtracted from every presentation
     * time, so the first kept frame starts near zero.
     */
    public long firstTimestamp = 0;
    /**
     * The value -1 means no frame has been seen yet. The first non-negative timestamp becomes the
     * origin for all elapsed times.
     */
    public long baseTimestamp = -1;
    public boolean waterMarkEnabled = false;
    /**
     * 自行创建的待录制帧，可能为 null。
     */
    public FrameBuffer pendingFrame;
    /**
     * 录制速度
     */
    public float playbackSpeed = 1f;
    /**
     * When true, the next onOutputTexture records pendingFrame's own texture instead of the
     * texture passed in, and clears the flag.
     */
    public volatile boolean needPrepare = false;
    /**
     * Two parties: onReleaseGLContext waits on it until one other party arrives, once
     * WaitRecordEndTask has been accepted by drawThread.
     */
    public final CyclicBarrier releaseBarrier = new CyclicBarrier(2);
    public volatile boolean running = true;
    /**
     * Together with fenceFailed, this decides whether frames are synchronized with a GPU fence or
     * with glFinish. A failed fence wait sets fenceFailed, which switches later frames to
     * glFinish.
     */
    public volatile boolean fenceEnabled = true;
    public volatile boolean fenceFailed = false;

    /**
     * Number of handleRecord tasks posted but not yet finished. It is incremented in
     * onOutputTexture and decremented in handleRecord's finally block for asynchronous calls only.
     */
    public AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * Backlog limit. With the default of 3, a fourth frame arriving while three are still pending
     * is dropped and counted in both drop counters.
     */
    public volatile long maxWaitCount = 3;
    /**
     * Frame sizes (height by width) already seen. textureKey is a reusable lookup key, so a fresh
     * Size2 is stored only when a new size shows up.
     */
    public final HashSet<Size2> textureKeys = new HashSet<>(16);
    public final Size2 textureKey = new Size2();
    public final EncodeRecordStats encodeReporter;
    public final RecordMetricsReporter encodeStats;

    /**
     * Creates and starts the "DrainThread" handler thread, then spins until it is alive before
     * building a Handler on its looper. It then configures recordThread with 4 buffers, a muxer
     * frame queue of 5, a texture listener and a state listener, all bound to this receiver.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public EncodeTextureOutputReceiver(PreviewSinkHolder holder, RecordMetricsReporter metricsReporter, boolean useSurfaceEncodeMode) {
        this.encodeReporter = new EncodeRecordStats(holder);
        this.encodeStats = metricsReporter;
        this.recordThread = new MediaEncoder(useSurfaceEncodeMode);
        (recordThread.encoderThread = new HandlerThread("DrainThread")).start();
        // 等待排空线程启动
        while (!recordThread.encoderThread.isAlive()) {
            if (CameraLogger.enabled) {
                CameraLogger.debug("MTEncoder", "waiting for thread to run");
            }
        }
        recordThread.encoderHandler = new Handler(recordThread.encoderThread.getLooper());
        recordThread.listeners = new ArrayList<>();
        recordThread.bufferCount = 4;
        recordThread.frameQueue = new MediaMuxerEncodedFrameQueue(5);
        recordThread.enabled = true;
        recordThread.listeners.add(new TextureOutputReceiver(this));
        recordThread.stateListener = new VideoStateReceiver(this);
    }

    /**
     * Returns true on every path, including drops. On the synchronous path the frame is drawn
     * immediately without a fence and is not handed back to recordTextureCache. On the
     * asynchronous path the GPU work is synchronized first, and recordFrame's ownership passes to
     * the posted task, which recycles it in handleRecord.
     */
    @Override
    public boolean onOutputTexture(RenderFrame renderFrame, RenderRequest renderRequest, int textureId) {

        // While discarding, any self-created pendingFrame is recycled here so it is not leaked,
        // and the rendered texture is ignored.
        if (discarding) {
            if (needPrepare) {
                needPrepare = false;
                recycleRecordFrame(pendingFrame);
                pendingFrame = null;
            }
            return true;
        }
        encodeStats.previewFrameCount++;
        final int orientation = renderRequest.orientation;
        // Snapshot taken before needPrepare is cleared below. It decides both which texture is
        // drawn and who recycles the frame.
        final boolean selfCreateFrame = needPrepare;
        if (needPrepare) {
            textureId = pendingFrame.texture.getId();
        }
        FrameBuffer frameBuffer = pendingFrame;
        pendingFrame = null;
        needPrepare = false;
        final FrameBuffer recordFrame = selfCreateFrame ? frameBuffer : renderRequest.frameBuffer;

        // 1281L is rejected by isValidFence, so the synchronous call has no fence to wait on.
        if (requiresMakeCurrent()) {
            handleRecord(1281L, textureId, orientation, renderRequest.timestamp,
                    recordFrame, selfCreateFrame, false);
        } else {
            // Backpressure check. The dropped frame is recycled here only if it was self-created,
            // because no task will run to recycle it.
            final int currWaitCount = pendingCount.get();
            if (currWaitCount >= maxWaitCount) {
                if (CameraLogger.enabled) {
                    CameraLogger.error("EncodeTextureOutputReceiver", "skip record one frame, curr wait count:" + currWaitCount);
                }
                if (selfCreateFrame) {
                    recycleRecordFrame(recordFrame);
                }
                encodeReporter.dropCount++;
                encodeStats.dropFrameCount++;
                return true;
            }

            // Starts as the invalid marker 1281. It is replaced only if a fence is created and
            // isValidFence accepts it.
            long waitFence = 1281L;
            if (shouldUseFence()) {
                waitFence = GLES30.glFenceSync(GLES30.GL_SYNC_GPU_COMMANDS_COMPLETE, 0);
                if (isValidFence(waitFence)) {
                    // The flush submits the fence to the GPU so the draw thread's glClientWaitSync
                    // can see it signaled instead of waiting on unsubmitted commands.
                    GLES20.glFlush();
                } else {
                    if (CameraLogger.enabled) {
                        CameraLogger.error("EncodeTextureOutputReceiver", "create sync obj error:" + waitFence);
                    }

                    EglCore eglCore = drawThread.getOutput() != null ? drawThread.getOutput() : drawThread.getInput();
                    int lastError = EGL14.eglGetError();

                    // 只上报第一次 fence 创建失败
                    EncodeRecordStats reporter = encodeReporter;
                    // Only the first fence creation failure stores its draw index, fence value and
                    // EGL error. Later failures just fall back to glFinish.
                    if (!reporter.fenceErrorFlag) {
                        reporter.fenceErrorTriggerIndex = reporter.drawCount;
                        reporter.fenceErrorType = Long.toHexString(waitFence);
                        reporter.fenceErrorEglResult = Integer.toHexString(lastError);
                        if (CameraLogger.enabled) {
                            CameraLogger.error("EncodeOutputReporter", "reportUseFenceError:" + reporter.fenceErrorType + " egl error:" + reporter.fenceErrorEglResult);
                        }
                        reporter.fenceErrorFlag = true;
                    }
                    // Without a usable fence, glFinish blocks until rendering completes, so the
                    // other thread reads a finished texture.
                    GLES20.glFinish();
                }
            } else {
                GLES20.glFinish();
            }
            final long waitFence2 = waitFence;

            final long timestamp = renderRequest.timestamp;

            // Counted before posting, so the task's decrement in the finally block always pairs
            // with this increment.
            final int pendingWaitCount = pendingCount.incrementAndGet();
            encodeReporter.realMaxPendingCount = pendingWaitCount > encodeReporter.realMaxPendingCount ? pendingWaitCount : encodeReporter.realMaxPendingCount;

            // The key is the frame's height by width. A size seen for the first time gets one
            // extra framebuffer of that size, seeded into the matching pool.
            textureKey.width = recordFrame.getHeight();
            textureKey.height = recordFrame.getWidth();
            if (!textureKeys.contains(textureKey)) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("EncodeTextureOutputReceiver", "create new texture for record:" + textureKey);
                }
                // Stores a copy because textureKey is reused for every lookup.
                textureKeys.add(new Size2(textureKey.width, textureKey.height));
                if (selfCreateFrame) {
                    recycleRecordFrame(PictureUtils.createFramebuffer(recordFrame.getHeight(), recordFrame.getWidth()));
                } else {
                    ((CameraConsumer) recordTextureCache).recycleFbo(PictureUtils.createFramebuffer(recordFrame.getHeight(), recordFrame.getWidth()));
                }
            }
            // For a request-owned buffer, this marks it as taken by the record task, which later
            // returns it through recordTextureCache.
            renderRequest.consumed = !selfCreateFrame;
            final int texture = textureId;
            // The timestamp, texture, orientation, fence and frame are copied into finals so the
            // task uses the values of this frame, not later field values.
            drawThread.canRecord(new NamedTask("handleRecord") {
                @Override
                public void execute() {
                    handleRecord(waitFence2, texture, orientation, timestamp, recordFrame, selfCreateFrame, true);
                }
            });
        }
        return true;
    }

    /**
     * A fresh fboPool is created for every preparation. The EGL setup itself runs inline or as a
     * drawThread task, following requiresMakeCurrent. The shared context is drawThread's output
     * core if present, otherwise its input core.
     */
    @Override
    public void onPrepareGLContext(EglCore eglCore) {
        fboPool = new TextureFboCache();

        if (requiresMakeCurrent()) {
            prepareGLContext(drawThread.getOutput() != null ? drawThread.getOutput() : drawThread.getInput());
        } else {
            if (CameraLogger.enabled) {
                CameraLogger.warn("EncodeTextureOutputReceiver", "encode fence:" + shouldUseFence() + " enable fence:" + fenceEnabled + " has occurred error:" + fenceFailed);
            }

            // Asynchronous setup records whether fences are in use. prepareGLContext turns that
            // into the encode state passed to layer items.
            drawThread.canRecord(new NamedTask("Encode-PrepareGLContext") {
                @Override
                public void execute() {
                    if (CameraLogger.enabled) {
                        CameraLogger.warn("EncodeTextureOutputReceiver", "onPrepareGLContext async init trigger");
                    }
                    // 记录下编码线程的状态
                    EncodeRecordStats reporter = encodeReporter;
                    boolean useFence = shouldUseFence();
                    reporter.modeSet = true;
                    reporter.modeAsync = useFence;
                    EglCore shareContext = drawThread.getOutput() != null ? drawThread.getOutput() : drawThread.getInput();
                    prepareGLContext(shareContext);
                }
            });
        }
    }

    @Override
    public boolean isActive() {
        return true;
    }

    /**
     * On the asynchronous path this posts the GL release to drawThread, then blocks the caller on
     * releaseBarrier. The pool and pendingFrame are cleared only after that wait.
     */
    @Override
    public void onReleaseGLContext() {
        if (requiresMakeCurrent()) {
            releaseGLContext();
        } else {
            CaptureEngineHost thread = drawThread;
            thread.canRecord(new NamedTask("Encode-ReleaseGLContext") {
                @Override
                public void execute() {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("EncodeTextureOutputReceiver", "handleOnReleaseGLContext");
                    }
                    releaseGLContext();
                }
            });

            // Reset so a barrier broken or used by an earlier release does not affect this wait.
            releaseBarrier.reset();
            final long startWaitEnd = System.nanoTime();
            WaitRecordEndTask waitStopRecordTask = new WaitRecordEndTask(this, "waitRecordThreadEnd");

            // If drawThread does not accept the wait task, the caller skips the barrier, since
            // waiting there could block with no second party.
            if (!drawThread.canCapture(waitStopRecordTask)) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("EncodeTextureOutputReceiver", "record thread is exit! wait ignore");
                }
            } else {
                try {
                    // Interruption or a broken barrier is only printed. Cleanup below continues
                    // either way.
                    releaseBarrier.await();
                } catch (BrokenBarrierException dropped) {
                    dropped.printStackTrace();
                } catch (InterruptedException dropped) {
                    dropped.printStackTrace();
                }
                if (CameraLogger.enabled) {
                    CameraLogger.error("EncodeTextureOutputReceiver", "wait record end cost:" + (System.nanoTime() - startWaitEnd) / (1000 * 1000));
                }
            }
        }

        // This runs on both paths after the GL release was started or awaited. Buffers recycled
        // later find no pool and are released instead.
        if (fboPool != null) {
            fboPool.clear();
            fboPool = null;
        }
        needPrepare = false;
        if (pendingFrame != null) {
            pendingFrame.release();
            pendingFrame = null;
        }
    }

    /**
     * Despite its name, this rebuilds the watermark. It runs once per prepared context, because
     * spriteReady is set in prepareGLContext and cleared here. Calls made every frame after the
     * first are no-ops.
     */
    public final void releaseWaterMarkSprite() {
        if (!spriteReady) {
            return;
        }
        spriteReady = false;

        // 销毁原水印精灵
        WatermarkTexture oldSprite = waterMarkSprite;
        // Only the first texture id of the old sprite is deleted, and the id array is cleared so
        // it cannot be deleted twice.
        if (oldSprite != null) {
            int[] textures = oldSprite.textureIds;
            if (textures != null) {
                GLES20.glDeleteTextures(1, textures, 0);
                oldSprite.textureIds = null;
            }
            waterMarkSprite = null;
        }
        // 创建新水印精灵
        WatermarkTexture sprite = null;
        String method = "createWaterMarkSprite";
        // A sprite is built only when the info, its bitmap and its frameInfo are all present.
        // Otherwise waterMarkSprite stays null and no watermark is drawn.
        FrameData waterMarkInfo1 = waterMarkInfo;
        if (waterMarkInfo1 == null) {
            method += " failed. water mark info is null!";
            CameraLogger.debug("WaterMarkSprite", method);
        } else if (waterMarkInfo1.bitmap == null) {
            method += " failed. WaterMarkInfo#getWaterMarkSrc is null!";
            CameraLogger.debug("WaterMarkSprite", method);
        } else if (waterMarkInfo1.frameInfo == null) {
            method += " failed. WaterMarkInfo#getDisplaySize is null!";
            CameraLogger.debug("WaterMarkSprite", method);
        } else {
            sprite = new WatermarkTexture(waterMarkInfo1);
        }

        waterMarkSprite = sprite;
    }

    /**
     * Every return, early or not, goes through the finally block, which deletes an unused fence,
     * decrements pendingCount for asynchronous calls and recycles recordFrame. Times are in
     * nanoseconds. recordThread receives them divided by 1000, in microseconds.
     */
    public final void handleRecord(long waitFence, int textureId, int orient, long timestamp,
                                   FrameBuffer recordFrame, boolean isSelfCreated, boolean isAsync) {
        boolean fenceDeleted = false;

        try {
            // Surface and discard checks run on the drawing thread, so frames queued before a stop
            // or discard are dropped here.
            if (!surfaceValid) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("EncodeTextureOutputReceiver", "handle record extra surface invalid, ignore this frame");
                }
                return;
            }

            if (discarding) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug("EncodeTextureOutputReceiver", "discard frame, ignore this frame");
                }
                return;
            }

            boolean hasTime = timestamp >= 0;
            if (!hasTime) {
                if (CameraLogger.enabled) {
                    CameraLogger.error("EncodeTextureOutputReceiver", "invalid surface texture timestamp");
                }
                return;
            }
            // For example, with base 5,000,000,000 ns, a frame at 6,000,000,000 has elapsed
            // 1,000,000,000. At playbackSpeed 2 with no mapper, the mapped offset is 500,000,000.
            if (baseTimestamp < 0) {
                baseTimestamp = timestamp;
            }
            //减去开始录制的时间偏移量
            long wallClockElapsedTime = timestamp - baseTimestamp;
            long currTimeOffset = timestamp - baseTimestamp;

            long realOffsetTime;
            // A mapper may reject a frame outright. Otherwise it supplies the adjusted offset
            // instead of the speed division.
            if (timestampMapper != null) {
                if (!timestampMapper.shouldEncode(wallClockElapsedTime)) {
                    return;
                }

                realOffsetTime = timestampMapper.adjustTimestamp(wallClockElapsedTime);
            } else {
                realOffsetTime = (long) (wallClockElapsedTime / playbackSpeed);
            }

            // Frames that map to before firstTimestamp are dropped, so presentation offsets never
            // go negative.
            if (realOffsetTime < firstTimestamp) {
                return;
            }

            long currTimeOffsetWallClock = currTimeOffset - firstTimestamp;
            currTimeOffset = realOffsetTime - firstTimestamp;
            // Throttles fast playback. If minFrameInterval is 33,333,333 and the last kept frame
            // was at 100,000,000, a frame at 120,000,000 is skipped. It is still reported with -1
            // and its wall-clock offset.
            if ((playbackSpeed > 1.01f || timestampMapper != null) && currTimeOffset - lastFrameTime < minFrameInterval) {
                recordThread.onTextureFrameAvailable(-1, currTimeOffsetWallClock / 1000);
                return;
            }
            lastFrameTime = currTimeOffset;

            long clientTaskStart = System.nanoTime();
            // GL_TIMEOUT_IGNORED with no flags blocks until the producer's GPU work completes. The
            // fence is deleted right after the wait so it is never reused.
            if (isValidFence(waitFence)) {
                int sync = GLES30.glClientWaitSync(waitFence, 0, GLES30.GL_TIMEOUT_IGNORED);
                GLES30.glDeleteSync(waitFence);
                // Any other status sets fenceFailed, so shouldUseFence turns false and later
                // frames fall back to glFinish. The sync status and EGL error are recorded.
                if (sync != GLES30.GL_ALREADY_SIGNALED && sync != GLES30.GL_CONDITION_SATISFIED) {
                    if (CameraLogger.enabled) {
                        CameraLogger.debug("EncodeTextureOutputReceiver", "use fence error");
                    }
                    fenceFailed = true;

                    EglCore eglCore = drawThread.getOutput() != null ? drawThread.getOutput() : drawThread.getInput();
                    int lastError = EGL14.eglGetError();

                    encodeReporter.recordError(sync, lastError);
                }
                // Prevents the finally block from deleting the same sync object a second time.
                fenceDeleted = true;
            }
            long clientTaskCompleteTime = System.nanoTime();

            // 检查资源是否已释放，已释放则不继续调用绘制
            RenderFrame frameRenderer = texturePrograms;
            // texturePrograms is nulled by releaseGLContext. Checking it here stops a queued frame
            // from drawing after release.
            if (frameRenderer == null) {
                CameraLogger.error("EncodeTextureOutputReceiver", "return encode draw real");
                return;
            }
            FrameData programParams = frameRenderer.program;

            drawTexture(frameRenderer.program, needReleaseTexture, textureId, renderTarget.width, renderTarget.height, rotation, orient);
            // releaseWaterMarkSprite only rebuilds on the first frame after preparation. The
            // sprite is then drawn over the frame into renderTarget.
            if (waterMarkEnabled) {
                releaseWaterMarkSprite();
                if (waterMarkSprite != null) {
                    waterMarkSprite.draw(programParams, renderTarget);
                }
            }

            EglWindowSurface windowSurface = eglSurface;
            // The presentation time must be set before swapBuffers, because the extension applies
            // it to the next swap of this surface.
            EGLExt.eglPresentationTimeANDROID(windowSurface.eglCore.eglDisplay, windowSurface.eglSurface, currTimeOffset);
            recordThread.onTextureFrameAvailable(currTimeOffset / 1000, currTimeOffsetWallClock / 1000);
            eglSurface.swapBuffers();

            // drawCost spans from before the fence wait to after the swap. clientTaskCost is the
            // fence wait alone. Both are in milliseconds.
            long drawCost = (System.nanoTime() - clientTaskStart) / (1000 * 1000);
            long clientTaskCost = (clientTaskCompleteTime - clientTaskStart) / (1000 * 1000);
            encodeReporter.recordDraw(drawCost, clientTaskCost);

            encodeStats.recordFrameCount++;
        } finally {
            // Covers early returns taken before the fence wait, such as an invalid surface or a
            // skipped timestamp.
            if (!fenceDeleted) {
                if (isValidFence(waitFence)) {
                    if (CameraLogger.enabled) {
                        CameraLogger.error("EncodeTextureOutputReceiver", "handleRecord fence obj has not recycle, do recycle");
                    }
                    GLES30.glDeleteSync(waitFence);
                }
            }
            // Only posted calls were counted in pendingCount. Synchronous calls never incremented
            // it.
            if (isAsync) {
                pendingCount.decrementAndGet();
            }

            // Self-created frames go back through recycleRecordFrame. Request-owned buffers go
            // back to recordTextureCache only from the asynchronous path, which took them over.
            if (isSelfCreated) {
                recycleRecordFrame(recordFrame);
            } else {
                if (isAsync) {
                    ((CameraConsumer) recordTextureCache).recycleFbo(recordFrame);
                }
            }
        }
    }

    /**
     * Sets the viewport from recordRect and videoSize when both exist, then draws the texture with
     * a rotation matrix chosen from renderRotation / 90. For example, rotation 90 and orientation
     * 270 give (360 + 90 - 270) % 360 = 180, which selects index 2.
     */
    public final void drawTexture(FrameData params, boolean normalOrFlipped, int textureId,
                                  int previewWidth, int previewHeight, int rotation, int curRenderOrientation) {

        //最终所需要的录制旋转角度
        int renderRotation = (360 + rotation - curRenderOrientation) % 360;
        // 设置录制区域
        if (recordRect != null && videoSize != null) {
            float left = recordRect.left;
            float top = recordRect.top;
            // 编码翻转情况下需要处理
            if (renderRotation == 0) {
                // GL viewport y grows upward from the bottom, so at zero rotation the crop's top
                // is measured from the rect's bottom edge.
                top = 1 - recordRect.bottom;
            }

            int viewx = videoSize.width;
            int viewy = videoSize.height;

            // Negative offsets shift the enlarged viewport so that the recordRect region lands on
            // the surface. For example, width 720 with left 0.25 gives x = -180.
            int x = Math.round(-viewx * left);
            int y = Math.round(-viewy * top);

            // 确保正确偏移位置
            if (x != 0 && viewx + x < previewWidth) {
                // This clamps x to previewWidth - viewx. With viewx 720, previewWidth 720 and x
                // -180, the sum 540 is below 720, so x becomes 0 and the viewport still covers the
                // surface width.
                x += (previewWidth - viewx - x);
            }

            if (y != 0 && viewy + y < previewHeight) {
                y += (previewHeight - viewy - y);
            }

            // The viewport is at least as large as the preview in each dimension, so the offset
            // crop never leaves part of the surface undrawn.
            GLES20.glViewport(x, y, Math.max(viewx, previewWidth), Math.max(viewy, previewHeight));

            if (!viewportLogged && CameraLogger.enabled) {
                viewportLogged = true;
                CameraLogger.debug("EncodeTextureOutputReceiver", "setRecordViewPort " + x + " " + y + " " + viewx + " " + viewy + " " + previewWidth + " " + previewHeight + " " + renderRotation);
            }
        } else {
            GLES20.glViewport(0, 0, previewWidth, previewHeight);
        }
        int textureIds[] = {textureId};
        // The coordinate buffers are shared constants from GlConstants. Only the choice between
        // flipped and normal comes from normalOrFlipped.
        FloatBuffer textureCoordinates = normalOrFlipped ? GlConstants.FLIPPED_TEXTURE_COORD_BUFFER : GlConstants.TEXTURE_COORD_BUFFER;
        params.draw(GlConstants.VERTEX_BUFFER, textureCoordinates, textureIds, GLES20.GL_TEXTURE_2D, 0,
                GlConstants.VERTEX_MATRIX, GlConstants.ROTATION_MATRICES[renderRotation / 90]);
    }

    /**
     * Limits the viewport debug log to the first cropped draw made with this receiver.
     */
    public boolean viewportLogged = false;

    /**
     * Must run on the thread that will draw frames, because it makes the new encoder window
     * surface current there. It also resets pendingCount and the timing stats for the new session.
     */
    public final void prepareGLContext(EglCore shareContext) {
        final String encodeState;
        // The encode state is "0" when the mode was never set (synchronous setup), "1" for the
        // fenced asynchronous mode, and "2" for asynchronous without fences.
        if (encodeReporter.modeSet) {
            encodeState = encodeReporter.modeAsync ? "1" : "2";
        } else {
            encodeState = "0";
        }
        // The state is pushed only to layer items that implement CameraOpenListener.
        EncoderMarker eventListener = videoSource;
        if (eventListener != null) {
            ArrayList<ElementBase> list = ((EncoderEventListener) eventListener).owner.collectLayerItems();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof CameraOpenListener) {
                    ((CameraOpenListener) list.get(i)).setEncodeState(encodeState);
                }
            }
        }

        // Created on the shared context, so the rendered texture ids are usable when drawing into
        // the encoder surface.
        eglSurface = new EglWindowSurface(shareContext, surface, false);
        if (CameraLogger.enabled) {
            CameraLogger.warn("EncodeTextureOutputReceiver", "[EGLLifecycle] do onPrepareGLContext, Surface mVideoWindowSurface create:" + eglSurface);
        }
        // 将此线程的GL上下文与给EGLSurface绑定。可以操作它进行GLES调用。
        eglSurface.makeCurrent();
        // 激活水印
        spriteReady = true;

        // 创建RenderPrograms
        if (null == texturePrograms) {
            texturePrograms = new RenderFrame();
        } else {
            if (CameraLogger.enabled) {
                PictureUtils.logLifecycle("EncodeTextureOutputReceiver", "runPrepare mTexturePrograms is not null", Boolean.TRUE);
            }
        }
        // 将RenderParam初始化程序
        texturePrograms.releasePrograms();
        // Programs are always released, then recreated, so a reused RenderFrame starts with
        // programs built in the current context.
        texturePrograms.createPrograms();

        // Frames posted before a new preparation no longer count against maxWaitCount.
        pendingCount.getAndSet(0);
        encodeReporter.settingMaxPendingCount = maxWaitCount;
        encodeReporter.recordBeginNanos = System.nanoTime();
        encodeStats.startTimeNs = System.nanoTime();
    }

    /**
     * A null frame is ignored. While the asynchronous queue runs, the frame is pooled or released
     * immediately. Otherwise the work is posted to drawThread and skipped if drawThread is not
     * prepared.
     */
    public final void recycleRecordFrame(final FrameBuffer frameBuffer) {
        if (frameBuffer == null) {
            return;
        }
        // Pooling needs both a valid surface and a live pool. Otherwise the buffer is released so
        // it is not kept past the session.
        if (isEglContextValid()) {
            FboPool pool = fboPool;
            if (surfaceValid && pool != null) {
                pool.recycle(frameBuffer);
            } else {
                frameBuffer.release();
            }
        } else {
            // The task reads surfaceValid and fboPool when it runs, not when it is posted.
            drawThread.scheduleTask(new NamedTask("handleRecycleSelfCreateFbo") {
                @Override
                public void execute() {
                    CaptureEngineHost engineHost = drawThread;
                    if (!engineHost.isPrepared()) {
                        return;
                    }
                    FrameBuffer fb = frameBuffer;
                    FboPool pool = fboPool;
                    if (surfaceValid && pool != null) {
                        pool.recycle(fb);
                    } else {
                        fb.release();
                    }
                }
            });
        }
    }

    /**
     * Tears down in order: programs, watermark texture, encoder window surface, size keys and the
     * request-buffer cache, then stops drawThread.
     */
    public final void releaseGLContext() {
        encodeReporter.recordEndNanos = System.nanoTime();
        encodeStats.endTimeNs = System.nanoTime();

        if (CameraLogger.enabled) {
            CameraLogger.debug("EncodeTextureOutputReceiver", "onReleaseGLContext:" + isEglContextValid());
        }
        if (!isEglContextValid()) {
            GLES20.glFinish();
        }

        // Nulling the programs makes any later handleRecord return before drawing.
        texturePrograms.releasePrograms();
        texturePrograms = null;

        // 销毁水印精灵
        WatermarkTexture sprite = waterMarkSprite;
        if (sprite != null) {
            int[] textures = sprite.textureIds;
            if (textures != null) {
                GLES20.glDeleteTextures(1, textures, 0);
                sprite.textureIds = null;
            }
            waterMarkSprite = null;
        }

        eglSurface.release();
        eglSurface = null;

        // Clearing the keys makes the next session seed framebuffers again for each size it sees.
        textureKeys.clear();
        ((CameraConsumer) recordTextureCache).clearCache();

        // Stopping comes last so the releases above still run on the draw thread.
        drawThread.stop();
    }

    /**
     * Fences are used only while enabled and while no fence wait has failed.
     */
    public final boolean shouldUseFence() {
        return fenceEnabled && !fenceFailed;
    }

    // 0、GL_INVALID_ENUM(1280)、GL_INVALID_VALUE(1281) 均不是有效的 fence
    public static boolean isValidFence(long fence) {
        return fence != 0 && fence != 1280 && fence != 1281;
    }

    /**
     * True while eglHolder's asynchronous queue is running. recycleRecordFrame uses it to choose
     * between recycling immediately and posting to drawThread.
     */
    public final boolean isEglContextValid() {
        return eglHolder.getAsyncQueue().isRunning();
    }

    /**
     * Returns false without a valid surface. On the synchronous path it reports whether the
     * encoder surface became current. Otherwise it returns true without switching contexts.
     */
    @Override
    public boolean makeCurrent() {
        boolean hasSurface = surfaceValid;
        if (!hasSurface) {
            return false;
        }
        hasSurface = requiresMakeCurrent();
        if (hasSurface) {
            EglWindowSurface windowSurface = eglSurface;
            hasSurface = windowSurface.makeCurrent();
        } else {
            if (CameraLogger.enabled) {
                CameraLogger.error("EncodeTextureOutputReceiver", "glMakeCurrent");
            }
            return true;
        }
        return hasSurface;
    }

    /**
     * True when drawThread exists and is ready. This selects the inline path in onOutputTexture,
     * onPrepareGLContext and onReleaseGLContext.
     */
    @Override
    public boolean requiresMakeCurrent() {
        CameraEngineHost thread = drawThread;
        return thread != null && thread.isReady();
    }

    @Override
    public String getName() {
        return "EncodeTextureOutputReceiver";
    }

    static {
        // Registers this receiver's name with TimeConsumingCollector's summary keys once, when the
        // class loads.
        TimeConsumingCollector.summaryKeys.add("EncodeTextureOutputReceiver");
    }
}
