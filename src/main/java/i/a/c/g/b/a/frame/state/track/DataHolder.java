/*
 * Plain holder linking a cloneable base, a pixel buffer and a byte buffer by reference, plus a
 * ready flag.
 */
package i.a.c.g.b.a.frame.state.track;

import app.render.base.CloneableBase;
import i.a.c.g.b.a.frame.state.ByteArrayBuffer;
import i.a.c.g.b.a.frame.state.PixelBuffer;

public class DataHolder {
    public CloneableBase base;
    public PixelBuffer pixels;
    public ByteArrayBuffer bytes;
    public boolean ready;

    public DataHolder() {
    }
}
