/*
 * Holds a flag mask for a native realtime eyelid detector and owns a native instance for it. The
 * constructor creates that instance, and finalize destroys it before running the superclass
 * finalizer. Callers set the inherited option mask, then syncOption() writes it to this object's
 * instance and syncOption(long) writes it to a handle the caller gives. clearOption zeroes the
 * mask in Java and clears native state.
 */
package com.renvozo.mtlab.MTAiInterface.MTEyelidRealtimeModule;

import androidx.annotation.LongDef;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTEyelidRealtimeOption extends MTAiEngineOption {
    /**
     * Source-only lint marker: flag = true allows OR'd combinations, e.g. EYELID |
     * DEPEND_OUTSIDE_FACE = 0x2 | 0x4 = 0x6.
     */
    @Retention(RetentionPolicy.SOURCE)
    @LongDef(flag = true, value = {
            MT_EYELID_REALTIME_ENABLE_NONE,
            MT_EYELID_REALTIME_ENABLE_TIME,
            MT_EYELID_REALTIME_ENABLE_EYELID,
            MT_EYELID_REALTIME_ENABLE_DEPEND_OUTSIDE_FACE
    })
    public @interface OptionParas {
    }
    /**
     * 无
     */
    public static final long MT_EYELID_REALTIME_ENABLE_NONE = 0x0;
    /**
     * 仅返回耗时
     */
    public static final long MT_EYELID_REALTIME_ENABLE_TIME = 0x1;
    /**
     * 增加眼睑预测
     */
    public static final long MT_EYELID_REALTIME_ENABLE_EYELID = 0x2;
    /**
     * 依赖MTAiEngineDetectFaceInfo
     */
    public static final long MT_EYELID_REALTIME_ENABLE_DEPEND_OUTSIDE_FACE = 0x4;
    /**
     * Field initializers run after super(), so mNativeInstance is 0 here and every new object
     * creates its own native instance.
     */
    public MTEyelidRealtimeOption() {
        super();
        if (mNativeInstance == 0) {
            mNativeInstance = nativeCreateInstance();
        }
    }
    public long mNativeInstance = 0;
    @Override
    public int detectorType() { return 44; }
    @Override
    public void clearOption() {
        option = MT_EYELID_REALTIME_ENABLE_NONE;
        nativeClearOption(mNativeInstance);
    }
    @Override
    public void finalize() throws Throwable {
        try {
            // The superclass finalizer sits in finally so it still runs if this native call
            // throws.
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
        // Changing option has no native effect until this call or syncOption(long) runs.
        nativeSetOption(mNativeInstance, option);
    }
    /**
     * Only the mask is sent to the caller's handle; added fields need their own native call here
     * and a reset in clearOption.
     */
    public void syncOption(long nativeInstance) {
        /*
          如果有其他需要从java传入jni的参数，需要在此进行编写，并且调用
          nativeEnableXXX来操作。
          同时要关注，增加清空操作时，对应赋值操作。
         */
        nativeEnableDetectEyelidRealtime(nativeInstance, option);
    }
    public static native long nativeCreateInstance();
    public static native void nativeDestroyInstance(long nativeInstance);
    public static native void nativeSetOption(long nativeInstance, long option);
    public static native void nativeClearOption(long nativeInstance);
    public static native void nativeEnableDetectEyelidRealtime(long nativeInstance, long eyelidRealtimeOption);
    /**
     * 如何需要增加其他类型操作，需要根据其他类型操作接口，增加底层函数调用。
     */
}
