/*
 * Receives a captured frame as a Bitmap or a FrameBuffer and passes it on through the dispatcher's
 * callback, much like the back consumer. Two things differ: skipCallback can suppress the host
 * notification, and results go to finishBitmap and onStop instead of processBitmap and onStart.
 * The bitmap path rotates by 0 degrees and scales to the stored width and height. Side data is
 * packed into a RenderParams built with the configured output format.
 */
package app.camera.input.engine;

import android.graphics.Bitmap;

import camera.sdk.device.PictureUtils;
import camera.params.AspectRatio;
import i.a.c.g.a.camera.util.CameraLogger;
import app.media.camera.core.render.producer.input.EngineTypes;
import i.a.c.g.b.a.frame.RenderParams;
import i.a.c.g.b.a.frame.state.ByteArrayBuffer;
import i.a.c.g.b.a.frame.state.FrameBuffer;
import i.a.c.g.b.a.frame.state.PixelBuffer;
import app.camera.producer.Detector;

public class FrontCaptureCallback implements EngineTypes.FrameConsumer {
    public final boolean mirrored;
    /**
     * When true, neither consume method calls host.onCaptureDone, so the host gets no completion
     * signal for this consumer's frames.
     */
    public final boolean skipCallback;
    public final CaptureDispatcher pipeline;
    public final int width;
    public final int height;
    public final int format;

    public FrontCaptureCallback(CaptureDispatcher dispatcher,
                                boolean mirrored,
                                boolean skipCallback,
                                int inputWidth,
                                int inputHeight,
                                int outputFormat) {
        pipeline = dispatcher;
        this.mirrored = mirrored;
        this.skipCallback = skipCallback;
        width = inputWidth;
        height = inputHeight;
        format = outputFormat;
    }

    @Override
    public boolean isAvailable() {
        // Returns the mirrored flag given at construction.
        return mirrored;
    }

    @Override
    public void consumeFrame(Bitmap frame, Object fresult, PixelBuffer mapPb, ByteArrayBuffer archBab, int orientation, boolean mapVisible, AspectRatio mapFilter) {
        if (!skipCallback) {
            if (CameraLogger.enabled) CameraLogger.debug("CameraCapturer", " after capture frame.");
            pipeline.host.onCaptureDone();
        }
        // The rotation is 0 degrees. The result is then scaled to the stored width and height; for
        // example, with width 720 and height 1280 every bitmap leaves at 720x1280.
        Bitmap newframe = PictureUtils.rotateBitmap(frame, 0.0f, true);
        Bitmap scaleFrame = PictureUtils.scaleBitmap(newframe, width, height, true);

        RenderParams params = new RenderParams(this.format);
        // fresult must be the detector's ResultExtras or null, or the cast throws ClassCastException.
        params.legacyFilter = (Detector.ResultExtras) fresult;
        params.pixelBuffer = mapPb;
        params.textureInfo = archBab;
        // As in the back consumer, the orientation goes into params.width.
        params.width = orientation;
        params.visible = mapVisible;
        params.filter = mapFilter;
        pipeline.callback.finishBitmap(scaleFrame, params);
    }

    @Override
    public void consumeBuffer(FrameBuffer frame, Object fresult, PixelBuffer mapPb, ByteArrayBuffer archBab, int orientation, boolean mapVisible, AspectRatio bindData) {
        if (!skipCallback) {
            pipeline.host.onCaptureDone();
        }
        RenderParams params = new RenderParams(this.format);
        // Same cast as in consumeFrame: a non-null fresult of another type throws here.
        params.legacyFilter = (Detector.ResultExtras) fresult;
        params.pixelBuffer = mapPb;
        params.textureInfo = archBab;
        params.width = orientation;
        params.visible = mapVisible;
        params.filter = bindData;
        // Buffer frames go to onStop, which clears the dispatcher's busy flag before the listener
        // sees them.
        pipeline.callback.onStop(frame, params);
    }
}
