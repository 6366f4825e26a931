/*
 * Wraps one Android MediaCodec video decoder whose output is drawn into an OpenGL external OES
 * texture through a SurfaceTexture, with one method per step, each returning an int status. The
 * expected order is configure(format), then codecOpen(), then repeated dequeueInputBuffer,
 * setInputBuffer, queueInputBuffer, dequeueOutputBuffer and releaeOutputBuffer, and finally
 * codecClose(). Status codes are: 0 success, -1 failure, -11 nothing ready yet or a wait timed
 * out, -12 end of stream, -13 codec not opened or absent, -15 output format changed.
 * onFrameAvailable runs on a HandlerThread and awaitNewImage consumes its signal, both under
 * mFrameSyncObject. The static mCodecCnt, guarded by mCodecCntLck, is shared by all instances and
 * caps how many decoders exist at once.
 */
package com.renvozo.media.decoder;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.Keep;

import com.renvozo.media.platform.AndroidCodecInfo;

import java.io.IOException;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

@Keep
public class AndroidMediaDecoder implements SurfaceTexture.OnFrameAvailableListener {
    public static final String TAG = "MTMV_AICodec_" + AndroidMediaDecoder.class.getSimpleName();
    public static final boolean VERBOSE = true;
    /**
     * Process-wide cap on concurrent decoders for AVC. The value -1 means it is not yet computed;
     * the first configure fills it from AndroidCodecInfo or from DEFAULT_MAX_CODEC_NB.
     */
    public static int MAX_AVC_CODEC_NB = -1;
    public static int MAX_HEVC_CODEC_NB = -1;
    public static final int DEFAULT_MAX_CODEC_NB = 6;
    /**
     * Stored in mOutputBufferId while no output buffer is held, so releaeOutputBuffer skips the
     * codec call instead of releasing an index twice.
     */
    public static final int INVALID_VALUE = -1000;
    public static final long DEQUEUQ_INPUT_TIMEOUT_US = 10000; // 10ms
    public static final long DEQUEUQ_OUTPUT_TIMEOUT_US = 100; // 0.1ms

    /**
     * Shared by all instances. It guards mCodecCnt, the lazily computed limits and the native
     * callback in codecOpen.
     */
    public static final Object mCodecCntLck = new Object();
    public static int mCodecCnt = 0; // MediaCodec number

    public String mDecoderName = null;
    public MediaCodec mDecoder = null;
    public MediaFormat mMediaFormat = null;
    public MediaCodec.BufferInfo mBufferInfo = null;
    public ByteBuffer[] mInputBuffers = null;
    public ByteBuffer[] mOutputBuffers = null;
    public boolean mCodecOpened = false;

    /**
     * Becomes true with the first output buffer that holds data, and nothing here resets it. It
     * selects the shorter input wait and stops flushBuffer from setting mNeedAddCSD.
     */
    public boolean mOutputFirstFrame = false;  // no need to add csd-data any more
    public boolean mNeedAddCSD = false;
    public int mWidth = 0;
    public int mHeight = 0;
    public int mColorFormat = -1;


    public int mInputBufferId = -1;
    public ByteBuffer mInputBuffer = null;
    public int mInputBufferOffset = 0;
    public int mInputBufferSize = 0;
    public long mInputBufferTimeUs = 0;
    public int mInputBufferFlags = 0;

    public int mOutputBufferId = -1;
    public ByteBuffer mOutputBuffer = null;
    public int mOutputBufferOffset = 0;
    public int mOutputBufferSize = 0;
    public long mOutputBufferTimeUs = 0;
    public int mOutputBufferFlags = 0;

    // Surface解码相关
    public float[] mOutputMatrix = new float[16];
    /**
     * Single-slot array that receives the texture name from createTex. A nonzero value tells
     * release there is still a texture to delete.
     */
    public int[] mCreateTexture = new int[1];
    public int mOutputTexture = 0;
    public Surface mSurface = null;
    public SurfaceTexture mSurfaceTexture = null;
    public HandlerThread mHandlerThread = null;

    /**
     * Guards mFrameAvailable, which onFrameAvailable sets on the handler thread and awaitNewImage
     * clears on the decoding thread.
     */
    public Object mFrameSyncObject = new Object();
    public boolean mFrameAvailable = false;


    public native static void callNativeOpaque(String name, String codecKey, MediaFormat format);

