package encode.output.queue;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Where the encoder hands each encoded sample; the subclasses write it to a muxer or a file.
 */
public abstract class EncodedFrameQueue {
    public final int queueSize;

    public EncodedFrameQueue(int queueSize) {
        this.queueSize = queueSize;
    }

    public abstract void writeFrame(Object owner, ByteBuffer encodedBuff, MediaCodec.BufferInfo info);
}
