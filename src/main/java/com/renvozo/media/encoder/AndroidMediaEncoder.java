/*
 * Wraps an Android MediaCodec encoder that is fed through an input Surface and drained by polling,
 * and it reports every outcome as an integer code. The call order is configure, which creates the
 * codec, input surface and BufferInfo, then codecOpen, then repeated dequeueOutputBuffer and
 * releaseOutputBuffer pairs, then signalEndOfInputStream and codecClose. dequeueOutputBuffer
 * records the current output buffer's id, offset, size, timestamp and flags in fields for the
 * caller to read, and releaseOutputBuffer hands that buffer back. The codes are 0 for success, -1
 * for failure, -13 for not configured or not open, -11 to retry, -12 for end of stream, -15 for a
 * format change that carries codec data, and -17 for a codec-config buffer.
 */
package com.renvozo.media.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.Keep;

import com.renvozo.media.platform.AndroidCodecInfo;

import java.io.IOException;
import java.nio.ByteBuffer;

@Keep
public class AndroidMediaEncoder {
    /**
     * Full dequeue wait in microseconds, which is one second.
     */
    public static final long DEQUEUE_OUTPUT_TIMEOUT_US = 1000000;
    /**
     * Sentinel in mOutputBufferId meaning that no output buffer is currently held.
     */
    public static final int INVALID_VALUE = -1000;
    public static final boolean VERBOSE = true;
    public static final String TAG = "MTMV_AICodec_" + AndroidMediaEncoder.class.getSimpleName();
    public MediaCodec mCodec;
    public String mCodecName;
    /**
     * Wait used by the next dequeue: it drops to 0 after every dequeue, so back-to-back polls
     * don't block, and returns to the full second after a try-again-later result or an empty or
     * failed buffer.
     */
    public long mDequeueTimeOut = DEQUEUE_OUTPUT_TIMEOUT_US;
    public boolean mCodecOpened = false;
    public MediaFormat mMediaFormat;
    public Surface mSurface;
    public MediaCodec.BufferInfo mBufferInfo;
    /**
     * Id of the buffer last returned with code 0 or -17, kept until releaseOutputBuffer gives it
     * back to the codec.
     */
    public int mOutputBufferId;
    public int mBufFlags;
    public ByteBuffer mOutputBuffer;
    public int mOutputBufferPos;
    public int mOutputBufferSize;
    public long mOutputBufferPts;
    public boolean mbEndOfStream;
    /**
     * Byte counts of csd-0 and csd-1 from the last output format change; each keeps its old value
     * if that key is missing.
     */
    public int mCSD0BufferSize;
    public int mCSD1BufferSize;

    /**
     * Clears only the Surface, the format and the BufferInfo; callers release and null mCodec
     * themselves before calling this.
     */
    private void release() {
        if (this.mSurface != null) {
            this.mSurface.release();
            this.mSurface = null;
        }
        this.mMediaFormat = null;
        this.mBufferInfo = null;
    }

    public AndroidMediaEncoder() {
        this.mSurface = null;
        this.mOutputBufferId = INVALID_VALUE;
        this.mBufFlags = 0;
        this.mOutputBuffer = null;
        this.mOutputBufferPos = 0;
        this.mOutputBufferSize = 0;
        this.mOutputBufferPts = 0;
        this.mbEndOfStream = false;
        this.mCSD0BufferSize = 0;
        this.mCSD1BufferSize = 0;
        this.mMediaFormat = null;
        this.mCodec = null;
        this.mBufferInfo = null;
    }

