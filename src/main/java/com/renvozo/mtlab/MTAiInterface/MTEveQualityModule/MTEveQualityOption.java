/*
 * Holds a flag mask for a native quality detector and owns the native instance it configures. The
 * constructor creates that instance and finalize destroys it. clearOption zeroes the Java mask and
 * clears native state. The mask reaches native code only when a sync method runs: syncOption()
 * sends it to the object's own instance, and syncOption(long) sends it to a handle the caller
 * supplies.
 */
package com.renvozo.mtlab.MTAiInterface.MTEveQualityModule;

import androidx.annotation.LongDef;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTEveQualityOption extends MTAiEngineOption {
    /**
     * Source-only lint marker; flag = true lets the bit constants below be OR'd, e.g. HAIR_COVER |
     * UV_BRIGHT = 0x1 | 0x4 = 0x5.
     */
    @Retention(RetentionPolicy.SOURCE)
    @LongDef(flag = true, value = {
            MT_EVE_QUALITY_ENABLE_NONE,
            MT_EVE_QUALITY_HAIR_COVER,
            MT_EVE_QUALITY_SHELTER_LIGHT,
            MT_EVE_QUALITY_UV_BRIGHT,
            MT_EVE_QUALITY_ENABLE_TIME,
            MT_EVE_QUALITY_DEPEND_OUTSIDE
    })
    public @interface OptionParas {
    }
    /**
     * 无
     */
    public static final long MT_EVE_QUALITY_ENABLE_NONE = 0x0;
    /**
     * 头发遮挡标志
     */
    public static final long MT_EVE_QUALITY_HAIR_COVER = 0x1;
    /**
     * 光照标志
     */
    public static final long MT_EVE_QUALITY_SHELTER_LIGHT = 0x2;
    /**
     * UV亮度标志
     */
    public static final long MT_EVE_QUALITY_UV_BRIGHT = 0x4;
    /**
     * 仅返回耗时
     */
    public static final long MT_EVE_QUALITY_ENABLE_TIME = 0x8;
    /**
     * 依赖外部1:125landmark信息
     */
    public static final long MT_EVE_QUALITY_DEPEND_OUTSIDE = 0x10;

    /**
     * Field initializers run after super(), so mNativeInstance is still 0 here and a native
     * instance is created for each new object.
     */
    public MTEveQualityOption() {
        super();
        if (mNativeInstance == 0) {
            mNativeInstance = nativeCreateInstance();
        }
    }

    public long mNativeInstance = 0;

    @Override
    public int detectorType() {
        return 36;
    }

    @Override
    public void clearOption() {
        option = MT_EVE_QUALITY_ENABLE_NONE;
        // The Java mask is zeroed first, then native state; a later sync sends the zeroed mask.
        nativeClearOption(mNativeInstance);
    }

    @Override
    public void finalize() throws Throwable {
        // The superclass finalizer runs in finally, so it runs even if the native destroy throws.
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

    /**
     * The caller-given handle receives only the mask, so any new field needs its own native call
     * here.
     */
    public void syncOption(long nativeInstance) {
        /*
          如果有其他需要从java传入jni的参数，需要在此进行编写，并且调用
          nativeEnableXXX来操作。
          同时要关注，增加清空操作时，对应赋值操作。
         */
        nativeEnableDetectEveQuality(nativeInstance, option);
    }

    public static native long nativeCreateInstance();

    public static native void nativeDestroyInstance(long nativeInstance);

    public static native void nativeSetOption(long nativeInstance, long option);

    public static native void nativeClearOption(long nativeInstance);

    public static native void nativeEnableDetectEveQuality(long nativeInstance, long eveQualityOptions);

    /**
     * 如何需要增加其他类型操作，需要根据其他类型操作接口，增加底层函数调用。
     */
}
