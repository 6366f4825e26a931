/*
 * Forwards each finished frame bitmap to the controller's listener, always labelled "FRONT_FACING"
 * whatever the controller's facing field holds; processBitmap does nothing.
 */
package ai.engine.manager;

import android.graphics.Bitmap;

import i.a.c.g.b.a.frame.RenderParams;
import app.media.camera.core.render.producer.input.EngineTypes;

public final class PreviewFrameCallback extends EngineTypes.BitmapProcessor {
    public final CameraController controller;
    public PreviewFrameCallback(CameraController cameraHost) {
        this.controller = cameraHost;
    }
    @Override
    public void processBitmap(Bitmap bitmap, RenderParams params) {

    }

    @Override
    public void finishBitmap(Bitmap bitmap, RenderParams params) {
        if (controller.listener != null) {
            controller.listener.onPictureReady(bitmap, "FRONT_FACING");
        }
    }
}
