/*
 * Holds camera images in arrival order and lets a consumer block until the image whose timestamp
 * equals a capture result's sensor timestamp has arrived. Producers hand images in through
 * recycle, which appends them and wakes waiters; acquire scans the list, removes and returns a
 * match, or waits on the condition. One fair lock guards both lists and the closed flag, and close
 * releases every held image and wakes waiters so they throw rather than wait on.
 */
package app.camera.capture;

import android.hardware.camera2.CaptureResult;
import android.media.Image;

import com.renvozo.library.media.camera.basecamera.v2.buffer.ImageBuffer;

import i.a.c.g.a.camera.util.CameraLogger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This method of {@code BlockingImageBuffer} will be blocked if the image buffer is empty.
 */
public class BlockingImageBuffer implements ImageBuffer {
    /**
     * Fair, so waiting threads get the lock in arrival order; notEmpty belongs to it, so await and
     * signalAll only run while it is held.
     */
    public ReentrantLock lock = new ReentrantLock(true);
    public Condition notEmpty = lock.newCondition();
    public LinkedList<Image> images = new LinkedList<Image>();
    /**
     * Timestamps of images to drop: a recycled image with a listed timestamp is closed instead of
     * stored, and its entry is removed.
     */
    public LinkedList<Long> timestamps = new LinkedList<Long>();
    public boolean closed = false;

    @Override
    public void recycle(Image image) {
        lock.lock();
        try {
            if (closed) {
                throw new ImageBufferClosedException();
            }
            Iterator<Long> itor = timestamps.iterator();
            while (itor.hasNext()) {
                Long ts = itor.next();
                if (ts == image.getTimestamp()) {
                    // Removing through the list during iteration only works because the method
                    // returns right after.
                    timestamps.remove(ts);
                    image.close();
                    CameraLogger.warn("BlockingImageBuffer", "abandon image: " + ts);
                    return;
                }
            }
            CameraLogger.debug("BlockingImageBuffer", "Update image: " + image.getTimestamp());
            images.addLast(image);
            notEmpty.signalAll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Image acquire(CaptureResult result, Options options) {
        lock.lock();

        try {
            while (true) {
                if (closed) {
                    throw new ImageBufferClosedException();
                }

                Iterator<Image> itor = images.iterator();
                while (itor.hasNext()) {
                    Image img = itor.next();
                    // An image matches when its timestamp is the sensor timestamp of the result
                    Long timestamp = result.get(CaptureResult.SENSOR_TIMESTAMP);
                    // With no sensor timestamp in the result nothing can match, so the loop keeps
                    // waiting until close or interrupt.
                    if (timestamp != null && timestamp == img.getTimestamp()) {
                        itor.remove();
                        return img;
                    }
                }

                // Cannot get the image, so wait
                try {
                    // await gives up the lock while waiting; every wakeup rescans the whole list,
                    // since signalAll wakes all waiters and not only the one whose image arrived.
                    notEmpty.await();
                } catch (InterruptedException e) {
                    // The interrupt flag is restored before the interruption is reported as a
                    // closed buffer.
                    Thread.currentThread().interrupt();
                    throw new ImageBufferClosedException();
                }
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void close() {
        lock.lock();
        try {
            // A second close does nothing.
            if (!closed) {
                closed = true;
                for (Image image : images) {
                    image.close();
                }
                images.clear();
                notEmpty.signalAll();
            }
        } finally {
            lock.unlock();
        }
    }
}