    /**
     * Generates a GL texture, so it needs a current GL context on the calling thread. Frame
     * callbacks are delivered on a new HandlerThread rather than the caller's looper. It always
     * returns 0, and EGL errors are only logged.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private int setup() {
        //create external OES texture for OES mediacodec
        createTex(mCreateTexture, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_CLAMP_TO_EDGE, GL10.GL_LINEAR);
        mOutputTexture = mCreateTexture[0];
        Log.d(TAG, "createExternalOESTex " + mOutputTexture);

        // set surfaceTexture to mediacodec
        mHandlerThread = new HandlerThread("android decoder surface callback handle thread");
        mHandlerThread.start();
        Handler mHandler = new Handler(mHandlerThread.getLooper());

        mSurfaceTexture = new SurfaceTexture(mOutputTexture);
        mSurfaceTexture.setOnFrameAvailableListener(this, mHandler);

        checkEglError("new SurfaceTexture");
        mSurface = new Surface(mSurfaceTexture);
        return 0;
    }

    private void checkEglError(String msg) {
        int error;
        if ((error = EGL14.eglGetError()) != EGL14.EGL_SUCCESS) {
            Log.e(TAG, msg + ": EGL error: 0x" + Integer.toHexString(error));
        }
    }


    /**
     * Runs on mHandlerThread. If awaitNewImage has not yet consumed the previous frame, the flag
     * is simply set again, so at most one pending frame is recorded.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (mFrameSyncObject) {
            if (mFrameAvailable) {
                Log.d(TAG, "mFrameAvailable already set, frame could be dropped");
            }
            mFrameAvailable = true;
            mFrameSyncObject.notifyAll();
        }
    }

    public static void codecCntAdd() {
        synchronized (mCodecCntLck) {
            mCodecCnt++;
        }
    }

    /**
     * Clamps the count at 0 and logs when a decrement has no matching codecCntAdd.
     */
    public static void codecCntSubtract() {
        synchronized (mCodecCntLck) {
            mCodecCnt--;
            if (mCodecCnt < 0) {
                Log.e(TAG, "codecCntSubtract error:" + mCodecCnt);
                mCodecCnt = 0;
            }
        }
    }

