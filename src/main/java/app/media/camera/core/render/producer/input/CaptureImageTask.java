/*
 * Arms a one-shot capture. It sets the preview texture's size to the requested capture size and
 * fills captureInfo with the two consumers, the orientation and the mirror flag. The next
 * updateFrame copies this into a track and then disarms it.
 */
package app.media.camera.core.render.producer.input;

import camera.sdk.device.PictureUtils;
import camera.params.Size2;
import i.a.c.g.a.camera.util.CameraLogger;
import app.camera.thread.NamedTask;
import app.camera.input.engine.PreviewInfoManager;

public class CaptureImageTask extends NamedTask {
    public final CameraInputEngine engine;
    public final Size2 size;
    public final EngineTypes.FrameConsumer bitmapConsumer;
    public final EngineTypes.FrameConsumer bufferConsumer;
    public final int orientation;
    public final boolean mirrored;

    public CaptureImageTask(CameraInputEngine engine, String name, Size2 size, EngineTypes.FrameConsumer bitmapConsumer, EngineTypes.FrameConsumer bufferConsumer, int orientation, boolean mirrored) {
        super(name);
        this.engine = engine;
        this.size = size;
        this.bitmapConsumer = bitmapConsumer;
        this.bufferConsumer = bufferConsumer;
        this.orientation = orientation;
        this.mirrored = mirrored;
    }

    @Override
    public void execute() {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTCameraInputEngine", "need capture image " + size);
        }
        Size2 needCaptureSize = size;
        // A null size means capturing at the current active size.
        if (needCaptureSize == null) {
            needCaptureSize = engine.frameInfo.displayInfo.getActiveSize();
        }

        PreviewInfoManager displayInfo = engine.frameInfo.displayInfo;
        int width = needCaptureSize.width;
        int height = needCaptureSize.height;
        if (CameraLogger.enabled) {
            CameraLogger.debug("CameraPreviewInfoManager", "setCaptureSurfaceTextureSize width:" + width + " height:" + height);
        }
        // Writing previewTexture directly means the next frame's program key carries the capture
        // size; updateFrame later restores the stored preview size.
        displayInfo.previewTexture.params.width = width;
        displayInfo.previewTexture.params.height = height;
        engine.frameInfo.captureInfo.enabled = true;
        engine.frameInfo.captureInfo.firstConsumer = bitmapConsumer;
        engine.frameInfo.captureInfo.secondConsumer = bufferConsumer;
        // orientation is kept in index and mirrored in ready; updateFrame replaces the track's
        // ready value with one computed from the display state.
        engine.frameInfo.captureInfo.index = orientation;
        engine.frameInfo.captureInfo.ready = mirrored;
        PictureUtils.getFactory().getWritableStats().recordStep("triggered_capture", 2);
    }
}
