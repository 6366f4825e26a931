/*
 * Takes a captured frame, either as a Bitmap or as a FrameBuffer, and passes it on through the
 * dispatcher's callback. It first tells the dispatcher's host that the capture is done. It then
 * packs the side data into a RenderParams built with the configured output format. The bitmap path
 * rotates by 0 degrees and scales to the stored width and height before calling processBitmap; the
 * buffer path forwards the frame unchanged through onStart.
 */
package app.camera.input.engine;

import android.graphics.Bitmap;

import camera.sdk.device.PictureUtils;
import camera.params.AspectRatio;
import app.media.camera.core.render.producer.input.EngineTypes;
import i.a.c.g.b.a.frame.RenderParams;
import i.a.c.g.b.a.frame.state.ByteArrayBuffer;
import i.a.c.g.b.a.frame.state.FrameBuffer;
import i.a.c.g.b.a.frame.state.PixelBuffer;
import app.camera.producer.Detector;

public class BackCaptureCallback implements EngineTypes.FrameConsumer {
    public final boolean mirrored;
    public final CaptureDispatcher pipeline;
    public final int width;
    public final int height;
    public final int format;

    public BackCaptureCallback(CaptureDispatcher dispatcher, boolean mirrored, int inputWidth, int inputHeight, int outputFormat) {
        pipeline = dispatcher;
        this.mirrored = mirrored;
        width = inputWidth;
        height = inputHeight;
        format = outputFormat;
    }

    @Override
    public boolean isAvailable() {
        // Reports the mirrored flag given at construction, not any readiness state.
        return mirrored;
    }

    @Override
    public void consumeFrame(Bitmap frame, Object legacyData, PixelBuffer pixelBuffer, ByteArrayBuffer archBab, int orientation, boolean mapVisible, AspectRatio extra) {
        // The host is told of completion before any conversion, so it is notified even if the
        // rotate or scale below throws.
        pipeline.host.onCaptureDone();
        Bitmap newframe = PictureUtils.rotateBitmap(frame, 0, true);
        Bitmap scaleFrame = PictureUtils.scaleBitmap(newframe, width, height, true);
        RenderParams params = new RenderParams(this.format);
        // legacyData must be the detector's ResultExtras or null, or the cast throws.
        params.legacyFilter = (Detector.ResultExtras) legacyData;
        params.pixelBuffer = pixelBuffer;
        params.textureInfo = archBab;
        // params.width receives the orientation value, not a pixel width.
        params.width = orientation;
        params.visible = mapVisible;
        params.filter = extra;
        pipeline.callback.processBitmap(scaleFrame, params);
    }

    @Override
    public void consumeBuffer(FrameBuffer frame, Object legacyData, PixelBuffer pixelBuffer, ByteArrayBuffer archBab, int orientation, boolean mapVisible, AspectRatio extra) {
        pipeline.host.onCaptureDone();
        RenderParams params = new RenderParams(this.format);
        params.legacyFilter = (Detector.ResultExtras) legacyData;
        params.pixelBuffer = pixelBuffer;
        params.textureInfo = archBab;
        params.width = orientation;
        params.visible = mapVisible;
        params.filter = extra;
        // The buffer is forwarded without the rotate and scale that consumeFrame applies.
        pipeline.callback.onStart(frame, params);
    }
}
