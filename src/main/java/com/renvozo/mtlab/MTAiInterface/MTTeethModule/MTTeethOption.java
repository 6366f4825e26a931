/*
 * Collects teeth-processing settings and forwards them to native code along two paths.
 * syncOption() sends the enable mask and the low and high thresholds to this object's own native
 * instance. syncOption(long) sends the mask, the mouth-mask flag and the strength array to a
 * detector handle. The constructor creates the native instance and finalize destroys it.
 */
package com.renvozo.mtlab.MTAiInterface.MTTeethModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTTeethOption extends MTAiEngineOption {
    public static final long MT_TEETH_ENABLE_NONE = 0x0L; /**< 无效输入源 */
    public static final long MT_TEETH_ENABLE_CLASSIFY = 0x00000001L; /**< 分类 */
    /**
     * Flags are separate bits: classify plus refine gives option 0x3.
     */
    public static final long MT_TEETH_ENABLE_REFINE = 0x00000002L; /**< 亮牙齿 */
    public static final long MT_TEETH_ENABLE_DEPEND_OUTSIDE = 0x00000004L; /**< 外部图像布局功能掩码位 */
    public static final long MT_TEETH_ENABLE_TIME = 0x00000008L; /**< 时间 */


    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {}

    public long mNativeInstance = 0;
    /**
     * These defaults of 0.1 low and 0.4 high reach native code only through syncOption(), which
     * passes them in that order.
     */
    public float fDownThreshold=0.1f;
    public float fUpThreshold = 0.4f;
    /**
     * Stays null until the caller assigns it, and is passed to the detector as it stands, null
     * included.
     */
    public int[] nStrengths = null;
    public boolean bUseMouthMask = false;

    public MTTeethOption() {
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
        // The thresholds go to the option instance, not to a detector, so syncOption(long) does
        // not carry them.
        nativeSetThreshold(mNativeInstance, fDownThreshold, fUpThreshold);
    }

    @Override
    public void clearOption() {
        option = 0;
        nativeClearOption(mNativeInstance);
        // Strengths and the mouth-mask flag are reset here, but fDownThreshold and fUpThreshold
        // keep whatever values they had.
        nStrengths = null;
        bUseMouthMask = false;
    }

    @Override
    public int detectorType() {
        return 26;
    }

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    /**
     * The three calls all target the same detector handle: mask first, then mouth-mask flag, then
     * strengths.
     */
    public void syncOption(long detector) {
        nativeEnableDetectTeeth(detector, option);
        nativeSetTeethUseMouthMask(detector, bUseMouthMask);
        nativeSetTeethStrengths(detector, nStrengths);
    }

    public native static long nativeCreateInstance();

    public native static void nativeDestroyInstance(long inst);

    public native static void nativeSetOption(long inst, long isOpen);

    public native static void nativeClearOption(long inst);

    public native static void nativeEnableDetectTeeth(long detector, long isOpen);

    public native static void nativeSetThreshold(long inst, float threshold_low, float threshold_high);

    public native static void nativeSetTeethStrengths(long detector, int[] nStrengths);

    public native static void nativeSetTeethUseMouthMask(long detector, boolean bUseMouthMask);
}
