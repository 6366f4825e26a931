package i.a.c.g.b.a.frame.state;

import java.util.Arrays;

public class ByteArrayBuffer implements Cloneable {
    public byte[] data;
    public int offset;
    public int length;
    public boolean dirty;
    public int stride;
    public int channels;

    public ByteArrayBuffer() {
    }

    /**
     * channels goes back to 1 rather than 0, matching PixelBuffer.reset.
     */
    public void reset() {
        this.data = null;
        this.offset = 0;
        this.length = 0;
        this.dirty = false;
        this.stride = 0;
        this.channels = 1;
    }

    /**
     * Shallow copy: the byte array is shared; a null source resets this one.
     */
    public void copyFrom(ByteArrayBuffer other) {
        if (other == null) {
            reset();
        } else {
            this.data = other.data;
            this.offset = other.offset;
            this.length = other.length;
            this.dirty = other.dirty;
            this.stride = other.stride;
            this.channels = other.channels;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ByteArrayBuffer clone = (ByteArrayBuffer)super.clone();
        if (this.data != null) {
            // clone copies the whole array, ignoring offset and length.
            clone.data = Arrays.copyOf(this.data, this.data.length);
        }
        return clone;
    }
}
