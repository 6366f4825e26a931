/*
 * Feeds camera preview frames to a detector by rendering them into an ImageReader surface.
 * drawOutput sizes an RGBA ImageReader and wraps its surface in an EGL window surface. process
 * draws each frame into that surface and swaps. onImageAvailable then acquires the image, converts
 * it to gray and runs the detector on the shared RenderContext. Each acquired Image is recorded in
 * an ImageCache and put on the RenderContext tag, so it stays open until
 * ProducerManager.recycleImage closes it; every path through onImageAvailable ends in the
 * manager's onDetectEnd, and configure must follow drawOutput before frames are processed.
 */
package app.camera.producer;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.GLES20;
import android.os.Handler;
import android.view.Surface;

import com.renvozo.library.camera.yuvutil.YuvUtils;
import com.renvozo.library.media.renderarch.arch.data.TimeConsumingCollector;

import camera.engine.host.CameraEngineHost;
import camera.params.Size2;
import camera.sdk.device.PictureUtils;
import app.detect.listener.InputSource;
import app.detect.listener.OutputTarget;
import i.a.c.g.a.camera.util.CameraLogger;
import i.a.c.g.a.camera.util.ObjectPool;
import media.capture.sdk.core.render.engine.DetectParams;
import app.camera.media.kit.render.core.DetectResult;
import i.a.c.g.b.a.frame.FrameData;
import app.camera.media.kit.render.core.GlConstants;
import i.a.c.g.b.a.frame.state.ByteArrayBuffer;
import i.a.c.g.b.a.frame.state.PixelBuffer;
import i.a.c.g.b.a.frame.state.RenderContext;
import app.egl.core.EglCore;
import app.egl.EglWindowSurface;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.HashSet;
import java.util.Set;

public class ImageReaderProducer implements DetectorProxy, ImageReader.OnImageAvailableListener {

    /**
     * Pairs an acquired Image with the cache it was registered in, so recycleImage can remove and
     * close it against that cache even after drawOutput has replaced imageCache with a new one.
     */
    public static class ImageEntry {
        public final ImageCache cache;
        public Image image;

        public ImageEntry(ImageCache cache, Image image) {
            this.cache = cache;
            this.image = image;
        }
    }

    /**
     * Owns one ImageReader plus the images acquired from it that are still open, all guarded by
     * the cache's own monitor. Once marked stopped, the reader is kept open while any of its
     * images is still pending.
     */
    public static class ImageCache {
        public ImageReader reader;
        // 记录image的引用，
        public Set<ImageEntry> pendingImages = new HashSet<>();

        /**
         * Set once a newer reader has taken over; recycleIfIdle does nothing until this is true.
         */
        public boolean stopped;

        public ImageCache(ImageReader reader) {
            this.reader = reader;
        }

        /**
         * Locks the given cache, which is the same monitor the synchronized recycleIfIdle uses.
         */
        public static void add(ImageCache cache, ImageEntry entry) {
            synchronized (cache) {
                cache.pendingImages.add(entry);
            }
        }

        /**
         * Closes and drops the reader only when the cache is stopped and no image is pending. It
         * is called both when drawOutput retires the cache and after each image is recycled, and
         * whichever comes last does the close; callers already holding the monitor re-enter it.
         */
        public final synchronized void recycleIfIdle() {
            if (!this.stopped || !this.pendingImages.isEmpty()) {
                return;
            }
            CameraLogger.debug(ImageReaderProducer.TAG, "recycle all image, close imageReader");
            if (this.reader != null) {
                this.reader.close();
                this.reader = null;
            }
        }
    }

    private static final String TAG = "ImageReaderProducer";
    public TimeConsumingCollector timeCollector;

    /**
     * Size of the ImageReader actually allocated, as set by drawOutput from fitSize or the raw
     * size; the gray and RGBA buffers use these dimensions.
     */
    public int width = 480;
    public int height = 640;

    public DetectorMarker detector = null;

    public ImageCache imageCache;
    public Surface surface;
    public EglWindowSurface renderer;

    public RenderContext detectInput = null;
    /**
     * Stored by configure: rotation is copied to detectInput.rotation, while orientation drives
     * the buffer rotation worked out in processFrame.
     */
    public int rotation = 90;

    public int orientation = 90;

