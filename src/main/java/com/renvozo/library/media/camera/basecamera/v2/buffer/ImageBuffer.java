/*
 * Defines a pool of camera Images: callers acquire an Image for a capture result, return it with
 * recycle, and close the pool when they are done with it.
 */
package com.renvozo.library.media.camera.basecamera.v2.buffer;

import android.hardware.camera2.CaptureResult;
import android.media.Image;

/**
 * ImageBuffer，通过acquire方法获取一个Image，使用后需要调用recycle方法归还。
 */
public interface ImageBuffer {

    Image acquire(CaptureResult result, Options options);

    /**
     * 回收一个image。
     *
     * @param image 回收的image
     */
    void recycle(Image image);

    /**
     * 关闭此ImageBuffer
     */
    void close();

    interface Options {}

    class DefaultOptions implements Options {}

    /**
     * Unchecked, so implementations can report use after close without callers having to declare
     * it.
     */
    class ImageBufferClosedException extends RuntimeException {

        public ImageBufferClosedException() {
            super("ImageBuffer has been closed.");
        }
    }

}
