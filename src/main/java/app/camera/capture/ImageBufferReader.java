/*
 * Connects an ImageReader to a BlockingImageBuffer: each image the reader delivers on the given
 * handler goes into the buffer, and acquire and recycle pass straight through to it. getSurface
 * gives the reader's surface as a capture target, and close shuts the reader before the buffer,
 * which wakes any thread blocked in acquire.
 */
package app.camera.capture;

import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.view.Surface;

import com.renvozo.library.media.camera.basecamera.v2.buffer.ImageBuffer;

import java.io.Closeable;

public class ImageBufferReader implements ImageBuffer, Closeable, ImageReader.OnImageAvailableListener {
    public ImageReader imageReader;
    public ImageBuffer buffer = new BlockingImageBuffer();

    public ImageBufferReader(ImageReader reader, Handler handler) {
        imageReader = reader;
        imageReader.setOnImageAvailableListener(this, handler);
    }

    @Override
    public void recycle(Image image) {
        buffer.recycle(image);
    }

    @Override
    public Image acquire(CaptureResult result, Options options) {
        return buffer.acquire(result, options);
    }

    @Override
    public void close() {
        imageReader.close();
        buffer.close();
    }

    public Surface getSurface() {
        return imageReader.getSurface();
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // acquireNextImage returns null when no image is ready, so only real images reach the
        // buffer.
        Image img = reader.acquireNextImage();
        if (img != null) {
            buffer.recycle(img);
        }
    }
}