    /**
     * Returns 0 on success and -1 for a null format, a missing MIME type, a format that
     * AndroidCodecInfo rejects, or a failure to create or configure the codec; on a configure
     * failure the codec is released, so configure must be called again.
     */
    public int configure(final MediaFormat mediaFormat) {
        if (mediaFormat == null) {
            return -1;
        }
        String mimeType;
        Log.v(TAG, "configure");
        this.mMediaFormat = mediaFormat;
        mimeType = this.mMediaFormat.getString(MediaFormat.KEY_MIME);
        if (mimeType == null) {
            Log.e(TAG, "configure get MediaFormat's mimeType failed");
            return -1;
        } else if (AndroidCodecInfo.isFormatSupported(mimeType, true, this.mMediaFormat)) {
            try {
                this.mCodec = MediaCodec.createEncoderByType(mimeType);
                try {
                    // The surface is null because input comes from createInputSurface below.
                    this.mCodec.configure(this.mMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                } catch (Throwable th) {
                    Log.e(TAG, "AndroidMediaEncoder::configure---ERROR:" + th.toString());
                    th.printStackTrace();
                    this.mCodec.release();
                    this.mCodec = null;
                    release();
                    return -1;
                }
            } catch (IOException e) {
                Log.e(TAG, "configure createEncoderByType failed:IOException");
                e.printStackTrace();
                return -1;
            } catch (IllegalArgumentException e2) {
                Log.e(TAG, "configure createEncoderByType failed:IllegalArgumentException");
                e2.printStackTrace();
                return -1;
            }
            // MediaCodec allows createInputSurface only after configure and before start, so it
            // sits here and not in codecOpen.
            this.mSurface = this.mCodec.createInputSurface();
            this.mBufferInfo = new MediaCodec.BufferInfo();
            this.mCodecName = this.mCodec.getName();
            Log.v(TAG, "configure end:" + this.mCodecName);
            return 0;
        } else {
            Log.e(TAG, ":" + this.mMediaFormat.toString() + ": isn\'t supported");
            return -1;
        }
    }

    /**
     * Returns 0 without restarting if the codec is already open, and -13 if configure has not
     * succeeded. If start throws, the codec and the surface are released, so a fresh configure is
     * needed before retrying.
     */
    public int codecOpen() {
        Log.v(TAG, "codecOpen");
        if (this.mCodecOpened) {
            Log.d(TAG, "AndroidMediaEncoder::codecOpen---has opened");
            return 0;
        } else if (this.mCodec == null) {
            Log.e(TAG, "AndroidMediaEncoder::codecOpen---no configure:");
            return -13;
        } else {
            try {
                this.mCodec.start();
                this.mCodecOpened = true;
                this.mbEndOfStream = false;
                Log.v(TAG, "codecOpen end");
                return 0;
            } catch (Throwable th) {
                Log.e(TAG, "AndroidMediaEncoder::codecOpen---ERROR:" + th.toString());
                th.printStackTrace();
                this.mCodec.release();
                this.mCodec = null;
                this.mCodecOpened = false;
                release();
                return -1;
            }
        }
    }

    /**
     * Flushes, stops and releases the codec. The finally block clears the open flag and runs
     * release() on both paths, including the failing path that returns -1.
     */
    public int codecClose() {
        Log.v(TAG, "codecClose");
        if (!this.mCodecOpened) {
            Log.d(TAG, "AndroidMediaEncoder::codecClose---did't opened");
            return 0;
        } else if (this.mCodec == null) {
            Log.e(TAG, "AndroidMediaEncoder::codecClose---no open:");
            return -13;
        } else {
            try {
                this.mCodec.flush();
                this.mCodec.stop();
                this.mCodec.release();
                this.mCodec = null;
            } catch (Throwable th) {
                th.printStackTrace();
                Log.e(TAG, "AndroidMediaEncoder::codecClose----ERROR:" + th.toString());
                if (this.mCodec != null) {
                    this.mCodec.release();
                    this.mCodec = null;
                }
                return -1;
            } finally {
                this.mCodecOpened = false;
                release();
            }
            Log.v(TAG, "AndroidMediaEncoder::codecClose---END");
            return 0;
        }
    }

    /**
     * Polls for one output buffer. For example, the first call waits up to one second; if it gets
     * buffer id 3 with size 100, the fields are filled in, 0 is returned, and the next call waits
     * 0 µs. A try-again-later result returns -11 and restores the full wait.
     */
    public int dequeueOutputBuffer() {
        if (this.mCodecOpened) {
            try {
                int bufId;
                // Cleared so that end-of-stream or config bits from an earlier buffer aren't read
                // again when this dequeue returns a status code instead of a buffer.
                this.mBufferInfo.flags = 0;
                int ret = 0;
                bufId = this.mCodec.dequeueOutputBuffer(this.mBufferInfo, mDequeueTimeOut);
                mDequeueTimeOut = 0;
                MediaFormat outFormat;
                ByteBuffer csd0Buf;
                switch (bufId) {
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED /*-3*/:
                        return -11;
                    // Returns -15 if either csd-0 or csd-1 is present, even when csd-0 is missing,
                    // and -1 only when both are absent.
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED /*-2*/:
                        outFormat = this.mCodec.getOutputFormat();
                        csd0Buf = outFormat.getByteBuffer("csd-0");
                        if (csd0Buf != null) {
                            this.mCSD0BufferSize = csd0Buf.remaining();
                            ret = -15;
                        } else {
                            Log.e(TAG, "INFO_OUTPUT_FORMAT_CHANGED:csd0Buf = null");
                            ret = -1;
                        }
                        csd0Buf = outFormat.getByteBuffer("csd-1");
                        if (csd0Buf != null) {
                            this.mCSD1BufferSize = csd0Buf.remaining();
                            ret = -15;
                        }
                        return ret;
                    // It restores the long timeout and falls through to return -11.
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        mDequeueTimeOut = DEQUEUE_OUTPUT_TIMEOUT_US;
                        break;
                    default:
                        if ((this.mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            this.mbEndOfStream = true;
                        }
                        // Handles an empty buffer or a leftover negative id: a real buffer is
                        // given back at once, then the method returns -12 once end of stream has
                        // been flagged and -1 otherwise.
                        if (bufId < 0 || this.mBufferInfo.size <= 0) {
                            if (bufId >= 0) {
                                this.mCodec.releaseOutputBuffer(bufId, false);
                            }
                            if (this.mbEndOfStream) {
                                ret = -12;
                            } else {
                                ret = -1;
                            }
                            mDequeueTimeOut = DEQUEUE_OUTPUT_TIMEOUT_US;
                            return ret;
                        }
                        this.mBufFlags = this.mBufferInfo.flags;
                        this.mOutputBuffer = this.mCodec.getOutputBuffer(bufId);
                        if (this.mOutputBuffer != null) {
                            this.mOutputBufferId = bufId;
                            this.mOutputBufferPos = this.mBufferInfo.offset;
                            this.mOutputBufferSize = this.mBufferInfo.size;
                            this.mOutputBufferPts = this.mBufferInfo.presentationTimeUs;
                            // ret is still 0 here, so a normal data buffer returns 0 and a
                            // codec-config buffer returns -17; the caller must call
                            // releaseOutputBuffer in both cases.
                            if ((this.mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                ret = -17;
                            }
                            return ret;
                        }
                        Log.e(TAG, "Android Encoder get buffer is null");
                        this.mCodec.releaseOutputBuffer(bufId, false);
                        break;
                }
                // Reached by try-again-later and by a buffer that comes back null.
                return -11;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Log.e(TAG, "AndroidMediaEncoder::dequeueOutputBuffer---ERROR:" + e.toString() + "->" + e.getMessage());
                return -1;
            }
        }
        Log.e(TAG, "AndroidMediaEncoder::dequeueOutputBuffer---no open:");
        return -13;
    }

    /**
     * Returns 0 when no buffer is held. The finally block resets the id even when the release
     * throws, so a repeated call returns 0 instead of releasing the same id twice.
     */
    public int releaseOutputBuffer() {
        if (!this.mCodecOpened) {
            Log.e(TAG, "AndroidMediaEncoder::releaseOutputBuffer---no open:");
            return -13;
        } else if (this.mOutputBufferId == INVALID_VALUE) {
            return 0;
        } else {
            try {
                this.mCodec.releaseOutputBuffer(this.mOutputBufferId, false);
                return 0;
            } catch (IllegalStateException e) {
                Log.d(TAG, "AndroidMediaEncoder::releaseOutputBuffer---ERROR:" + e.toString());
                e.printStackTrace();
                return -1;
            } finally {
                this.mOutputBufferId = INVALID_VALUE;
            }
        }
    }

    /**
     * Signals end of input for Surface-fed encoding; the end of stream then shows up as -12 from
     * dequeueOutputBuffer. Returns -13 if the codec is not open.
     */
    public int signalEndOfInputStream() {
        if (this.mCodecOpened) {
            try {
                this.mCodec.signalEndOfInputStream();
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "signalEndOfInputStream Exception:" + e.getMessage());
                return -1;
            }
        } else {
            Log.e(TAG, "AndroidMediaEncoder::signalEndOfInputStream---no open:");
            return -13;
        }
    }
}
