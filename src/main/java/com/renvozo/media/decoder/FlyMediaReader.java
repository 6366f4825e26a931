/*
 * Declares the native interface of a media reader: each query and control call is a private native
 * method that takes the handle stored in nativeHandle. The Java side itself only loads the native
 * libraries on construction and closes that handle when the object is finalized. Two nested
 * listener classes forward ImageReader and SurfaceTexture frame notifications into native code,
 * passing back an opaque context value given when each listener is built.
 */
package com.renvozo.media.decoder;

import android.graphics.SurfaceTexture;
import android.media.ImageReader;

import androidx.annotation.Keep;

import com.renvozo.media.platform.AICodecNativesLoader;

import java.nio.ByteBuffer;

public class FlyMediaReader {
    /**
     * Monitor held by finalize, so closing the native handle and resetting it to 0 happen as one
     * step for any other code that synchronizes on it.
     */
    public final Object lock = new Object();
    public long nativeHandle;

    /**
     * Starts with a 0 handle and loads the native libraries, so the native methods below are
     * linked before any of them can be called.
     */
    public FlyMediaReader() {
        nativeHandle = 0L;
        AICodecNativesLoader.loadLibraries();
    }

    private native String native_getAudioCodec(long nativeHandle);

    private native double native_getAudioDuration(long nativeHandle);

    private native double native_getDuration(long nativeHandle);

    private native float native_getFps(long nativeHandle);

    private native int native_getRotation(long nativeHandle);

    private native String native_getVideoCodec(long nativeHandle);

    private native double native_getVideoDuration(long nativeHandle);

    private native int native_getVideoHeight(long nativeHandle);

    private native int native_getVideoWidth(long nativeHandle);

    private native void native_pause(long nativeHandle);

    private native boolean native_registerEGLContext(long nativeHandle);

    private native void native_resume(long nativeHandle);

    private native long native_getAudioBitrate(long nativeHandle);

    private native long native_getVideoBitrate(long nativeHandle);

    private native int native_getAudioFrame(long nativeHandle, ByteBuffer[] data, boolean[] isEof);

    private native int native_getFramesNumber(long nativeHandle);

    private native int native_getVideoFrame(long nativeHandle, long pts, ByteBuffer[] framesData,
                                           int[] rotations, long[] bufferedDurations, int[] framesWidth,
                                           boolean[] isEof);

    private native boolean native_hasAudio(long nativeHandle);

    private native boolean native_hasVideo(long nativeHandle);

    private native long native_open(long nativeHandle, String filePath);

    private native int native_setAudioOutParameter(long nativeHandle, int channel_layout, int sample_rate);

    private native boolean native_start(long nativeHandle);

    private native void native_stop(long nativeHandle);

    private native void native_close(long nativeHandle);

    @Override
    public void finalize() throws Throwable {
        synchronized (lock) {
            native_close(this.nativeHandle);
            this.nativeHandle = 0L;
        }
        super.finalize();
    }

    public static native void setCodecRate(int rate);

    public static native void setEnableAdditionCodec(int enable);

    @Keep
    public static class ImageReaderCallBack implements ImageReader.OnImageAvailableListener {
        /**
         * Opaque value supplied by whoever creates the listener, handed back unchanged on every
         * callback.
         */
        public long mNativeCBContext;

        public ImageReaderCallBack(long cbContext) {
            this.mNativeCBContext = cbContext;
        }

        @Override
        public void onImageAvailable(ImageReader reader) {
            native_ImageReaderCB(this.mNativeCBContext);
        }

        private native void native_ImageReaderCB(long cbContext);
    }

    @Keep
    public static class SurfaceTextureCallback implements SurfaceTexture.OnFrameAvailableListener {
        public long mNativeCBContext;

        public SurfaceTextureCallback(long cbContext) {
            this.mNativeCBContext = cbContext;
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            native_SurfaceTextureCallback(this.mNativeCBContext);
        }

        private native void native_SurfaceTextureCallback(long cbContext);
    }
}
