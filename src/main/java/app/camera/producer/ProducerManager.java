/*
 * Runs one detection stage of the camera pipeline around a DetectorProxy chosen at construction.
 * The producer fills the shared inputData RenderContext and calls back onDetectEnd. That method
 * copies the frame data and result into the pending track request's output state, clears
 * inputData, and sends or drops the request depending on lifecycle state. recycleImage later
 * returns the gray buffer to the pool and closes the reader image carried in the output state's
 * tag. An unsupported image size swaps in the YUV producer at runtime, as does modeSwitchPending
 * on the next prepare.
 */
package app.camera.producer;

import android.annotation.SuppressLint;

import app.media.camera.sdk.render.pipeline.producer.detect.SourceRendererManager;
import android.graphics.RectF;
import android.media.Image;
import android.opengl.GLES11Ext;

import camera.engine.host.CaptureEngineHost;
import camera.preview.detect.DefaultDetectFilter;
import camera.preview.detect.DetectInput;
import camera.preview.detect.DetectManager;
import camera.preview.detect.FrameTarget;
import camera.sdk.device.PictureUtils;
import app.fbo.cache.FboPool;
import app.fbo.cache.TextureFboCache;
import app.detect.listener.InputSource;
import app.detect.listener.IntStringListener;
import app.detect.listener.OutputTarget;
import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.nodes.CallbackSink;
import app.camera.BaseProducer;
import media.capture.sdk.core.render.engine.DetectParams;
import app.camera.media.kit.render.core.DetectResult;
import i.a.c.g.b.a.frame.FrameData;
import i.a.c.g.b.a.frame.state.ByteArrayBuffer;
import i.a.c.g.b.a.frame.state.FrameBuffer;
import i.a.c.g.b.a.frame.state.RenderContext;
import i.a.c.g.b.a.frame.state.track.OutputState;
import i.a.c.g.b.a.frame.state.track.TrackManager;
import i.a.c.g.b.a.frame.state.track.TrackState;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ProducerManager extends BaseProducer implements OutputTarget, ProducerMarker {

    public interface FrameListener extends Listener {
        /**
         * when primary frame is ready to output,this method will be invoke;
         */
        void onFrameReady();
    }

    public final String name;

    public final RenderContext inputData = new RenderContext();
    public CallbackSink sourceConfig;
    public Detector cache;
    public FboPool sessionCache;
    /**
     * FrameData objects keyed by an int, created lazily by getOrCreateProducer and all released in
     * release().
     */
    public Map<Integer, FrameData> producers = new HashMap<>(16);

    /**
     * When set, the next prepare() replaces the producer with a YUV producer.
     */
    public boolean modeSwitchPending = false;
    public boolean enabled = true;
    public DetectorProxy producer;
    public ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * The request for the frame being detected; onDetectEnd takes and clears it, so it must be set
     * before each detection ends.
     */
    public TrackManager pendingRequest;

    public DefaultDetectFilter sizeHelper = new DefaultDetectFilter();
    public DetectInput renderStats = new DetectInput();
    public FrameTarget frameStats = new FrameTarget();

    public final int[] tmpViewport = new int[1];

    public DetectParams frameInfo = new DetectParams();

    public boolean processing;

    public boolean ready = true;
    /** The source renderers that may redraw a frame before detection (see PreviewFrameListener). */
    public final SourceRendererManager rendererManager = new SourceRendererManager();

    public FrameBuffer frameOutput;

    public final DetectManager zoomState = new DetectManager();
    // falls back to the yuv producer when the image reader cannot deliver images
    public InputSource callbacks = new InputSource() {
        // Reports code 16 with the message to errorCallback, if one is set, and replaces the
        // producer with a YUV producer that reports back to this manager.
        @Override
        public void onImageSizeNotSupported(String message) {
            IntStringListener listener = errorCallback;
            if (listener != null) {
                listener.onResult(16, message);
            }
            YuvPreviewDataProducer yuv = new YuvPreviewDataProducer();
            producer = yuv;
            yuv.setListener(ProducerManager.this);
        }
    };
    public IntStringListener errorCallback;

    /**
     * Type 0 picks the image reader producer, passing rgb as its reader image count and wiring the
     * fallback callbacks; type 1 picks the YUV producer and type 2 the direct one. ready goes to
     * setEnabled, which for the image reader turns on auto-sizing.
     */
    public ProducerManager(String name,
                           CaptureEngineHost manager,
                           int type,
                           int rgb) {
        super(manager);
        this.name = name + "Producer";
        this.cache = new Detector();
        switch (type) {

            case 0:
                CameraLogger.debug(this.name, "use imageReader mode");
                ImageReaderProducer producer = new ImageReaderProducer(rgb);
                this.producer = producer;
                producer.callbacks = callbacks;
                break;
            case 1:
                CameraLogger.debug(this.name, "use yuv mode");
                this.producer = new YuvPreviewDataProducer();
                break;
            case 2:
                CameraLogger.debug(this.name, "use out data mode");
                this.producer = new DirectDetectorProxy();
                break;
        }
        this.producer.setEnabled(ready);
    }

    /**
     * Re-registers this manager as listener, applies a pending switch to the YUV producer, and
     * creates a fresh FBO cache.
     */
    @Override
    public void prepare() {
        processing = false;
        producer.setListener(this);
        if (modeSwitchPending) {
            modeSwitchPending = false;
            YuvPreviewDataProducer yuv = new YuvPreviewDataProducer();
            this.producer = yuv;
            yuv.setListener(this);
        }
        sessionCache = new TextureFboCache();
    }

    /**
     * Releases every FrameData, resets the producer, and releases the output buffer; for the image
     * reader, reset closes the reader and EGL surface. Expects sessionCache to have been created
     * by prepare().
     */
    @Override
    public void release() {
        for (Map.Entry<Integer, FrameData> entry : producers.entrySet()) {
            FrameData data = entry.getValue();
            if (data != null) {
                data.release();
            }
        }
        producers.clear();
        if (producer != null) {
            producer.reset();
            if (CameraLogger.enabled) {
                PictureUtils.logLifecycle(name, "release imageReader surface end stop preview step(4/4)", true);
            }
        }
        if (frameOutput != null) {
            frameOutput.release();
            frameOutput = null;
        }
        sessionCache.clear();
        sessionCache = null;
    }

    /**
     * Called by the producer at the end of each frame, with a null result when nothing was
     * detected.
     */
    public void onDetectEnd(DetectResult result, RectF clipRect) {
        processing = false;

        TrackManager request = pendingRequest;
        pendingRequest = null;

        OutputState state = request.outputState;

        // Copy here, then reset inputData below, so the shared context is empty for the next frame
        // while the output state keeps this one; the tag carries the ImageEntry that recycleImage
        // closes.
        state.bytes.copyFrom(inputData.byteBuffer);
        state.pixels.copyFrom(inputData.pixelBuffer);

        TrackState input = request.trackState;

        state.tag = inputData.tag;
        state.ready = inputData.prepared;
        state.detectResult = result;

        // Cropped unless the rect is the full unit frame: 0,0,1,1 gives false, while 0.1,0,0.9,1
        // has width 0.8 and gives true. A null rect counts as the full frame.
        if (clipRect != null) {
            state.cropped = clipRect.width() != 1 || clipRect.height() != 1;
            state.cropRect.set(clipRect);
        } else {
            state.cropped = false;
            state.cropRect.set(0, 0, 1, 1);
        }
        // The track's capture request (set by the input stage) goes on with the frame.
        state.crop.copyFrom(input.crop);
        state.flipped = input.draw.flipped;
        inputData.byteBuffer.reset();
        inputData.pixelBuffer.reset();
        inputData.tag = null;
        inputData.base = null;
        // Only a prepared manager that is not stopping forwards the frame and notifies
        // FrameListeners; otherwise the request is dropped with code -1.
        if ("STATE_PREPARE_FINISH".equals(this.state) && !stopping) {
            sendFrame(0, request);
            for (int i = 0, size = listeners.size(); i < size; i++) {
                if (listeners.get(i) instanceof FrameListener) {
                    ((FrameListener) listeners.get(i)).onFrameReady();
                }
            }
        } else {
            dropFrame(-1, request, "onDetectProcessEnd send output frame return .the curr state is " + this.state + ",mIsStopping:" + stopping);
        }
    }

    /**
     * Called once an output state is finished with; only the image reader producer (type 0) has
     * anything to return.
     */
    @SuppressLint("NewApi")
    public void recycleImage(TrackManager inputSource) {
        if (inputSource == null) {
            return;
        }
        if (producer.getType() == 0) {
            ImageReaderProducer producer = (ImageReaderProducer) this.producer;
            OutputState state = inputSource.outputState;
            ByteArrayBuffer gray = state.bytes;
            Object holder = state.tag;
            byte[] bytes = gray.data;
            if (bytes != null) {
                // Return the gray array to the pool that processFrame draws from.
                producer.bufferPool.release(bytes);
            }
            gray.reset();
            if (holder instanceof ImageReaderProducer.ImageEntry) {
                ImageReaderProducer.ImageEntry entry = (ImageReaderProducer.ImageEntry) holder;
                ImageReaderProducer.ImageCache imageCache = entry.cache;
                // Lock the entry's own cache, which may be an older one retired by drawOutput; a
                // missing entry means reset() already cleared it and closed the reader.
                synchronized (imageCache) {
                    if (imageCache.pendingImages.remove(entry)) {
                        Image image = entry.image;
                        if (image != null) {
                            try {
                                image.close();
                            } catch (Exception e) {
                                if (CameraLogger.enabled) {
                                    CameraLogger.errorWithThrowable("ImageReaderProducer", "close image error!" + e.getMessage(), e);
                                }
                            }
                        }
                    } else {
                        CameraLogger.debug("ImageReaderProducer",
                                "recycleImage cancel,the object is no longer in the mUnClosedImage cache");
                    }
                    // If this was the last image of a retired cache, its reader is closed now.
                    imageCache.recycleIfIdle();
                }
            }
        }
    }

    /**
     * Stops the producer from handling new images while leaving its reader open.
     */
    @Override
    public void prepareStop() {
        stopping = true;
        producer.pause();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void prepare(Runnable action) {
        // The given action is not forwarded; super receives null.
        super.prepare(null);
    }

    @Override
    public void release(Runnable runalbe, boolean stopping) {
        // Pause the producer first so image callbacks do no work while the base class releases.
        producer.pause();
        super.release(null, stopping);
    }

    /**
     * Type 1 is the YUV producer.
     */
    public final boolean isSurfaceMode() {
        return 1 == producer.getType();
    }

    public final FrameData getOrCreateProducer(int width) {
        FrameData data = producers.get(width);
        if (data != null) {
            return data;
        }
        data = new FrameData(width);
        producers.put(width, data);
        return data;
    }

    /**
     * External OES textures share key 0; every other texture type uses key 5.
     */
    public final FrameData getProducer(int type) {
        return getOrCreateProducer(type == GLES11Ext.GL_TEXTURE_EXTERNAL_OES ? 0 : 5);
    }

    /**
     * Written under the write half of lock.
     */
    public void setEnabled(boolean enable) {
        lock.writeLock().lock();
        this.enabled = enable;
        lock.writeLock().unlock();
    }
}
