/*
 * Plain mutable set of per-render settings: an aspect-ratio filter, a byte-array frame and a
 * pixel-buffer frame held by reference, width, visibility, and flags set by the constructor.
 */
package i.a.c.g.b.a.frame;

import camera.params.AspectRatio;
import i.a.c.g.b.a.frame.state.ByteArrayBuffer;
import i.a.c.g.b.a.frame.state.PixelBuffer;
import app.camera.producer.Detector;

public class RenderParams {
    public @Deprecated
    Detector.ResultExtras legacyFilter;
    public AspectRatio filter;
    public ByteArrayBuffer textureInfo;
    public PixelBuffer pixelBuffer;
    public int width;
    public boolean visible;
    public int flags;

    public RenderParams(int flags) {
        this.flags = flags;
    }
}
