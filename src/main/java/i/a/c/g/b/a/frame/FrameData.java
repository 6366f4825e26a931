package i.a.c.g.b.a.frame;

import android.graphics.Bitmap;

import camera.params.Size2;

/**
 * Plain holder pairing a frame id with its bitmap and size; nothing is copied.
 */
public class FrameData {
    public int id;
    public Bitmap bitmap;
    public Size2 frameInfo;
}
