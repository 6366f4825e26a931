/*
 * Runs detection on NV21 camera preview frames kept in two byte arrays that detect swaps under a
 * lock. setPreviewSize sizes both arrays and flags a pending size, and configure supplies the
 * detector, RenderContext and geometry. Each detect call takes the newest frame, crops it when its
 * aspect ratio differs from the target, optionally converts it to scaled RGBA, fills the shared
 * RenderContext and runs the detector. Each detect that returns normally ends in one onDetectEnd
 * call, with a null result when no frame, detector or valid data is there. pause wakes a waiting
 * detect so it returns.
 */
package app.camera.producer;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;
import android.graphics.RectF;

import com.renvozo.library.camera.yuvutil.YuvUtils;
import com.renvozo.library.media.renderarch.arch.data.TimeConsumingCollector;

import camera.sdk.device.PictureUtils;
import camera.params.Size2;
import app.camera.feature.RenderNode;
import i.a.c.g.a.camera.util.CameraLogger;
import media.capture.sdk.core.render.engine.DetectParams;
import app.camera.media.kit.render.core.DetectResult;
import i.a.c.g.b.a.frame.FrameData;
import camera.engine.host.CameraEngineHost;
import i.a.c.g.b.a.frame.state.ByteArrayBuffer;
import i.a.c.g.b.a.frame.state.PixelBuffer;
import i.a.c.g.b.a.frame.state.RenderContext;
import app.detect.listener.OutputTarget;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class YuvPreviewDataProducer implements DetectorProxy {

    public DetectorMarker detector = null;
    public OutputTarget target = null;
    public boolean mirrored = false;
    public int rotatedWidth;
    public int rotatedHeight;
    /**
     * Used as a rotation angle, not a width: compared with 90 and 270 and written to the frame and
     * context rotation fields.
     */
    public int previewWidth = 90;
    /**
     * Also an angle: decides whether width and height swap for the aspect check and the RGBA
     * output, and becomes context.orientation.
     */
    public int previewHeight = 90;
    public TimeConsumingCollector timeCollector;
    public final RectF cropRect = new RectF();

    public final Object lock = new Object();
    public volatile boolean stopped;
    /**
     * detect consumes a frame only while this is true, and clears it right after swapping the
     * buffers.
     */
    public volatile boolean frameReady;
    /**
     * Set by setPreviewSize and cleared by pause; while it is set and cameraSize equals
     * pendingSize, detect keeps waiting in 50 ms steps instead of returning.
     */
    public volatile boolean sizeChanged = false;
    public Size2 cameraSize = null;
    public volatile Size2 pendingSize = new Size2();
    /**
     * Input size that rotatedWidth, rotatedHeight and the RGBA buffers were last computed for; any
     * mismatch recomputes them.
     */
    public final Size2 cachedSize = new Size2();
    public final Size2 targetSize = new Size2();
    public final PixelBuffer pixelBuffer = new PixelBuffer();
    public RenderContext context = null;
    /**
     * The frame detect works on; writeBuffer is the other half of the pair.
     */
    public volatile byte[] readBuffer;
    public volatile byte[] writeBuffer;

    public byte[] scratchBuffer;
    public byte[] rgbaBuffer;
    public byte[] nv21Scratch;
    public final RectF fullRect = new RectF(0, 0, 1, 1);
    public volatile DetectResult detectResult;

    public YuvPreviewDataProducer() {
    }

    @Override
    public void detect() {
        byte[] frame;
        synchronized (lock) {
            // Without a ready frame, detect waits only if not stopped, a size change is pending
            // and cameraSize equals pendingSize. Otherwise it logs when the sizes differ and
            // reports a null result.
            while (!frameReady) {
                if (!stopped && sizeChanged) {
                    Size2 pending = pendingSize;
                    if (cameraSize.width == pending.width && cameraSize.height == pending.height) {
                        // wait for the next preview frame
                        try {
                            // The timeout re-checks the flags even without a notify; pause's
                            // notifyAll ends the wait early.
                            lock.wait(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    CameraLogger.error("YUVPreviewDataProducer", "camera yuv preview data size does not equal to cached frame");
                }
                ((ProducerManager) target).onDetectEnd(null, fullRect);
                return;
            }
            // The newest frame becomes readBuffer, and the previous read array becomes the next
            // write target.
            byte[] tmp = this.writeBuffer;
            writeBuffer = readBuffer;
            readBuffer = tmp;
            frame = readBuffer;
            frameReady = false;
        }
        ByteArrayBuffer frameBuffer = context.byteBuffer;
        //init frame buffer
        frameBuffer.data = frame;
        frameBuffer.width = cameraSize.width;
        frameBuffer.height = cameraSize.height;
        frameBuffer.rotation = previewWidth;
        frameBuffer.needMirror = false;
        frameBuffer.exifOrientation = PictureUtils.toExifOrientation(!mirrored, previewWidth);
        //crop frames aspect ratio not equal target view
        float targetAspectRatio = (float) targetSize.width / (float) targetSize.height;
        // With previewHeight 90 or 270 the aspect is height over width: a 1280x720 frame gives
        // 720/1280 = 0.5625, equal to a 1080x1920 target, so no crop happens.
        float frameAspectRatio = (previewHeight != 90 && previewHeight != 270) ? (float) frameBuffer.width / (float) frameBuffer.height : (float) frameBuffer.height / (float) frameBuffer.width;
        // Exact float comparison: any difference triggers the crop.
        if (targetAspectRatio != frameAspectRatio) {
            RectF rect = cropRect;
            // Offsets and sizes come from the rectangle's fractions. With width 1280, rect.top 0.1
            // gives offsetX1 128 and rect.height() 0.5 gives cropHeight 640; with height 720,
            // rect.width() 0.75 gives cropWeight 540.
            int offsetX1 = Math.round((float) frameBuffer.width * rect.top);
            int offsetY = Math.round((float) frameBuffer.height * (1.0F - rect.right));
            int cropHeight = Math.round((float) frameBuffer.width * rect.height());
            int cropWeight = Math.round((float) frameBuffer.height * rect.width());
            // NV21 stores chroma per 2x2 block, so both crop sizes are rounded down to even
            // values.
            if (cropHeight % 2 != 0) {
                --cropHeight;
            }
            if (cropWeight % 2 != 0) {
                --cropWeight;
            }
            // NV21 length is w*h*3/2: a 640x540 crop needs 518,400 bytes.
            int yuvLen = cropHeight * cropWeight * 3 / 2;
            if (scratchBuffer == null || scratchBuffer.length != yuvLen) {
                scratchBuffer = new byte[yuvLen];
                CameraLogger.debug("YUVPreviewDataProducer", "detectFace allocate y w:h " + cropHeight + ":" + cropWeight + " len:" + yuvLen);
            }
            YuvUtils.yuvNv21CropNative(frameBuffer.data, frameBuffer.width, frameBuffer.height, scratchBuffer,
                    offsetX1, offsetY, cropHeight, cropWeight);
            // From here the crop replaces the frame, including for the later length check before
            // detection.
            frameBuffer.data = scratchBuffer;
            frameBuffer.width = cropHeight;
            frameBuffer.height = cropWeight;
        }
        //init detect data
        DetectResult result = null;
        if (null != detector) {
            byte[] i420 = frameBuffer.data;
            int width = frameBuffer.width;
            int height = frameBuffer.height;
            boolean useRgba = false;
            // a render node asking for RGBA detection sets flag 2
            ArrayList<RenderNode> nodes = ((Detector) detector).nodeSource.getNodeProviders();
            if (nodes != null) {
                int flags = 0;
                for (RenderNode node : nodes) {
                    flags |= node.getDetectFlags();
                }
                // Bit 2 from any node selects the RGBA path; a null node list leaves it off.
                useRgba = (flags & 2) == 2;
            }
            // convert NV21 to scaled and rotated RGBA
            PixelBuffer spx;
            if (!useRgba) {
                // The context then gets a reset pixel buffer, and only frameBuffer carries the
                // frame.
                pixelBuffer.reset();
                spx = pixelBuffer;
            } else {
                boolean mirror = this.mirrored;
                int rot = previewHeight;
                boolean swapSize = false;
                // When the angles differ, a previewWidth of 90 or 270 flips the mirror flag and
                // swaps sizes while keeping previewHeight as the rotation; any other previewWidth
                // becomes the rotation. Equal angles keep previewHeight and the configured mirror.
                if (previewWidth != previewHeight) {
                    if (previewWidth == 90 || previewWidth == 270) {
                        mirror = !mirror;
                        swapSize = true;
                    } else {
                        rot = previewWidth;
                    }
                }
                if ((cachedSize.width != width || cachedSize.height != height)) {
                    //init preview buffer cache
                    int minSize = Math.min(width, height);
                    int TARGET_SHORT_SIDE = 480;
                    int[] size = null;
                    // The short side is capped at 480, and a smaller one keeps its size. 1280x720
                    // scales by 480/720 to 853x480 after truncation, then to 852x480 after even
                    // rounding, needing 1,635,840 RGBA bytes and 613,440 scratch bytes.
                    if (minSize <= TARGET_SHORT_SIDE) {
                        size = new int[]{width, height};
                    } else {
                        float ScaleRatio = TARGET_SHORT_SIDE / (float)minSize;
                        size = new int[]{(int) (width * ScaleRatio), (int) (height * ScaleRatio)};
                    }
                    rotatedWidth = size[0];
                    rotatedHeight = size[1];
                    if (rotatedWidth % 2 != 0) {
                        --rotatedWidth;
                    }
                    if (rotatedHeight % 2 != 0) {
                        --rotatedHeight;
                    }
                    final int FourLayerSize = 4;
                    int rgbaLen = rotatedWidth * rotatedHeight * FourLayerSize;
                    if (rgbaBuffer == null || rgbaBuffer.length != rgbaLen) {
                        rgbaBuffer = new byte[rgbaLen];
                    }

                    int nv21Len = rotatedWidth * rotatedHeight * 3 / 2;
                    if (nv21Scratch == null || nv21Scratch.length != nv21Len) {
                        nv21Scratch = new byte[nv21Len];
                    }
                    cachedSize.width = width;
                    cachedSize.height = height;
                }

                YuvUtils.NV21ToRGBARotateScale(i420, rgbaBuffer, width, height, rotatedWidth, rotatedHeight,
                        rot, mirror, swapSize, nv21Scratch);
                // Angles 0 and 180 keep the scaled width and height; other angles swap them.
                if (previewHeight == 0 || previewHeight == 180) {
                    width = rotatedWidth;
                    height = rotatedHeight;
                } else {
                    width = rotatedHeight;
                    height = rotatedWidth;
                }
                pixelBuffer.data = ByteBuffer.wrap(rgbaBuffer);
                pixelBuffer.stride = width * 4;
                pixelBuffer.width = width;
                pixelBuffer.height = height;
                pixelBuffer.format = MTAiEngineImage.PixelFormat.RGBA;
                pixelBuffer.rotation = previewWidth;
                spx = pixelBuffer;
            }
            context.pixelBuffer.copyFrom(spx);
            //init detect env
            context.prepared = false;
            context.timeCollector = timeCollector;
            context.orientation = previewHeight;
            context.rotation = previewWidth;
            context.rect.set(fullRect);
            //do face detect
            if (frameBuffer.data != null && frameBuffer.data.length < frameBuffer.width * frameBuffer.height * 3 / 2) {
                // Data shorter than width*height*3/2 is not passed to the detector, so the result
                // stays null.
                CameraLogger.error("YUVPreviewDataProducer", "yuvData is width height illegal");
            } else {
                result = ((Detector) detector).detect(context);
            }
        }
        detectResult = result;
        ((ProducerManager) target).onDetectEnd(detectResult, fullRect);
    }

    @Override
    public void addInput(ByteArrayBuffer buffer) {

    }

    @Override
    public void addFilter(PixelBuffer filter) {

    }

    @Override
    public void process(FrameData buffer, int[] data, int width, FloatBuffer detect,
                        float[] x, float[] y, DetectParams args, float percent, int orient, boolean enabled) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void drawOutput(CameraEngineHost queue, int x, int y, boolean enabled) {
    }

    @Override
    public void configure(DetectorMarker detector, RenderContext context, Size2 cameraSize, Size2 targetSize, boolean mirror, int previewWidth, int previewHeight, RectF rect, boolean neon, boolean relayer) {
        this.detector = detector;
        this.context = context;
        this.cameraSize = cameraSize;
        this.targetSize.copyFrom(targetSize);
        // Clearing stopped lets detect wait for frames again after a pause.
        this.stopped = false;
        this.mirrored = mirror;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        // detect writes these angles again on every frame that has a detector.
        context.orientation = previewHeight;
        context.rotation = previewWidth;
        context.neon = neon;
        cropRect.set(rect);
    }

    @Override
    public void setEnabled(boolean enable) {
    }

    @Override
    public void pause() {
        // The flags change before notifyAll, so a woken detect sees stopped and returns a null
        // result instead of waiting again.
        this.sizeChanged = false;
        this.stopped = true;

        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public void setListener(OutputTarget listener) {
        this.target = listener;
    }

    @Override
    public void setCollector(TimeConsumingCollector timeCollector) {
        this.timeCollector = timeCollector;
    }

    public final void setPreviewSize(int width, int height) {
        this.pendingSize = new Size2(width, height);
        this.sizeChanged = true;

        // Each array is reallocated only when its length differs: 1280x720 needs 1,382,400 bytes.
        int len = width * height * 3 / 2;
        if (writeBuffer == null || writeBuffer.length != len) {
            writeBuffer = new byte[len];
        }
        if (readBuffer == null || readBuffer.length != len) {
            readBuffer = new byte[len];
        }
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public int getType() {
        return 1;
    }
}
