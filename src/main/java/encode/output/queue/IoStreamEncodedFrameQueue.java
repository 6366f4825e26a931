/*
 * Writes each encoded frame straight to a FileChannel, prefixed by a 7-byte ADTS header that
 * carries the frame length. A frame is dropped if its size is zero or its timestamp is no later
 * than the last one written. The header array and the buffer that wraps it are reused for every
 * frame, so calls share that state.
 */
package encode.output.queue;

import android.os.Build;
import android.annotation.TargetApi;
import android.media.MediaCodec;

import i.a.c.g.a.camera.util.CameraLogger;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class IoStreamEncodedFrameQueue extends EncodedFrameQueue {
    public byte[] adtsHeader;
    public ByteBuffer headerBuffer;
    /**
     * Starts at 0, so a frame with a presentation time of 0 or less is dropped.
     */
    public long lastPresentationTimeUs;

    protected IoStreamEncodedFrameQueue() {
        super(0);
        this.adtsHeader = new byte[7];
        this.headerBuffer = ByteBuffer.wrap(this.adtsHeader);
    }

    @Override
    public void writeFrame(Object channel, ByteBuffer encodedData, MediaCodec.BufferInfo bufferInfo) {
        FileChannel fileChannel = (FileChannel) channel;
        int length = bufferInfo.size;
        if (length != 0 && this.lastPresentationTimeUs < bufferInfo.presentationTimeUs) {
            // The ADTS length counts the header as well: a 100-byte payload gives 107.
            int aacLength = length + 7;
            ((Buffer) this.headerBuffer).rewind();
            ((Buffer) this.headerBuffer).position(0);
            ((Buffer) this.headerBuffer).limit(this.adtsHeader.length);
            // 7-byte ADTS header carrying the frame length
            byte[] bArr = this.adtsHeader;
            bArr[0] = -1;
            bArr[1] = -7;
            bArr[2] = 80;
            // The 13-bit length is split across three bytes. For 107: byte 3 gets 64 plus 107>>11
            // = 0, byte 4 gets (107&2047)>>3 = 13, and byte 5 gets ((107&7)<<5)+31 = 3*32+31 =
            // 127.
            bArr[3] = (byte) (64 + (aacLength >> 11));
            bArr[4] = (byte) ((aacLength & 2047) >> 3);
            bArr[5] = (byte) (((aacLength & 7) << 5) + 31);
            bArr[6] = -4;
            // The buffer was rewound above, so the full 7-byte header is written again for every
            // frame.
            try {
                fileChannel.write(this.headerBuffer);
                ((Buffer) encodedData).position(bufferInfo.offset);
                ((Buffer) encodedData).limit(bufferInfo.offset + bufferInfo.size);
                fileChannel.write(encodedData);
                ((Buffer) encodedData).clear();
                // Updated only after both writes succeed. After an IOException the old timestamp
                // stays, so a frame with the same time can still be written later.
                this.lastPresentationTimeUs = bufferInfo.presentationTimeUs;
            } catch (IOException e) {
                CameraLogger.errorWithThrowable("IOStreamEncodedFrameQueue", e.getMessage(), e);
                e.printStackTrace();
            }
        }
    }
}
