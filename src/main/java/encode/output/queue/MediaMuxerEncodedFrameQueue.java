/*
 * Writes each encoded frame to a MediaMuxer track whose index is held in trackIndex, so that field
 * must hold a track added to that muxer before frames arrive. A failed write is logged and
 * printed, and the frame is discarded without rethrowing.
 */
package encode.output.queue;

import android.os.Build;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaMuxer;

import i.a.c.g.a.camera.util.CameraLogger;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MediaMuxerEncodedFrameQueue extends EncodedFrameQueue {
    public int trackIndex;

    @Override
    public void writeFrame(Object owner, ByteBuffer encodedBuff, MediaCodec.BufferInfo info) {
        MediaMuxer mediaMuxer = (MediaMuxer) owner;
        try {
            mediaMuxer.writeSampleData(this.trackIndex, encodedBuff, info);
        } catch (Exception e) {
            if (CameraLogger.enabled) {
                CameraLogger.error("MediaMuxerEncodedFrameQueue", "discard some encoded packet");
            }
            e.printStackTrace();
        }
    }

    public MediaMuxerEncodedFrameQueue(int queueSize) {
        super(queueSize);
    }
}
