/*
 * Keeps the ornament detector's settings in Java and copies them into a native object whose handle
 * is created in the constructor and destroyed in finalize. Callers fill the inherited option bit
 * mask from the MT_ORNAMENT_ENABLE_* flags and set useMultiThread. syncOption() then pushes both
 * into this object's own handle, while syncOption(long) pushes only the mask into the handle it is
 * given.
 */
package com.renvozo.mtlab.MTAiInterface.MTOrnamentModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTOrnamentOption extends MTAiEngineOption {

    /**
     * 代表没有选项可以启动.
     */
    public final static long MT_ORNAMENT_ENABLE_NONE = 0x0;

    /**
     * The flags are single bits meant to be ORed into option; for example ORNAMENT with TIME gives
     * 0x3.
     */
    public final static long MT_ORNAMENT_ENABLE_ORNAMENT = 0x1;

    /**
     * 开启耗时统计
     */
    public final static long MT_ORNAMENT_ENABLE_TIME = 0x2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }


    public MTOrnamentOption() {
        // The field initializer has already set the handle to 0 here, so every construction
        // requests a new native instance, routed through handleUnsatisfiedLinkError.
        if (0 == mNativeInstance) {
            MTAiEngineNativeBase.handleUnsatisfiedLinkError(new Runnable() {
                @Override
                public void run() {
                    mNativeInstance = nativeCreateInstance();
                }
            });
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

    public long mNativeInstance = 0;

    /**
     * 是否开启多线程
     */
    public boolean useMultiThread = true;

    @Override
    public void syncOption() {
        nativeSetUseMultiThread(mNativeInstance, useMultiThread);
        nativeSetOption(mNativeInstance, option);
    }

    public void syncOption(long nativeInstance) {
        nativeEnableDetectOrnament(nativeInstance, option);
    }

    @Override
    public int detectorType() {
        return 10;
    }

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    @Override
    public void clearOption() {
        // These are the same defaults the field initializers give, and they are set before the
        // native copy is cleared; the handle itself is kept.
        useMultiThread = true;
        option = 0;
        nativeClearOption(mNativeInstance);
    }


    // native

    public native static long nativeCreateInstance();

    public native static void nativeDestroyInstance(long nativeInstance);

    public native static void nativeSetUseMultiThread(long nativeInstance, boolean useMultiThread);

    public native static void nativeSetOption(long nativeInstance, long options);

    public native static void nativeClearOption(long nativeInstance);

    public native static void nativeEnableDetectOrnament(long nativeInstance, long options);
}