    /**
     * Waits through one 33 ms period at most: after a single timed wait without the flag it
     * returns -11, leaving a late frame for the next call. On success it consumes the flag,
     * latches the frame into the OES texture and copies the 4x4 transform into mOutputMatrix.
     * updateTexImage requires the GL context that owns the texture to be current. Returns -1 if
     * latching throws.
     */
    public int awaitNewImage() {
        final int TIMEOUT_MS = 33;
        synchronized (mFrameSyncObject) {
            while (!mFrameAvailable) {
                try {
                    // Wait for onFrameAvailable() to signal us.  Use a timeout to avoid
                    // stalling if it doesn't arrive.
                    mFrameSyncObject.wait(TIMEOUT_MS);
                    if (!mFrameAvailable) {
                        return -11;
                    }
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
            mFrameAvailable = false;
        }

        // Latch the data.
        checkEglError("before updateTexImage");
        try {
            mSurfaceTexture.updateTexImage();
            mSurfaceTexture.getTransformMatrix(mOutputMatrix);
        } catch (Throwable ex) {
            ex.printStackTrace();
            Log.d(TAG, "AndroidMediaDecoder::updateTexImage---ERROR:" + ex.toString());
            return -1;
        }

        return 0;
    }


    /**
     * Stores the slot index in mInputBufferId and a cleared view of that slot in mInputBuffer for
     * setInputBuffer to fill. Any negative index, including a timeout, nulls mInputBuffer and
     * returns -11.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int dequeueInputBuffer() {
        if (!mCodecOpened) {
            return -13;
        }

        try {
            // Until the first output frame the wait is 100000 us (100 ms); after that it is
            // DEQUEUQ_INPUT_TIMEOUT_US (10 ms).
            if (!mOutputFirstFrame) {
                mInputBufferId = mDecoder.dequeueInputBuffer(100000);
            } else {
                mInputBufferId = mDecoder.dequeueInputBuffer(DEQUEUQ_INPUT_TIMEOUT_US);
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            Log.d(TAG, "AndroidMediaDecoder::dequeueInputBuffer---ERROR:" + ex.toString());
            return -1;
        }

        if (mInputBufferId >= 0) {
            mInputBuffer = mDecoder.getInputBuffer(mInputBufferId);
            mInputBuffer.clear();
        } else {
            Log.d(TAG, "AndroidMediaDecoder dequeueInputBuffer failed:" + mInputBufferId);
            mInputBuffer = null;
            return -11;
        }

        return 0;
    }

    /**
     * Requires a successful dequeueInputBuffer, because it writes into mInputBuffer. It copies all
     * remaining bytes of buffer, which advances that buffer's position. Offset, size, time and
     * flags are only recorded here for queueInputBuffer to submit.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int setInputBuffer(ByteBuffer buffer, int offset, int size, long timeUs, int flags) {
        if (!mCodecOpened) {
            return -13;
        }
        mInputBuffer.clear();   // 每次写数据之前必须clear()
        mInputBuffer.put(buffer);
        mInputBufferOffset = offset;
        mInputBufferSize = size;
        mInputBufferTimeUs = timeUs;
        mInputBufferFlags = flags;
        return 0;
    }

    /**
     * Submits the slot from dequeueInputBuffer with the values saved by setInputBuffer. When no
     * slot is held it queues nothing but still returns 0. The index then resets to -1, so the same
     * slot cannot be queued twice.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int queueInputBuffer() {
        if (!mCodecOpened) {
            return -13;
        }

        if (mInputBufferId >= 0) {
            try {
                mDecoder.queueInputBuffer(mInputBufferId, mInputBufferOffset, mInputBufferSize, mInputBufferTimeUs, mInputBufferFlags);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
                Log.d(TAG, "AndroidMediaDecoder::queueInputBuffer---ERROR:" + ex.toString());
                return -1;
            }
        }
        mInputBufferId = -1;
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int dequeueOutputBuffer() {
        if (!mCodecOpened) {
            return -13;
        }

        try {
            // Cleared first so the end-of-stream test below does not act on a flag left over from
            // an earlier call.
            mBufferInfo.flags = 0;
            mOutputBufferId = mDecoder.dequeueOutputBuffer(mBufferInfo, DEQUEUQ_OUTPUT_TIMEOUT_US);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            Log.d(TAG, "AndroidMediaDecoder::dequeueOutputBuffer---ERROR:" + ex.toString());
            return -1;
        }

        // End of stream is tested before the index, so -12 is returned even when a buffer index
        // came with it, and that index stays in mOutputBufferId.
        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            return -12;
        } else {
            if (mOutputBufferId == MediaCodec.INFO_TRY_AGAIN_LATER) {
                mOutputBuffer = null;
                mOutputBufferId = INVALID_VALUE;
                return -11;
            } else if (mOutputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mMediaFormat = mDecoder.getOutputFormat();
                mColorFormat = mMediaFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                mOutputBuffer = null;
                mOutputBufferId = INVALID_VALUE;
                return -15;
            } else if (mOutputBufferId == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                mOutputBuffer = null;
                mOutputBufferId = INVALID_VALUE;
                return -11;
            } else if (mBufferInfo.size <= 0) {
                releaeOutputBuffer(false);
                return -11;
            }
        }

        mOutputBufferOffset = mBufferInfo.offset;
        mOutputBufferSize = mBufferInfo.size;
        mOutputBufferTimeUs = mBufferInfo.presentationTimeUs;
        mOutputBufferFlags = mBufferInfo.flags;
        mOutputFirstFrame = true;    // output first frame,
        // so no need to write sps and pps
        return 0;
    }

    /**
     * Returns the held output buffer to the codec. With render true the frame goes to the Surface,
     * and this call then blocks in awaitNewImage and returns its -11 or -1 if the frame does not
     * arrive or fails to latch. With no buffer held it does nothing and returns 0.
     */
    public int releaeOutputBuffer(boolean render) {
        if (mOutputBufferId != INVALID_VALUE) {
            try {
                mDecoder.releaseOutputBuffer(mOutputBufferId, render);
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
                Log.d(TAG, "AndroidMediaDecoder::releaseOutputBuffer---ERROR:" + ex.toString());
                return -1;
            }
            // Reset before the wait, so a failed wait cannot lead to the same index being released
            // again.
            mOutputBufferId = INVALID_VALUE;
            if (render) {
                return awaitNewImage();
            }
        }
        return 0;
    }

    /**
     * Requires configure to have created mDecoder, plus a current GL context for setup. It
     * configures the codec to decode into mSurface with no crypto and flags 0, then starts it. If
     * configure fails, only the texture and surface are freed and mDecoder is kept. If start
     * fails, the codec is also released and its count slot is given back.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int codecOpen() {

        if (VERBOSE) Log.d(TAG, "codecOpen");

        if (mDecoder == null) {
            return -13;
        }
        if (setup() != 0) {
            return -1;
        }
        try {
            mDecoder.configure(mMediaFormat, mSurface, null, 0);
        } catch (Throwable ex) {
            ex.printStackTrace();
            Log.e(TAG, "AndroidMediaDecoder::configure---ERROR:" + ex.toString());
            release();
            return -1;
        }
        // Allocated before start, so dequeueOutputBuffer always has a BufferInfo to fill once
        // mCodecOpened is true.
        mBufferInfo = new MediaCodec.BufferInfo();
        try {
            mDecoder.start();
            mCodecOpened = true;
        } catch (Throwable ex) {
            ex.printStackTrace();
            Log.e(TAG, "AndroidMediaDecoder::codecOpen---ERROR:" + ex.toString());
            mDecoder.release();
            mDecoder = null;
            codecCntSubtract();
            mCodecOpened = false;
            release();
            return -1;
        }

        // The native hook receives the codec name, MIME type and format while the count lock is
        // held. Its failure is only logged, and the open still succeeds.
        synchronized (mCodecCntLck) {
            try {
                callNativeOpaque(mDecoder.getName(), mMediaFormat.getString(MediaFormat.KEY_MIME), mMediaFormat);
            } catch (Throwable e) {
                Log.e(TAG, "callNativeOpaque: " + e.getMessage());
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Flushes, stops and releases the codec, gives back its count slot, and frees the texture,
     * surface and handler thread. If that sequence throws, the codec is released directly and -1
     * is returned; the finally block decrements the count even if that release throws too.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int codecClose() {
        if (VERBOSE) {
            Log.d(TAG, "codecClose");
        }

        if (mDecoder == null) {
            return -13;
        } else {
            try {
                _mediaCodecRelease(mDecoder);
                // Nulled only after the sequence succeeds, so the catch block can still reach
                // mDecoder to release it.
                mDecoder = null;
            } catch (Throwable ex) {
                try {
                    release();
                    mCodecOpened = false;
                    mDecoder.release();
                    mDecoder = null;
                    ex.printStackTrace();
                    Log.e(TAG, "AndroidMediaDecoder::codecClose----ERROR:" + ex.toString());
                } finally {
                    codecCntSubtract();
                }
                return -1;
            }
            codecCntSubtract();
            release();
        }

        mMediaFormat = null;
        mBufferInfo = null;
        mCodecOpened = false;
        if (VERBOSE) {
            Log.d(TAG, "AndroidMediaDecoder::codecClose---END");
        }
        return 0;
    }

    /**
     * Drops all queued input and pending output inside the codec. If no frame has been output yet,
     * it sets mNeedAddCSD. Errors are logged, not returned.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void flushBuffer() {
        if (mDecoder != null) {
            try {
                mDecoder.flush();
                if (!mOutputFirstFrame) {
                    mNeedAddCSD = true;
                }
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
                Log.d(TAG, "AndroidMediaDecoder::flushBuffer---ERROR:" + ex.toString());
            }
            Log.d(TAG, "flushBuffer");
        } else {
            Log.w(TAG, "ignore flushBuffer");
        }
    }


    /**
     * Frees only the rendering side, in this order: stop and join the callback thread, then
     * release the Surface, then the SurfaceTexture, then delete the GL texture. The MediaCodec is
     * left untouched. Null and zero checks make repeated calls harmless. glDeleteTextures needs
     * the owning GL context to be current.
     */
    public void release() {
        if (mHandlerThread != null) {
            // join is attempted only when quit() reports that the looper was asked to stop.
            if (mHandlerThread.quit()) {
                try {
                    mHandlerThread.join();
                } catch (InterruptedException e) {
                    Log.e(TAG, "android decoder surface callback handle thread join failed");
                    e.printStackTrace();
                }
            }
            mHandlerThread = null;

        }

        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }

        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }

        if (mCreateTexture[0] != 0) {
            Log.d(TAG, "glDeleteTextures " + mOutputTexture);
            GLES20.glDeleteTextures(1, mCreateTexture, 0);
            mCreateTexture[0] = 0;
            mOutputTexture = 0;
        }
    }

