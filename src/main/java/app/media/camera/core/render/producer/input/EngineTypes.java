/*
 * Groups small types shared by the input engines: a frame parameter set built from options, and
 * callback interfaces for frame release, capture delivery and bitmap processing.
 */
package app.media.camera.core.render.producer.input;

import android.graphics.Bitmap;

import camera.params.AspectRatio;
import i.a.c.g.b.a.frame.RenderParams;
import i.a.c.g.b.a.frame.state.ByteArrayBuffer;
import i.a.c.g.b.a.frame.state.FrameBuffer;
import i.a.c.g.b.a.frame.state.PixelBuffer;

public abstract class EngineTypes {
    public static class FrameParams {
        public boolean ready;
        public boolean capturing;
        public boolean enabled;
        public boolean mirrored;
        public boolean rotated;
        public boolean flipped;
        public int width;
        public int height;

        /**
         * Options map across by position, not by name: flag goes to enabled, autoFocus to
         * mirrored, flagTwo to flipped and autoExposure to rotated. capturing, ready and the size
         * start cleared.
         */
        public FrameParams(FrameParams.FrameOptions options) {
            this.enabled = options.flag;
            this.mirrored = options.autoFocus;
            this.flipped = options.flagTwo;
            this.rotated = options.autoExposure;
            this.capturing = false;
            this.ready = false;
            this.width = 0;
            this.height = 0;
        }

        public static class FrameOptions {
            public boolean flag;
            public boolean flagTwo;
            public boolean autoFocus;
            public boolean autoExposure;
            public int level;

            /**
             * With these defaults, FrameParams built from fresh options start with mirrored and
             * rotated true, enabled and flipped false, and level at -1.
             */
            public FrameOptions() {
                this.autoFocus = true;
                this.autoExposure = true;
                this.level = -1;
            }
        }
    }

    public interface FrameListener {
        void onRelease();

        boolean isDone();
    }

    /**
     * CaptureImageTask stores two of these as captureInfo's first and second consumers.
     */
    public interface FrameConsumer {
        boolean isAvailable();

        void consumeFrame(Bitmap bitmap, Object shot, PixelBuffer pixelBuffer, ByteArrayBuffer byteArrayBuffer, int flipMode, boolean rotated, AspectRatio ratio);

        void consumeBuffer(FrameBuffer frameBuffer, Object shot, PixelBuffer pixelBuffer, ByteArrayBuffer byteArrayBuffer, int flipMode, boolean rotated, AspectRatio ratio);
    }

    /**
     * onStart and onStop default to doing nothing; subclasses must supply processBitmap and
     * finishBitmap.
     */
    public abstract static class BitmapProcessor {
        public void onStart(FrameBuffer frameBuffer, RenderParams renderOptions) {}

        public abstract void processBitmap(Bitmap bitmap, RenderParams renderOptions);

        public void onStop(FrameBuffer frameBuffer, RenderParams renderOptions) {}

        public abstract void finishBitmap(Bitmap bitmap, RenderParams renderOptions);
    }
}
