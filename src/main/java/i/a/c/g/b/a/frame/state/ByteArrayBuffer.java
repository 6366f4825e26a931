/*
 * Describes a frame kept in a byte array together with its layout (offset, length, stride, format,
 * channels, size) and orientation facts. copyFrom makes two instances share the same array, while
 * clone gives the copy its own array.
 */
package i.a.c.g.b.a.frame.state;

import java.util.Arrays;

public class ByteArrayBuffer implements Cloneable {
    public byte[] data;
    public int offset;
    public int length;
    public boolean dirty;
    public int stride;
    public int format;
    public int channels;
    public int width;
    public int height;
    public int rotation;
    public int exifOrientation;
    public boolean needMirror;

    public ByteArrayBuffer() {
    }

    public void reset() {
        this.data = null;
        this.offset = 0;
        this.length = 0;
        this.dirty = false;
        this.stride = 0;
        this.format = 0;
        // A reset buffer reports 1 channel, not 0.
        this.channels = 1;
        this.width = 0;
        this.height = 0;
        this.rotation = 0;
        this.exifOrientation = 0;
        this.needMirror = false;
    }

    public void copyFrom(ByteArrayBuffer other) {
        if (other == null) {
            reset();
        } else {
            // Only the array reference is taken, so writes through either buffer show in both.
            this.data = other.data;
            this.offset = other.offset;
            this.length = other.length;
            this.dirty = other.dirty;
            this.stride = other.stride;
            this.format = other.format;
            this.channels = other.channels;
            this.width = other.width;
            this.height = other.height;
            this.rotation = other.rotation;
            this.exifOrientation = other.exifOrientation;
            this.needMirror = other.needMirror;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ByteArrayBuffer clone = (ByteArrayBuffer)super.clone();
        if (this.data != null) {
            // Copies the whole array, not just offset to offset+length. Every other field comes
            // across as a plain value through Object.clone.
            clone.data = Arrays.copyOf(this.data, this.data.length);
        }
        return clone;
    }
}
