/*
 * Holds a skin-tone mapping enable mask and pushes it to native code. It can go to a native option
 * instance owned by this object, or to a detector handle the caller passes in. The constructor
 * allocates the native instance and finalize frees it. syncOption() copies the inherited option
 * mask into the instance, syncOption(long) enables the same bits on a detector, and clearOption()
 * zeroes the mask on both the Java and native sides.
 */
package com.renvozo.mtlab.MTAiInterface.MTSkinToneMappingModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTSkinToneMappingOption extends MTAiEngineOption {
    public static final long MT_COLOR_CORRECTION_ENABLE_NONE = 0x0L; /**< 无效输入源 */
    /**
     * Each flag is a distinct bit, so flags combine with OR: colour extraction plus correction
     * gives an option value of 0x3.
     */
    public static final long MT_COLOR_CORRECTION_ENABLE_COLOR_EXTRACT = 0x00000001L; /**< 肤色提取 */
    public static final long MT_COLOR_CORRECTION_ENABLE_COLOR_CORRECT = 0x00000002L; /**< 肤色矫正 */
    public static final long MT_COLOR_CORRECTION_ENABLE_TIME = 0x00000004L; /**< 时间 */
    public static final long MT_COLOR_CORRECTION_ENABLE_DEPEND_OUTSIDE = 0x00000008L; /**< 外部图像布局功能掩码位*/

    /**
     * Kept only in source and has no members, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {}

    public long mNativeInstance = 0;

    public MTSkinToneMappingOption() {
        // Field initializers run before this body, so the handle is still 0 here and every new
        // object creates its own native instance.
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
        nativeSetOption(mNativeInstance,option);
    }

    @Override
    public void clearOption() {
        option = 0;
        nativeClearOption(mNativeInstance);
    }

    @Override
    public int detectorType() {
        return 39;
    }

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    public void syncOption(long detector) {
        nativeEnableDetectSkinToneMapping(detector, option);
    }

    public native static long nativeCreateInstance();

    public native static void nativeDestroyInstance(long inst);

    public native static void nativeSetOption(long inst, long isOpen);

    public native static void nativeClearOption(long inst);

    public native static void nativeEnableDetectSkinToneMapping(long detector, long isOpen);

}
