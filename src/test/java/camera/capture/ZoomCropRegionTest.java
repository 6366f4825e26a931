/*
 * Checks zoom clamping and the crop rectangle that follows each zoom, and the order and capacity
 * rules of the frame buffer pool.
 */
package camera.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Rect;

import i.a.c.g.a.camera.util.ObjectPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZoomCropRegionTest {

    @Test
    public void zoomIsClampedAndCropEdgesMoveInwardToEven() {
        // The crop starts as the full sensor rectangle, and zoom may go up to 4.
        ZoomCropRegion zoom = new ZoomCropRegion(new Rect(0, 0, 3000, 2000), 4f);
        assertEquals(new Rect(0, 0, 3000, 2000), zoom.cropRegion);

        assertEquals(1.6f, zoom.setZoom(1.6f), 0f);
        // centre 1500, delta 937: 563 -> 564 and 2437 -> 2436
        assertEquals(new Rect(564, 376, 2436, 1624), zoom.cropRegion);

        // Zoom is kept between 1 and the given maximum of 4, and setZoom returns the value it
        // kept.
        assertEquals(4f, zoom.setZoom(9f), 0f);
        assertEquals(1f, zoom.setZoom(0.5f), 0f);
    }

    @Test
    public void framePoolHandsBackTheLastReturnedBufferOnce() {
        // The pool holds at most two buffers.
        ObjectPool<byte[]> pool = new ObjectPool<>(2);
        byte[] a = new byte[1];
        byte[] b = new byte[1];
        pool.release(a);
        pool.release(b);
        // Releasing a buffer the pool already holds is refused.
        assertEquals(false, pool.release(b));
        // A full pool refuses any further buffer.
        assertEquals(false, pool.release(new byte[1]));
        // Buffers come back last in, first out, each one once, and then null when the pool is
        // empty.
        assertSame(b, pool.acquire());
        assertSame(a, pool.acquire());
        assertNull(pool.acquire());
    }
}
