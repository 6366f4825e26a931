/*
 * Carries a video-optimizer enable mask plus frame width, height and device type to native code.
 * The constructor creates a native option instance and finalize destroys it. syncOption() writes
 * all four values into that instance. syncOption(long) forwards only the mask to a detector
 * handle, and clearOption() resets the mask and the three integers to 0.
 */
package com.renvozo.mtlab.MTAiInterface.MTVideoOptimizerModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTVideoOptimizerOption extends MTAiEngineOption {
    public static final long MT_VIDEO_OPTIMIZER_ENABLE_NONE = 0x0L; /**< 无效输入源 */
    /**
     * Two independent bits: optimizer plus time gives an option value of 0x3.
     */
    public static final long MT_VIDEO_OPTIMIZER_ENABLE_VIDEO_OPTIMIZER = 0x00000001L;
    public static final long MT_VIDEO_OPTIMIZER_ENABLE_TIME = 0x00000002L; /**< 时间 */


    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {}

    public long mNativeInstance = 0;
    /**
     * All three start at 0 and are written only to the option instance by syncOption(), never to a
     * detector.
     */
    public int width = 0;
    public int height = 0;
    public int devType = 0;

    public MTVideoOptimizerOption() {
        if (0 == mNativeInstance) {
            mNativeInstance = nativeCreateInstance();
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
        nativeSetOption(mNativeInstance,option);
        // The setters receive mNativeInstance even though their parameter is named detector, so
        // width, height and devType land on this object's native instance.
        nativeSetWidth(mNativeInstance,width);
        nativeSetHeight(mNativeInstance,height);
        nativeSetDevType(mNativeInstance,devType);
    }

    @Override
    public void clearOption() {
        option = 0;
        // After this call, a following syncOption() sends a zero mask and zero dimensions until
        // new values are assigned.
        nativeClearOption(mNativeInstance);
        width = 0;
        height = 0;
        devType = 0;
    }

    @Override
    public int detectorType() {
        return 45;
    }

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    /**
     * Unlike syncOption(), this passes only the mask; width, height and devType do not reach the
     * detector here.
     */
    public void syncOption(long detector) {
        nativeEnableDetectVideoOptimizer(detector, option );
    }

    public native static long nativeCreateInstance();

    public native static void nativeDestroyInstance(long inst);

    public native static void nativeSetOption(long inst, long isOpen);

    public native static void nativeClearOption(long inst);

    public native static void nativeEnableDetectVideoOptimizer(long detector, long isOpen);

    public native static void nativeSetWidth(long detector, int width);
    public native static void nativeSetHeight(long detector, int height);
    public native static void nativeSetDevType(long detector, int devType);


}
