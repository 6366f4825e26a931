/*
 * Keeps skin BCC detection flags in the inherited option bit mask and mirrors them into native
 * code through a handle created on construction and destroyed on finalization. syncOption() writes
 * the mask into this object's own handle, while syncOption(long) writes it into a separate engine
 * handle, so an engine sees a changed mask only after that call.
 */
package com.renvozo.mtlab.MTAiInterface.MTSkinBCCModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//BCC flag
public class MTSkinBCCOption extends MTAiEngineOption {
    public long mNativeInstance = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }

    /**
     * Each flag is one bit, so several can be OR-ed into option: ENABLE_BCC | ENABLE_TIME gives
     * 0x5, and NONE (0) sets nothing.
     */
    public static final long MT_SKINBCC_ENABLE_NONE = 0;
    public static final long MT_SKINBCC_ENABLE_BCC = 0x1;
    public static final long MT_SKINBCC_ENABLE_DEPEND_OUTSIDE = 0x2;
    public static final long MT_SKINBCC_ENABLE_TIME = 0x4;

    public MTSkinBCCOption() {
        if (mNativeInstance == 0)
            mNativeInstance = nativeCreateInstance();
    }

    @Override
    public int detectorType() {
        return 27;
    }

    @Override
    public void syncOption() {
        nativeSetOption(mNativeInstance, option);
    }

    public void syncOption(long engineInstance) {
        nativeEnableDetectSkinBCC(engineInstance, option);
    }

    @Override
    public void clearOption() {
        option = 0;
        nativeClearOption(mNativeInstance);
    }

    @Override
    public void finalize() throws Throwable {
        // super.finalize() sits in finally so it still runs if the native destroy throws.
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

    public native static long nativeCreateInstance();

    public native static void nativeDestroyInstance(long instance);

    public native static void nativeSetOption(long instance, long option);

    public native static void nativeEnableDetectSkinBCC(long instance, long option);

    public native static void nativeClearOption(long instance);
}
