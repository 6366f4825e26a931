/*
 * Turns a capture result into the bytes of its image's first plane and delivers them on a handler
 * thread. onCaptureResult blocks in the image buffer until the image matching the result arrives,
 * copies plane 0, closes the image, then posts a task that wraps the bytes in a PictureInfo for
 * the camera reached through the callback.
 */
package app.camera.capture;

import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.os.Handler;

import camera.capture.request.Camera2Impl;
import camera.params.PictureInfo;

import com.renvozo.library.media.camera.basecamera.v2.buffer.ImageBuffer;

import i.a.c.g.a.camera.util.CameraLogger;

import java.nio.ByteBuffer;

/**
 * SimpleImageReceiver just receive a image and do nothing but
 * send the byte array data.
 */
public class SimpleImageReceiver implements ResultReceiver {
    public ImageBuffer imageBuffer;
    public ReceiverCallback callback;
    public Handler handler;

    public SimpleImageReceiver(final Handler hd, ImageBuffer buffer, ReceiverCallback callback) {
        imageBuffer = buffer;
        this.callback = callback;
        handler = hd;
    }

    public void onCaptureResult(final CaptureResult captureResult) {
        CameraLogger.debug("SimpleImageReceiver", "receive captureResult");
        // Blocks until the matching image arrives; a closed buffer throws instead.
        Image image = imageBuffer.acquire(captureResult, new ImageBuffer.DefaultOptions());
        CameraLogger.debug("SimpleImageReceiver", "image get success");

        final ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        // The bytes are copied before close because the plane's buffer belongs to the image and is
        // not valid once it is closed.
        final byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        image.close();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The callback must be a Camera2Impl.PreviewCaptureListener, or this cast fails on
                // the handler thread.
                Camera2Impl.PreviewCaptureListener pictureCallback = (Camera2Impl.PreviewCaptureListener) callback;
                PictureInfo info = new PictureInfo();
                info.data = data;
                pictureCallback.sessionCallback.runnable.camera.notifyFrameDetails(info);
            }
        });
    }

    public interface ReceiverCallback {
    }
}
