/*
 * Holds a flag mask and a GPU switch for a native eye segmentation detector, backed by a native
 * instance created in the constructor and destroyed in finalize. The two sync paths differ:
 * syncOption() sends the mask with useGpu to this object's own instance, while syncOption(long)
 * sends only the mask to a handle the caller passes.
 */
package com.renvozo.mtlab.MTAiInterface.MTEyeSegmentModule;

import androidx.annotation.LongDef;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTEyeSegmentOption extends MTAiEngineOption {
    @Retention(RetentionPolicy.SOURCE)
    @LongDef(flag = true, value = {
            MT_EYESEGMENT_ENABLE_NONE,
            MT_EYESEGMENT_ENABLE_EYESEG,
            MT_EYESEGMENT_ENABLE_DEPEND_OUTSIDE,
            MT_EYESEGMENT_ENABLE_TIME
    })
    public @interface OptionParas {
    }
    /**
     * 无
     */
    public static final long MT_EYESEGMENT_ENABLE_NONE = 0x0;
    /**
     * 基本眼部分割
     */
    public static final long MT_EYESEGMENT_ENABLE_EYESEG = 0x1;
    /**
     * 依赖外部125landmark信息
     */
    public static final long MT_EYESEGMENT_ENABLE_DEPEND_OUTSIDE = 0x2;
    /**
     * 仅返回耗时
     */
    public static final long MT_EYESEGMENT_ENABLE_TIME = 0x4;
    public MTEyeSegmentOption() {
        super();
        if (mNativeInstance == 0) {
            // Creation runs inside a lambda handed to handleUnsatisfiedLinkError; if that lambda
            // does not complete, mNativeInstance keeps the 0 its initializer set.
            MTAiEngineNativeBase.handleUnsatisfiedLinkError(() -> mNativeInstance = nativeCreateInstance());
        }
    }
    public long mNativeInstance = 0;
    @Override
    public int detectorType() { return 40; }
    @Override
    public void clearOption() {
        option = MT_EYESEGMENT_ENABLE_NONE;
        // useGpu is left as is here; only the mask and native state are reset.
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
        // useGpu travels only with this call, so it takes effect on this object's own instance and
        // not on a handle passed to syncOption(long).
        nativeSetRegParam(mNativeInstance, option, useGpu);
    }
    public void syncOption(long nativeInstance) {
        // Sends just the mode bits; whatever GPU setting the target handle has is not touched by
        // this call.
        nativeSetRunParam(nativeInstance, option);
    }
    public static native long nativeCreateInstance();
    public static native void nativeDestroyInstance(long nativeInstance);
    public static native void nativeClearOption(long nativeInstance);
    public static native void nativeSetRegParam(long nativeInstance, long mode, boolean useGpu);
    public static native void nativeSetRunParam(long nativeInstance, long mode);
    /**
     * 如何需要增加其他类型操作，需要根据其他类型操作接口，增加底层函数调用。
     */

    public boolean useGpu = false;
}