    public InputSource callbacks;
    public OutputTarget outputCallback = null;
    /**
     * Reuses gray arrays, which come back through ProducerManager.recycleImage; a pooled array of
     * the wrong size is replaced.
     */
    public ObjectPool<byte[]> bufferPool = new ObjectPool<>(4);
    /**
     * Gray buffer length at one byte per pixel, width * height, e.g. 360 * 640 = 230400.
     */
    public int frameSize = 0;
    /**
     * Byte stride of plane 0 of the latest image, which can exceed width * 4 when rows are padded;
     * it is handed to the gray converter and stored on the pixel buffer.
     */
    public int rowStride = 0;
    public boolean needsRelease = false;
    public boolean mirrored;

    /**
     * False from drawOutput until configure; frames arriving in between are skipped.
     */
    public boolean initialized = false;
    /**
     * Written by pause and configure and read on the reader's handler thread, hence volatile.
     */
    public volatile boolean stopping;
    /**
     * Last detection result; it is reported again for frames cut short by a stop or an error, and
     * is null when no detector is set.
     */
    public volatile DetectResult detectResult;
    /**
     * Crop in normalized coordinates, starting as the full frame; copied into detectInput.rect and
     * passed to onDetectEnd, which treats any width or height other than 1 as cropped.
     */
    public final RectF cropRect = new RectF(0, 0, 1, 1);
    /**
     * Passed to ImageReader.newInstance as its fourth argument, the maximum number of images that
     * may be acquired at once.
     */
    public int format;
    /**
     * Ratio of the requested height to the reader height chosen by fitSize, e.g. 3.0 for 1920 to
     * 640; process divides the viewport by it.
     */
    public float scale = 1.0f;

    /**
     * Unswapped size last requested in drawOutput, used to skip recreating the reader when the
     * size is unchanged.
     */
    public final Size2 previewSize = new Size2();

    /**
     * When true, drawOutput downscales to a height of at most 640; toggled through setEnabled.
     */
    public boolean autoSize = true;

    public ImageReaderProducer(int format) {
        this.format = format;
    }

