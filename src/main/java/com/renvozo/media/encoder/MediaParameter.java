/*
 * Holds encoder settings inside a native object. createInstance loads the native libraries and
 * allocates that object, and it returns null if native_init yields 0. Each setter forwards its
 * values with the handle and returns the native status. FlyMediaRecorder.createInstance reads the
 * handle through getNativeHandle, and release or finalize frees it once under mLck.
 */
package com.renvozo.media.encoder;

import androidx.annotation.Keep;

import com.renvozo.media.platform.AICodecNativesLoader;

@Keep
public class MediaParameter {
    /**
     * Codec ids accepted by setVideoOutCodec.
     */
    public static final int CODEC_AVC = 1;
    public static final int CODEC_HEVC = 2;
    /**
     * Profile ids for setVideoOutProfile; the numbers do not follow the order of declaration.
     */
    public static final int PROFILE_AVC_BASELINE = 0;
    public static final int PROFILE_AVC_EXTENDED = 3;
    public static final int PROFILE_AVC_HIGH = 2;
    public static final int PROFILE_AVC_MAIN = 1;
    public static final int PROFILE_HEVC_MAIN = 4;
    public static final int PROFILE_HEVC_MAIN10 = 5;
    /**
     * Sample-format ids passed as sampleFormat to setAudioInParam and setAudioOutParam.
     */
    public static final int SAMPLE_FMT_DBL = 5;
    public static final int SAMPLE_FMT_FLT = 4;
    public static final int SAMPLE_FMT_FLTP = 9;
    public static final int SAMPLE_FMT_S16 = 2;
    public static final int SAMPLE_FMT_S16P = 7;
    public static final int SAMPLE_FMT_S32 = 3;
    public static final int SAMPLE_FMT_S32P = 8;
    public static final int SAMPLE_FMT_U8 = 1;
    public static final int SAMPLE_FMT_U8P = 6;
    public final Object mLck = new Object();
    public long mNativeHandle = 0;

    private native void native_finalize(long nativeHandle);

    private native long native_init();

    private native int native_setAudioInParam(long nativeHandle, int bitrate, int sampleFormat, int sampleRate);

    private native int native_setAudioOutParam(long nativeHandle, int bitrate, int sampleFormat, int sampleRate);

    private native int native_setVideoInParam(long nativeHandle, int width, int height);

    private native int native_setVideoOutCodec(long nativeHandle, int videoCodec);

    private native int native_setVideoOutParam(long nativeHandle, int bitRate, int width, int height, int gopSize, int maxBFrame, int fps);

    private native int native_setVideoOutProfile(long nativeHandle, int videoProfile);

    public static MediaParameter createInstance() {
        AICodecNativesLoader.loadLibraries();
        MediaParameter instance = new MediaParameter();
        instance.mNativeHandle = instance.native_init();
        if (instance.mNativeHandle == 0) {
            return null;
        }
        return instance;
    }

    /**
     * Forwards its arguments in this exact order, with gop_size placed before max_b_fream and fps
     * last.
     */
    public int setVideoOutParam(final int bit_rate, final int width, final int height, final int gop_size, final int max_b_fream, final int fps) {
        return native_setVideoOutParam(this.mNativeHandle, bit_rate, width, height, gop_size, max_b_fream, fps);
    }

    public int setVideoOutCodec(int videoCodec) {
        return native_setVideoOutCodec(this.mNativeHandle, videoCodec);
    }

    public int setVideoOutProfile(int videoProfile) {
        return native_setVideoOutProfile(this.mNativeHandle, videoProfile);
    }

    public int setVideoInParam(int width, int height) {
        return native_setVideoInParam(this.mNativeHandle, width, height);
    }

    public int setAudioOutParam(int bitrate, int sampleFormat, int sampleRate) {
        return native_setAudioOutParam(this.mNativeHandle, bitrate, sampleFormat, sampleRate);
    }

    public int setAudioInParam(int bitrate, int sampleFormat, int sampleRate) {
        return native_setAudioInParam(this.mNativeHandle, bitrate, sampleFormat, sampleRate);
    }

    /**
     * Returns 0 once release has run or if creation failed.
     */
    public long getNativeHandle() {
        return this.mNativeHandle;
    }

    /**
     * Checking and zeroing the handle under mLck makes repeated calls, and the later finalize,
     * free the native object only once.
     */
    public void release() {
        synchronized (this.mLck) {
            if (this.mNativeHandle != 0) {
                native_finalize(this.mNativeHandle);
                this.mNativeHandle = 0;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        release();
        super.finalize();
    }
}
