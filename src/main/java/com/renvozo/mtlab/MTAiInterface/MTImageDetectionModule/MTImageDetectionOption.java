/*
 * Holds image detection settings, made up of the inherited option bit mask and a model type, and
 * mirrors them into a native settings object that the constructor creates and finalize destroys.
 * syncOption() pushes both the mask and modelType to that object. syncOption(long) pushes only the
 * mask, into a handle the caller supplies. clearOption sets both fields back to 0 on the Java side
 * and also clears the native options.
 */
package com.renvozo.mtlab.MTAiInterface.MTImageDetectionModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 检测参数:设置检测属性
 */

public class MTImageDetectionOption extends MTAiEngineOption {
    public static final long MT_IMAGE_DETECTION_ENABLE_NONE = 0;  // 无任何选项
    public static final long MT_IMAGE_DETECTION_ENABLE_DETECTION = 1L << 0;  // 检测属性-图片检测
    public static final long MT_IMAGE_DETECTION_ENABLE_TIME = 1L << 1;  // 显示检测时间

    public long mNativeInstance = 0;
    /**
     * Model type sent to native code only by syncOption(). It is 0 by default and again after
     * clearOption.
     */
    public int modelType = 0;

    public MTImageDetectionOption() {
        super();
        if (0 == mNativeInstance)
            mNativeInstance = nativeCreateInstance();
    }

    @Override
    public void clearOption() {
        option = 0;
        nativeClearOption(mNativeInstance);
        modelType = 0;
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

    /**
     * Writes only to this option's own native object. Changes to option or modelType reach native
     * code only after this call.
     */
    @Override
    public void syncOption() {
        nativeSetOption(mNativeInstance, option);
        nativeSetModelType(mNativeInstance, modelType);
    }

    @Override
    public int detectorType() {
        return 22;
    }

    public void syncOption(long nativeInstance) {
        nativeEnableDetectImageDetection(nativeInstance, option);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {

    }

    //------------------- jni -------------------------------
    public static native long nativeCreateInstance();
    public static native void nativeDestroyInstance(long instance);

    public static native void nativeClearOption(long instance);  // 清除所有检测选项
    public static native void nativeSetOption(long instance, long opt);
    public static native void nativeEnableDetectImageDetection(long instance, long opt);
    public static native void nativeSetModelType(long instance, int type);
}