    /**
     * Tears down the current reader and EGL surface at once, without waiting for pending images.
     * Their entries are dropped, so a later recycleImage for them logs and skips the close. The
     * cache reference is cleared so the next drawOutput starts a new one.
     */
    @Override
    public void reset() {
        if (imageCache != null) {
            synchronized (imageCache) {
                if (!imageCache.pendingImages.isEmpty()) {
                    CameraLogger.debug(TAG, "forceClose mUnClosedImage is not empty!");
                    imageCache.pendingImages.clear();
                }
                if (imageCache.reader != null) {
                    imageCache.reader.close();
                    imageCache.reader = null;
                }
            }
            imageCache = null;
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
    }

    @Override
    public void setListener(OutputTarget target) {
        outputCallback = target;
    }

    /**
     * Only toggles autoSize, which takes effect on the next drawOutput.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.autoSize = enabled;
    }

    /**
     * Creates or recreates the ImageReader and its EGL window surface for a new output size; a
     * repeated call with the same size returns early. Afterwards initialized is false, so
     * configure must run again before frames are processed.
     */
    @Override
    public void drawOutput(CameraEngineHost host, int width, int height, boolean portrait) {
        if (renderer != null
                && width == previewSize.width
                && height == previewSize.height) {
            return;
        }
        if (CameraLogger.enabled) {
            PictureUtils.logLifecycle(TAG, "Create imageReader surface start", true);
        }
        // Record the size before the portrait swap so the early-return check compares the values
        // as passed in.
        previewSize.width = width;
        previewSize.height = height;
        // In portrait, make width the shorter side, e.g. 1920x1080 becomes 1080x1920.
        if (portrait && width > height) {
            int t = width;
            width = height;
            height = t;
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        EglCore egl = host.getOutput();
        Handler handler = host.getHandler();
        initialized = false;
        // autoSize 时 imageSize 的高最大为640, 宽高取偶数.
        Size2 imageSize;
        // e.g. 1080x1920 with autoSize becomes 360x640 and scale 3.0; without it the reader keeps
        // 1080x1920 and scale 1.
        if (autoSize) {
            imageSize = fitSize(width, height);
        } else {
            scale = 1.0f;
            imageSize = new Size2(width, height);
        }
        this.width = imageSize.width;
        this.height = imageSize.height;
        ImageReader imageReader = ImageReader.newInstance(this.width, this.height,
                PixelFormat.RGBA_8888, format);

        // Retire the previous cache rather than closing its reader outright, since frames in
        // flight may still hold its images; recycleImage closes that reader once the last one
        // returns.
        if (imageCache != null) {
            synchronized (imageCache) {
                imageCache.stopped = true;
                imageCache.recycleIfIdle();
            }
        }
        imageCache = new ImageCache(imageReader);
        surface = imageReader.getSurface();
        // Image callbacks arrive on the host's handler thread.
        imageReader.setOnImageAvailableListener(this, handler);

        frameSize = this.width * this.height;
        if (CameraLogger.enabled) {
            CameraLogger.debug(TAG, "image reader width,height:" + this.width + "," + this.height);
        }
        // Wrap the reader's surface so the GL drawing in process lands in the reader, and make it
        // current right away on the host's EGL context.
        renderer = new EglWindowSurface(egl, surface, false);
        renderer.makeCurrent();
        if (CameraLogger.enabled) {
            PictureUtils.logLifecycle(TAG, "Create imageReader surface end prepare preview step(4/4)", true);
        }
    }

    /**
     * Binds the detector and the shared RenderContext and arms the producer: initialized becomes
     * true and stopping false, so onImageAvailable starts processing. rawSize, previewSize,
     * portrait and cameraCrop are not read here.
     */
    @Override
    public void configure(DetectorMarker detector, RenderContext inputData, Size2 rawSize, Size2 previewSize, boolean portrait, int rotation, int orientation, RectF cameraCrop, boolean isTracingEnabled, boolean mirror) {
        this.detector = detector;
        this.detectInput = inputData;
        this.rotation = rotation;
        this.orientation = orientation;
        this.initialized = true;
        this.stopping = false;
        this.detectInput.orientation = this.orientation;
        this.detectInput.rotation = this.rotation;
        this.detectInput.traceEnabled = isTracingEnabled;
        mirrored = mirror;
    }

    @Override
    public void setCollector(TimeConsumingCollector collector) {
        this.timeCollector = collector;
    }

    @Override
    public void detect() {

    }

    @Override
    public boolean isBusy() {
        return true;
    }

    /**
     * Only raises stopping; the reader stays open and later callbacks report to the manager
     * without detecting.
     */
    @Override
    public void pause() {
        stopping = true;
    }

    /**
     * Runs on the handler thread for each new image. Every exit reports to the manager through
     * onDetectEnd, so its pending request is always sent or dropped.
     */
    @Override
    public void onImageAvailable(ImageReader imageReader) {
        Image image = null;
        if (timeCollector != null) {
            timeCollector.endProcess("primary_imr_image_available");
        }
        try {
            // Frames before configure or after pause are not acquired; the null result still
            // completes the request.
            if (stopping || !initialized) {
                ((ProducerManager) outputCallback).onDetectEnd(null, cropRect);
                if (CameraLogger.enabled) {
                    CameraLogger.error(TAG, "onImageAvailable begin，" +
                        " return .the curr state is stopping " +
                        "mIsInited：" + initialized +" mIsStop:" + stopping);
                }
                return;
            }
            // A callback queued by a reader that drawOutput has since replaced must not register
            // its image under the new cache; the old reader still owns that image.
            if (imageCache.reader != imageReader) {
                ((ProducerManager) outputCallback).onDetectEnd(null, cropRect);
                return;
            }
            try {
                if (timeCollector != null) {
                    timeCollector.startProcess("primary_acquire_next_image");
                }

                // The acquired image stays open: it is registered in the cache and put on
                // detectInput.tag, which onDetectEnd passes to the output state so recycleImage
                // can close it later.
                image = imageReader.acquireNextImage();
                if (timeCollector != null) {
                    timeCollector.endProcess("primary_acquire_next_image");
                }
                ImageEntry entry = new ImageEntry(imageCache, image);
                ImageCache.add(imageCache, entry);
                detectInput.tag =  entry;
            } catch (IllegalStateException e) {
                if (CameraLogger.enabled) {
                    CameraLogger.errorWithThrowable(TAG, "acquireNextImage IllegalStateException:" + e.toString(), e);
                }
            } catch (UnsupportedOperationException exception) {
                if (CameraLogger.enabled) {
                    CameraLogger.errorWithThrowable(TAG, "acquireNextImage UnsupportedOperationException:" + exception.toString(), exception);
                }
                if (callbacks != null) {
                    callbacks.onImageSizeNotSupported(exception.toString());
                    ((ProducerManager) outputCallback).onDetectEnd(detectResult, cropRect);
                    needsRelease = true;
                    return;
                }
            }
            // Reached when acquisition threw or returned null.
            if (image == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(TAG, "onImageAvailable image is null");
                }
                ((ProducerManager) outputCallback).onDetectEnd(detectResult, cropRect);
                return;
            }

            Image.Plane[] planes = null;
            try {
                planes = image.getPlanes();
            } catch (RuntimeException re) {
                re.printStackTrace();
            }
            if (planes == null) {
                if (CameraLogger.enabled) {
                    CameraLogger.error(TAG, "onImageAvailable planes is null");
                }
                ((ProducerManager) outputCallback).onDetectEnd(detectResult, cropRect);
                return;
            }
            // Only plane 0 is read, since RGBA_8888 delivers a single plane.
            rowStride = planes[0].getRowStride();
            // This buffer is the image's own memory and is valid only while the image is open.
            ByteBuffer buffer = planes[0].getBuffer();
            // Check stopping again after acquisition, since pause can run on another thread in the
            // meantime.
            if (stopping) {
                ((ProducerManager) outputCallback).onDetectEnd(detectResult, cropRect);
                if (CameraLogger.enabled) {
                    CameraLogger.error(TAG, "onImageAvailable processDetectData begin, return .the curr state is stopping");
                }
                return;
            }
            processFrame(buffer);
            ((ProducerManager) outputCallback).onDetectEnd(detectResult, cropRect);
        } finally {
            // Runs after onDetectEnd, so the manager has already taken the frame before the reader
            // is closed.
            if (needsRelease) {
                reset();
            }
        }
    }

    /**
     * Fills the shared RenderContext with a gray copy and the RGBA view of the frame, then runs
     * the detector on this thread and stores the result in detectResult. With no detector, only
     * prepared is set and the result becomes null.
     */
    public final void processFrame(ByteBuffer data) {
        // copy data
        detectInput.prepared = true;
        if (detector == null) {
            detectResult = null;
        } else {
            // Take a pooled gray array; a null one, or one of the wrong size after a size change,
            // is replaced by a fresh array.
            byte[] gray = bufferPool.acquire();
            if (gray == null || gray.length != frameSize) {
                gray = new byte[frameSize];
            }
            if (timeCollector != null) {
                timeCollector.startProcess("primary_rgba_to_gray");
            }
            YuvUtils.convertRgbaToGray(data, rowStride, gray, width, height);
            if (timeCollector != null) {
                timeCollector.endProcess("primary_rgba_to_gray");
            }
            detectInput.byteBuffer.data = gray;
            detectInput.byteBuffer.width = width;
            detectInput.byteBuffer.height = height;
            detectInput.orientation = orientation;
            detectInput.byteBuffer.dirty = true;
            // The detector rotation is orientation minus 90, or minus 180 when mirrored, wrapped
            // into 0..359. For example, 90 unmirrored gives 0, 0 unmirrored gives -90 and so 270,
            // and 270 mirrored gives 90.
            int degree = 0;
            if (mirrored) {
                degree = (degree + orientation) - 180;
            } else {
                degree = (degree + orientation) - 90;
            }
            detectInput.byteBuffer.rotation = (degree + 360) % 360;

            // Not copied: the RGBA data is the image's buffer itself.
            detectInput.pixelBuffer.data = data;
            // the reader's image is RGBA (format 1, as the YUV producer's RGBA copy)
            detectInput.pixelBuffer.format = MTAiEngineImage.PixelFormat.RGBA;
            detectInput.pixelBuffer.width = width;
            detectInput.pixelBuffer.height = height;
            detectInput.pixelBuffer.rotation = detectInput.byteBuffer.rotation;
            // Maps the rotation to an EXIF orientation; any value other than 90, 180 or 270 stays
            // ORIENTATION_NORMAL. This local shadows the field of the same name.
            int orientation = ExifInterface.ORIENTATION_NORMAL;
            switch (detectInput.pixelBuffer.rotation) {
                case 90:
                    orientation = ExifInterface.ORIENTATION_ROTATE_90;
                    break;
                case 180:
                    orientation = ExifInterface.ORIENTATION_ROTATE_180;
                    break;
                case 270:
                    orientation = ExifInterface.ORIENTATION_ROTATE_270;
                    break;
            }
            detectInput.pixelBuffer.exifOrientation = orientation;
            detectInput.pixelBuffer.stride = rowStride;
            detectInput.byteBuffer.exifOrientation = detectInput.pixelBuffer.exifOrientation;
            detectInput.rotation = this.rotation;
            detectInput.timeCollector = timeCollector;
            detectInput.rect.set(cropRect);
            // Skip detection if pause came in while the buffers were filled; detectResult keeps
            // its previous value, which onImageAvailable then reports.
            if (stopping) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug(TAG, "onImageAvailable processDetectData onData begin," +
                            " return .the curr state is stopping");
                }
                return;
            }
            if (detectInput.traceEnabled) {
                PictureUtils.getFactory().getStatsSource().recordStep("prepare_detect", 7);
            }
            DetectResult result = ((Detector) detector).detect(detectInput);
            if (detectInput.traceEnabled) {
                PictureUtils.getFactory().getStatsSource().recordStep("detected_ext", 8);
            }
            detectResult = result;
        }
    }

    @Override
    public void addFilter(PixelBuffer data) {

    }

    @Override
    public void addInput(ByteArrayBuffer data) {

    }

    /**
     * Draws the frame texture into the reader surface through a viewport derived from bounds, then
     * swaps buffers, which hands an image to the reader and leads to onImageAvailable. The
     * renderer must be current.
     */
    @Override
    public void process(FrameData nextFrame, int[] TEXTURE_TARGET, int TEXTURE, FloatBuffer TEXTURE_FILTER, float[] matrix, float[] filterMatrix, DetectParams bounds, float scale, int rotation, boolean swapWidthAndHeight) {
        // adjust bounds
        int x;
        int y;
        int width;
        int height;
        // For rotation 0 or 180, the x/y and width/height values of bounds are exchanged before
        // the step below.
        if (rotation == 180 || rotation == 0) {
            x = bounds.y;
            y = bounds.x;
            width = bounds.height;
            height = bounds.width;
        } else {
            x = bounds.x;
            y = bounds.y;
            width = bounds.width;
            height = bounds.height;
        }

        // Then either x/y or width/height is exchanged once more. For example, bounds x=10, y=20,
        // w=300, h=400 with rotation 90, no swap and scale 2 give a viewport of (5, 10, 150, 200).
        if (swapWidthAndHeight) {
            int tmp = x;
            x = y;
            y = tmp;
        } else {
            int tmp = width;
            width = height;
            height = tmp;
        }

        // Dividing by scale maps bounds from the requested size onto the downscaled reader.
        GLES20.glViewport((int)(x / scale), (int)(y / scale), (int)(height / scale), (int)(width / scale));
        nextFrame.draw(GlConstants.VERTEX_BUFFER, TEXTURE_FILTER, TEXTURE_TARGET, TEXTURE, 0, matrix, filterMatrix);

        // swap the buffers
        renderer.swapBuffers();

    }

    /**
     * Type 0 marks the image reader producer, and ProducerManager.recycleImage relies on it to
     * cast.
     */
    @Override
    public int getType() {
        return 0;
    }

    /**
     * Rounds odd sizes up, e.g. 361 becomes 362.
     */
    public final int makeEven(int size) {
        return size % 2 == 0 ? size : size + 1;
    }

    /**
     * A height of 640 or more is scaled to exactly 640, and the width keeps the ratio, rounded up
     * to even; e.g. 1080x1920 gives scale 3.0 and 360x640. Smaller sizes are only made even and
     * keep scale 1.
     */
    private Size2 fitSize(int width, int height) {
        Size2 imageSize;
        if (height >= 640) {
            float scale = height / 640.0f;
            imageSize = new Size2(makeEven((int) (width / scale)), 640);
            this.scale = scale;
        } else {
            imageSize = new Size2(makeEven(width), makeEven(height));
            this.scale = 1.0f;
        }
        return imageSize;
    }

}
