/*
 * Holds the high-DOF eyelid detection settings as a bit mask in the inherited option field and
 * mirrors them into a native settings object that the constructor creates and finalize releases.
 * Callers set bits and then call syncOption() to copy the mask into that object, or
 * syncOption(long) to copy it into another native handle they pass in.
 */
package com.renvozo.mtlab.MTAiInterface.MTHighDofEyelidModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTHighDofEyelidOption extends MTAiEngineOption {
    /**
     * Bit flags that are OR-ed into option. For example, ENABLE_TIME | ENABLE_CROP_IMAGE gives 1 |
     * 4 = 5, and NONE (0) sets no bits.
     */
    public static final long MT_HIGHDOFEYELID_ENABLE_NONE = 0;
    public static final long MT_HIGHDOFEYELID_ENABLE_TIME = 1L << 0;
    public static final long MT_HIGHDOFEYELID_ENABLE_DEPEND_OUTSIDE_FACE = 1L << 1;
    public static final long MT_HIGHDOFEYELID_ENABLE_CROP_IMAGE = 1L << 2;
    public static final long MT_HIGHDOFEYELID_ENABLE_POSTPROCESS = 1L << 3;

    /**
     * Starts at 0 until the constructor stores the handle returned by nativeCreateInstance. Every
     * sync, clear and destroy call passes this handle to native code.
     */
    public long mNativeInstance = 0;

    public MTHighDofEyelidOption() {
        super();
        if (0 == mNativeInstance)
            mNativeInstance = nativeCreateInstance();  
    }

    @Override
    public void clearOption() {
        option = 0;
        nativeClearOption(mNativeInstance);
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
    public long getNativeInstance() {
        return mNativeInstance;
    }

    @Override
    public void syncOption() {
        nativeSetOption(mNativeInstance, option);
    } 

    @Override
    public int detectorType() {
        return 43;
    }

    public void syncOption(long nativeInstance) {
        nativeEnableDetectHighDofEyelid(nativeInstance, option);
    }

    //------------------- jni -------------------------------
    public static native long nativeCreateInstance();
    public static native void nativeDestroyInstance(long instance);
    public static native void nativeClearOption(long instance);  // 清除所有检测选项 
    public static native void nativeSetOption(long instance, long opt);
    public static native void nativeEnableDetectHighDofEyelid(long instance, long opt);

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {

    }
}
