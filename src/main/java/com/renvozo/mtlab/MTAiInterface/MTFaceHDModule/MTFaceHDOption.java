/*
 * Holds a bitmask of HD face switches for the engine, backed by a native option object whose
 * handle is kept in mNativeInstance. The constructor creates the handle. syncOption() copies the
 * option mask into that handle, syncOption(long) copies the same mask into a handle the caller
 * supplies, and clearOption() resets both the mask and the native side. Set option before calling
 * either syncOption, because each one only copies the mask's current value.
 */
package com.renvozo.mtlab.MTAiInterface.MTFaceHDModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTFaceHDOption extends MTAiEngineOption {

    /**
     * Single-bit flags to be OR-ed into option; for example HD | TIME gives 1 | 4 = 5, and NONE
     * (0) clears every switch.
     */
    public static final long MT_FACE_HD_ENABLE_NONE         =   0;
    public static final long MT_FACE_HD_ENABLE_HD           =   1;
    public static final long MT_FACE_HD_ENABLE_DEPEND_OUTSIDE = 2;
    public static final long MT_FACE_HD_ENABLE_TIME = 4;

    @Override
    public int detectorType() {
        return 15;
    }

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {}

    public static native long  nativeCreateInstance();
    public static native void  nativeDestroyInstance(long nativeInstance);
    public static native void  nativeSetOption(long nativeInstance, @OptionParas long option);
    public static native void nativeEnableFaceHD(long nativeInstance, @OptionParas long option);
    public static native void  nativeClearOption(long nativeInstance);

    public MTFaceHDOption() {
        mNativeInstance = 0;
        if (0 == mNativeInstance) {
            // The handle is created inside a Runnable handed to handleUnsatisfiedLinkError; if
            // that helper does not run it, mNativeInstance stays 0.
            Runnable initInstance = new Runnable() {
                @Override
                public void run() {
                    mNativeInstance = nativeCreateInstance();
                }
            };
            MTAiEngineNativeBase.handleUnsatisfiedLinkError(initInstance);
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    @Override
    public void syncOption() {
        nativeSetOption(mNativeInstance, option);
    }

    /**
     * Writes to the handle passed in, not to mNativeInstance, so the caller owns that handle.
     */
    public void syncOption(long nativeInstance) {
        nativeEnableFaceHD(nativeInstance, option);
    }

    @Override
    public void clearOption() {
        option = MT_FACE_HD_ENABLE_NONE;
        nativeClearOption(mNativeInstance);
    }

    public long mNativeInstance;
}
