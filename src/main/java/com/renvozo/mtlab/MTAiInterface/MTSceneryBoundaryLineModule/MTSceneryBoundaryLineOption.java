/*
 * Holds the option bit mask for scenery boundary line detection and forwards it to native code.
 * The constructor creates a native options object through handleUnsatisfiedLinkError, and finalize
 * destroys it. In between, syncOption() writes the mask into that object, syncOption(long) uses it
 * to enable detection on another native handle, and clearOption zeroes it here and clears it
 * natively.
 */
package com.renvozo.mtlab.MTAiInterface.MTSceneryBoundaryLineModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/***
 * 风景线判断的option配置
 */
public class MTSceneryBoundaryLineOption extends MTAiEngineOption {

    public MTSceneryBoundaryLineOption() {
        // The field initializer has already run, so the handle is 0 here and a native instance is
        // requested on every construction.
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
            // The superclass finalizer still runs from the finally block if the native destroy
            // call throws.
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    public long mNativeInstance = 0;

    /**
     * 代表没有选项可以启动.
     */
    public final static long MT_BOUNDARYLINE_ENABLE_NONE = 0x0;


    /**
     * 开启风景分界线检测
     */
    public final static long MT_BOUNDARYLINE_ENABLE_LINE = 0x1;

    /**
     * 开启耗时统计
     */
    public final static long MT_BOUNDARYLINE_ENABLE_TIME = 0x2;

    /**
     * 配置模块的enum定义
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }

    @Override
    public int detectorType() {
        return 7;
    }

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    /**
     * option should already hold the MT_BOUNDARYLINE_ENABLE_* bits ORed together; LINE with TIME
     * sends 0x3.
     */
    @Override
    public void syncOption() {
        nativeSetOption(mNativeInstance, option);
    }

    public void syncOption(long nativeInstance) {
        nativeEnableDetectSceneryBoundaryLine(nativeInstance, option);
    }

    @Override
    public void clearOption() {
        option = 0;
        nativeClearOption(mNativeInstance);
    }

    // native

    public native static long nativeCreateInstance();

    public native static void nativeDestroyInstance(long nativeInstance);

    public native static void nativeEnableDetectSceneryBoundaryLine(long nativeInstance, long settings);

    public native static void nativeSetOption(long nativeInstance, long settings);

    public native static void nativeClearOption(long nativeInstance);

}
