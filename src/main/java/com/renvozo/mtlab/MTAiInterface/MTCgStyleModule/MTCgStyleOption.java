/*
 * Keeps CG-style settings, an option bit mask plus a big-model switch and a device type, and
 * passes them to native code through a handle created in the constructor and destroyed in
 * finalize. syncOption() sends all three to this object's own handle, while syncOption(long) sends
 * only the mask to a caller-supplied handle, so useBigModel and deviceType never reach that
 * handle.
 */
package com.renvozo.mtlab.MTAiInterface.MTCgStyleModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTCgStyleOption extends MTAiEngineOption {

    public long mNativeInstance = 0;

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    public static final long MT_CGSTYLE_ENABLE_NONE = (0);

    /**
     * Here TIME takes bit 0 and the feature flags bits 1 and 2, so CGSTYLE | TIME gives 2 | 1 = 3.
     */
    public static final long MT_CGSTYLE_ENABLE_CGSTYLE = (1 << 1);
    public static final long MT_CGSTYLE_ENABLE_DEPEND_OUTSIDE_FACE = (1 << 2);
    public static final long MT_CGSTYLE_ENABLE_TIME = (1 << 0);             //是否打印时间统计

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }

    public boolean useBigModel = true; //是否使用大模型
    public static final int DEVICE_TYPE_GL = 0; //默认
    public static final int DEVICE_TYPE_CL = 1;
    /**
     * Holds DEVICE_TYPE_GL (0) or DEVICE_TYPE_CL (1); the value is sent to native code as a plain
     * int with no range check.
     */
    public int deviceType = DEVICE_TYPE_GL;

    public MTCgStyleOption() {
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
        nativeSetOption(mNativeInstance, option);
        nativeSetUseBigModel(mNativeInstance, useBigModel);
        nativeSetDeviceType(mNativeInstance, deviceType);
    }

    // Reset to NONE
    @Override
    public void clearOption() {
        // Resets the two Java settings and the mask to their declared defaults, then the native
        // state behind this object's own handle.
        useBigModel = true;
        deviceType = DEVICE_TYPE_GL;

        this.option = MT_CGSTYLE_ENABLE_NONE;
        nativeClearOption(mNativeInstance);
    }

    public void syncOption(long detectorSelfOption) {
        nativeEnableDetectCgStyle(detectorSelfOption, this.option);
    }

    public static native void nativeSetOption(long instance, long optionParam);

    public static native void nativeEnableDetectCgStyle(long instance, long optionParam);

    public static native void nativeSetUseBigModel(long instance, boolean use);

    public static native void nativeSetDeviceType(long instance, int type);

    public static native long nativeCreateInstance();

    public static native void nativeDestroyInstance(long instance);

    public static native void nativeClearOption(long instance);

    @Override
    public int detectorType() {
        return 33;
    }
}
