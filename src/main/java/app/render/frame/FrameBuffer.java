/*
 * Holds one frame's pixels and metadata in public mutable fields: raw bytes or a ByteBuffer, size,
 * stride, format, orientation, crop and frame or output counters, plus the transform and tracking
 * state objects created with it.
 */
package app.render.frame;

import android.graphics.Rect;

import i.a.c.g.b.a.frame.state.ByteArrayBuffer;
import i.a.c.g.b.a.frame.state.PixelBuffer;
import camera.params.AspectRatio;

import java.nio.ByteBuffer;

public class FrameBuffer {
    public AspectRatio frameInfo;
    public Rect cropRect = new Rect();
    public byte[] data;
    public int width;
    public int height;
    public int stride;
    public int format;
    public ByteBuffer buffer;
    public PixelBuffer transformState;
    public ByteArrayBuffer trackingState;
    public boolean mirrored;
    public boolean flipped;
    public int rotation;
    public int outputIndex = 0;
    public int outputCount = 0;

    public int frameIndex;
    public int frameCount;

    public FrameBuffer() {
        transformState = new PixelBuffer();
        trackingState = new ByteArrayBuffer();
        // Replaces the empty Rect from the field initializer with a 1x1 crop, so cropRect starts
        // out non-empty.
        cropRect = new Rect(0, 0, 1, 1);
    }
}
