/*
 * Keeps the watermark removal option bit mask and hands it to native code. syncOption() writes the
 * mask into this object's own native handle, syncOption(long) uses it to enable detection on
 * another handle, and clearOption zeroes it here and clears it natively. The handle is created in
 * the constructor and destroyed in finalize.
 */
package com.renvozo.mtlab.MTAiInterface.MTRemoveWatermarkModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 去水印识别的option配置
 */
public class MTRemoveWatermarkOption extends MTAiEngineOption {

    public MTRemoveWatermarkOption() {
        // Native creation is called directly here, not through handleUnsatisfiedLinkError, so an
        // UnsatisfiedLinkError raised by an unlinked native method leaves the constructor.
        if (0 == mNativeInstance) {
            mNativeInstance = nativeCreateInstance();
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // The superclass finalizer runs from the finally block even if destroying the native
            // object throws an exception.
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    public long mNativeInstance = 0;

    /**
     * 代表没有选项可以启动.
     */
    public final static long MT_REMOVEWATERMARK_ENABLE_NONE = 0x0;

    /**
     * 开启去水印检测
     */
    public final static long MT_REMOVE_WATERMARK_ENABLE_REMOVE = 0x1;

    /**
     * 开启耗时统计
     */
    public final static long MT_REMOVE_WATERMARK_ENABLE_TIME = 0x2;

    /**
     * 配置模块的enum定义
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }

    @Override
    public int detectorType() {
        return 21;
    }

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    @Override
    public void syncOption() {
        nativeSetOption(mNativeInstance, option);
    }

    public void syncOption(long nativeInstance) {
        nativeEnableDetectRemoveWatermark(nativeInstance, option);
    }

    @Override
    public void clearOption() {
        option = 0;
        nativeClearOption(mNativeInstance);
    }

    // native

    public native static long nativeCreateInstance();

    public native static void nativeDestroyInstance(long nativeInstance);

    public native static void nativeEnableDetectRemoveWatermark(long nativeInstance, long settings);

    public native static void nativeSetOption(long nativeInstance, long settings);

    public native static void nativeClearOption(long nativeInstance);

}
