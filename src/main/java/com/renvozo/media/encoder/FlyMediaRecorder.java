/*
 * Acts as a thin Java front for a native recorder that writes to an output URL. createInstance
 * loads the native libraries, builds the native recorder from the URL and the native handle of a
 * MediaParameter, and returns null if native_init yields 0. Every other call forwards
 * mNativeHandle along with its arguments and returns the native status. release and finalize free
 * the handle once under mLck.
 */
package com.renvozo.media.encoder;

import androidx.annotation.Keep;

import com.renvozo.media.platform.AICodecNativesLoader;

import java.nio.ByteBuffer;

@Keep
public class FlyMediaRecorder {
    public String TAG = "MTMV_AICodec_" + FlyMediaRecorder.class.getSimpleName();
    public final Object mLck = new Object();
    public MediaParameter mMediaParameter;
    public String mOutFileUrl;
    public long mNativeHandle = 0;

    private native void native_finalize(final long ntvHandle);

    private native long native_init(String outFileUrl, long mediaParam);

    private native int native_recordAudio(long ntvHandle, ByteBuffer bufArray);

    private native int native_recordVideo(long ntvHandle, int tex, long timestamp,
                                          InputDataReleaseListener listener);

    private native int native_start(long ntvHandle);

    private native int native_close(long ntvHandle);

    private native int native_registerEGLContext(long ntvHandle);

    private native int native_setEnableAsyncSendVideo(final long ntvHandle, boolean enable);

    private native int native_setEnableHardwareMode(final long ntvHandle, boolean enable);

    public static native void setCodecRate(final int rate);

    public FlyMediaRecorder(final String outputFileUrl, MediaParameter param) {
        mOutFileUrl = outputFileUrl;
        mMediaParameter = param;
    }

    public static FlyMediaRecorder createInstance(final String outputFileUrl, MediaParameter param) {
        FlyMediaRecorder instance;
        AICodecNativesLoader.loadLibraries();
        instance = new FlyMediaRecorder(outputFileUrl,param);

        // param must be non-null, or this line throws; only its native handle is read, so it
        // should come from MediaParameter.createInstance and should not have been released yet.
        instance.mNativeHandle = instance.native_init(instance.mOutFileUrl, instance.mMediaParameter.getNativeHandle());
        if (instance.mNativeHandle == 0) {
            instance = null;
        }
        return instance;
    }

    public int start() {
        return native_start(mNativeHandle);
    }

    public int close() {
        return native_close(mNativeHandle);
    }

    /**
     * Checking and zeroing the handle under mLck turns repeated calls, and the later finalize,
     * into no-ops.
     */
    public void release() {
        synchronized (mLck) {
            if (mNativeHandle != 0) {
                native_finalize(mNativeHandle);
                mNativeHandle = 0;
            }
        }
    }

    public int registerEGLContext() {
        return native_registerEGLContext(mNativeHandle);
    }

    /**
     * A heap buffer is copied into a new direct buffer of the same capacity so that native code
     * receives direct memory; the copy takes the bytes from the source's position to its limit.
     */
    public int recordAudio(ByteBuffer bufArray) {
        if (!bufArray.isDirect()) {
            ByteBuffer directBuftmp = ByteBuffer.allocateDirect(bufArray.capacity());
            directBuftmp.put(bufArray);
            bufArray = directBuftmp;
        }
        return native_recordAudio(mNativeHandle, bufArray);
    }

    /**
     * Passes a null listener.
     */
    public int recordVideo(int tex, long timestamp) {
        return recordVideo(tex, timestamp, null);
    }

    public int recordVideo(int tex, long timestamp, InputDataReleaseListener listener) {
        return native_recordVideo(mNativeHandle, tex, timestamp, listener);
    }

    public int setEnableAsyncSendVideo(boolean enable) {
        return native_setEnableAsyncSendVideo(mNativeHandle, enable);
    }

    public int setEnableHardwareMode(boolean enable) {
        return native_setEnableHardwareMode(mNativeHandle, enable);
    }

    @Override
    public void finalize() throws Throwable {
        release();
        super.finalize();
    }

    /**
     * Given to native code through recordVideo; this file never calls it.
     */
    @Keep
    public interface InputDataReleaseListener {
        void notifyRelease();
    }
}
