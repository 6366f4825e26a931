/*
 * Describes a frame held in a ByteBuffer with its size, stride, format, channels and orientation.
 * copyFrom shares the buffer, while clone copies its bytes into a new direct buffer. reset clears
 * everything and sets channels to 1.
 */
package i.a.c.g.b.a.frame.state;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import i.a.c.g.a.camera.util.CameraLogger;

public class PixelBuffer implements Cloneable {
    public ByteBuffer data;
    public int width;
    public int height;
    public int stride;
    public int format;
    public int channels;
    public int rotation;
    public int exifOrientation;

    @Override
    public PixelBuffer clone() throws CloneNotSupportedException {
        PixelBuffer clone = (PixelBuffer)super.clone();
        ByteBuffer orinalData =  this.data;
        if (this.data != null) {
            if (orinalData != null && CameraLogger.enabled) {
                CameraLogger.debug("MtBitmapUtils", "copyRgba orinalData this:" + orinalData);
            }

            // The copy covers position 0 up to the source's limit. Example: capacity 1024 with
            // limit 800 copies 800 bytes, and the flip sets the copy's position to 0 and its limit
            // to 800. The source is left with position 0 whatever it held before.
            ByteBuffer newBuff = ByteBuffer.allocateDirect(orinalData.capacity());
            ((Buffer) orinalData).rewind();
            newBuff.put(orinalData);
            ((Buffer) orinalData).rewind();
            ((Buffer) newBuff).flip();

            if (CameraLogger.enabled) {
                CameraLogger.debug("MtBitmapUtils", "copyRgba clone this:" + newBuff);
            }
            clone.data = newBuff;
        }
        return clone;
    }

    public void reset() {
        this.data = null;
        this.width = 0;
        this.height = 0;
        this.stride = 0;
        this.format = 0;
        this.channels = 1;
        this.rotation = 0;
        this.exifOrientation = 0;
    }

    public void copyFrom(PixelBuffer other) {
        if (other == null) {
            reset();
        } else {
            // Shares the ByteBuffer object itself, so both instances also share its position and
            // limit.
            this.data = other.data;
            this.width = other.width;
            this.height = other.height;
            this.stride = other.stride;
            this.format = other.format;
            this.channels = other.channels;
            this.rotation = other.rotation;
            this.exifOrientation = other.exifOrientation;
        }
    }

}
