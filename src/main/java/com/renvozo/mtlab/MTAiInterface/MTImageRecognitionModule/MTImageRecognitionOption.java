/*
 * Holds image recognition settings, an option bit mask and a label level, backed by a native
 * settings object that is created on construction and destroyed in finalize. The two sync methods
 * send different data. syncOption() passes only the mask to the option's own native object.
 * syncOption(long) sends labelLevel first and then the mask to a handle given by the caller.
 * clearOption puts both fields back to their defaults, 0 and THIRD_LEVEL.
 */
package com.renvozo.mtlab.MTAiInterface.MTImageRecognitionModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 检测参数:设置检测属性
 */

public class MTImageRecognitionOption extends MTAiEngineOption {
    public static final long MT_IMAGE_RECOGNITION_ENABLE_NONE = 0;  // 无任何选项
    public static final long MT_IMAGE_RECOGNITION_ENABLE_RECOGNITION = 1L << 0;  // 检测属性-图片识别
    public static final long MT_IMAGE_RECOGNITION_ENABLE_TIME = 1L << 1;  // 显示检测时间

    public long mNativeInstance = 0;
    /**
     * Label level sent only by syncOption(long), normally one of the LabelLevel constants 0 to 2.
     * It defaults to THIRD_LEVEL (2), both here and after clearOption.
     */
    public int labelLevel = LabelLevel.THIRD_LEVEL;

    public MTImageRecognitionOption() {
        super();
        if (0 == mNativeInstance)
            mNativeInstance = nativeCreateInstance();  
    }

    @Override
    public void clearOption() {
        option = 0;
        labelLevel = LabelLevel.THIRD_LEVEL;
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
        nativeSetOption(mNativeInstance, option);
    } 

    @Override
    public int detectorType() {
        return 9;
    }

    public void syncOption(long nativeInstance) {
        nativeSetLabelLevel(nativeInstance, labelLevel);
        nativeEnableImageRecognition(nativeInstance, option);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {

    }

    /**
     * Plain int constants for labelLevel, so any int compiles in its place. Only 0, 1 and 2 have
     * names.
     */
    public static class LabelLevel {
        public final static int FIRST_LEVEL = 0;
        public final static int SECOND_LEVEL = 1;
        public final static int THIRD_LEVEL = 2;

        @Retention(RetentionPolicy.SOURCE)
        public @interface Level {

        }
    }

    //------------------- jni -------------------------------
    public static native long nativeCreateInstance();
    public static native void nativeDestroyInstance(long instance);

    public static native void nativeClearOption(long instance);  // 清除所有检测选项 
    public static native void nativeSetOption(long instance, long opt);
    public static native void nativeEnableImageRecognition(long instance, long opt);

    public static native void nativeSetLabelLevel(long instance, int level);

}