    /**
     * Stores the format, applies the per-MIME concurrent decoder limit, reads and evens the
     * dimensions, checks format support and creates a decoder for the MIME type. The shared count
     * is incremented only after creation succeeds. Returns -1 on a null format, a missing MIME
     * type, a reached limit, an unsupported format or a failed creation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public int configure(MediaFormat mediaFormat) {
        if (mediaFormat == null) {
            return -1;
        }

        mMediaFormat = mediaFormat;
        String codecKey = mMediaFormat.getString(MediaFormat.KEY_MIME);
        if (codecKey == null) {
            return -1;
        }

        // MediaCodec number check
        synchronized (mCodecCntLck) {
            // Limits are computed once per process, on the first configure. API 23 and up asks
            // AndroidCodecInfo; a negative result or an older API falls back to 6.
            if (MAX_AVC_CODEC_NB < 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    MAX_AVC_CODEC_NB = AndroidCodecInfo.getMaxCodecSize(MediaFormat.MIMETYPE_VIDEO_AVC, false);
                }
                if (MAX_AVC_CODEC_NB < 0) {
                    MAX_AVC_CODEC_NB = DEFAULT_MAX_CODEC_NB;
                }
            }
            if (MAX_HEVC_CODEC_NB < 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    MAX_HEVC_CODEC_NB = AndroidCodecInfo.getMaxCodecSize(MediaFormat.MIMETYPE_VIDEO_HEVC, false);
                }
                if (MAX_HEVC_CODEC_NB < 0) {
                    MAX_HEVC_CODEC_NB = DEFAULT_MAX_CODEC_NB;
                }
            }

            int max_codec_nb;
            if (codecKey.equals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                max_codec_nb = MAX_AVC_CODEC_NB;
            } else if (codecKey.equals(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                max_codec_nb = MAX_HEVC_CODEC_NB;
            } else {
                // Other MIME types get the smaller of the two limits. For example, AVC 4 and HEVC
                // 2 give 2, so with two decoders counted a third is refused.
                max_codec_nb = Math.min(MAX_AVC_CODEC_NB, MAX_HEVC_CODEC_NB);
            }

            // mCodecCnt counts open decoders of every type, so each limit is compared with the
            // total, not with decoders of that MIME type alone.
            if (mCodecCnt >= max_codec_nb) {
                Log.e(TAG, "MediaCodec number:" + mCodecCnt + "|" + codecKey + " max number:" + max_codec_nb + "|"
                        + " AVC Max:" + MAX_AVC_CODEC_NB + "| HEVC Max:" + MAX_HEVC_CODEC_NB);
                return -1;
            }
        }

        mWidth = mMediaFormat.getInteger(MediaFormat.KEY_WIDTH);
        mHeight = mMediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
        // round the size down to even values
        mWidth = mWidth >> 1 << 1;
        // Shifting clears the low bit: a height of 1081 becomes 540 and then 1080, while 720 stays
        // 720.
        mHeight = mHeight >> 1 << 1;

        boolean format_surpported = AndroidCodecInfo.isFormatSupported(
                codecKey, false, mMediaFormat);
        if (!format_surpported) {
            Log.e(TAG, ":" + mMediaFormat.toString() + ": isn't supported");
            return -1;
        }

        try {
            mDecoder = MediaCodec.createDecoderByType(codecKey);
        } catch (IOException ex) {
            ex.printStackTrace();
            return -1;
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            return -1;
        }

        /*
         * For MediaCodec Number
         */
        codecCntAdd();

        mDecoderName = mDecoder.getName();
        return 0;
    }

    /**
     * Generates textures.length names into the array. Each gets the same wrap mode on S and T and
     * the same min and mag filter, and the last one is left bound to target.
     */
    public static void createTex(int[] textures, int target, int wrap, int filter) {
        GLES20.glGenTextures(textures.length, textures, 0);
        for (int tex : textures) {
            GLES20.glBindTexture(target, tex);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, wrap);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, wrap);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, filter);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        }
    }

    /**
     * Runs the same sequence as _mediaCodecRelease but logs failures instead of throwing them.
     */
    public static void mediaCodecRelease(MediaCodec codec) {
        try {
            _mediaCodecRelease(codec);
        } catch (Throwable ex) {
            Log.e(TAG, "mediaCodecRelease----Throwable:"
                    + ex.toString() + " > " + ex.getMessage());
        }
    }

    /**
     * Order is flush, then stop, then release. Any exception skips the remaining steps and
     * propagates to the caller.
     */
    public static void _mediaCodecRelease(MediaCodec codec) throws Throwable {
        codec.flush();
        codec.stop();
        codec.release();
    }
}
