/*
 * Holds the wrinkle-detection settings on the Java side and copies them into native code through
 * static JNI calls keyed by a long handle. The constructor creates this object's own native
 * instance and finalize destroys it. syncOption() sends the option bitmask and the two model types
 * to that instance. syncOption(long) sends the bitmask together with the dilation, threshold,
 * refine, filter and tag integers to a handle supplied by the caller. Callers set the public
 * fields first, because native code receives values only when a sync method runs.
 */
package com.renvozo.mtlab.MTAiInterface.MTWrinkleDetectionModule;

import androidx.annotation.IntDef;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTWrinkleDetectionOption extends MTAiEngineOption {
    /**
     * Each enable flag is a distinct power of two, so flags combine with bitwise OR into the
     * inherited option field. For example FOREHEAD | NECK is 1 | 8 = 9, and NONE (0) leaves every
     * region off.
     */
    public static final long MT_WRINKLE_DETECTION_ENABLE_NONE = 0L;
    public static final long MT_WRINKLE_DETECTION_ENABLE_FOREHEAD = 1L;
    public static final long MT_WRINKLE_DETECTION_ENABLE_EYE = 2L;
    public static final long MT_WRINKLE_DETECTION_ENABLE_NASO = 4L;
    public static final long MT_WRINKLE_DETECTION_ENABLE_NECK = 8L;
    public static final long MT_WRINKLE_DETECTION_ENABLE_DEPEND_OUTSIDE_FACE = 16L;
    public static final long MT_WRINKLE_DETECTION_ENABLE_DEPEND_OUTSIDE_SKIN_MASK = 32L;
    public static final long MT_WRINKLE_DETECTION_ENABLE_TIME = 64L;

    public static final int MT_WD_NASO_MODEL_RAW = 0;
    public static final int MT_WD_NASO_MODEL_MEDIUM = 1;

    public static final int MT_WD_NECK_MODEL_RAW = 0;
    public static final int MT_WD_NECK_MODEL_MEDIUM = 1;

    /**
     * Only the no-argument syncOption() sends the two model types, and it sends them to this
     * object's own native instance. syncOption(long) does not send them.
     */
    public @WDNasoModelType
    int nasoModelType = MT_WD_NASO_MODEL_RAW;
    public @WDNeckModelType
    int neckModelType = MT_WD_NECK_MODEL_RAW;

    // 实例
    public long mNativeInstance = 0L;

    /**
     * These integers reach native code only through syncOption(long), which passes each one to its
     * own setter on the supplied handle. If the caller never changes them, their defaults are what
     * gets sent, including maskThreshold at -1.
     */
    public int dilationForehead = 0;
    public int dilationEyeLeft = 0;
    public int dilationEyeRight = 0;
    public int dilationNasoLeft = 0;
    public int dilationNasoRight = 0;
    public int dilationNeck = 0;
    public int maskThreshold = -1;
    public int refineForehead = 90;
    public int refineNeck = 125;
    public int filterMin = 5;

    /**
     * The four region tags default to different values, and syncOption(long) sends them as they
     * stand unless reassigned.
     */
    public int tagForehead = 80;
    public int tagEye = 120;
    public int tagNaso = 160;
    public int tagNeck = 200;

    @IntDef({MT_WD_NASO_MODEL_RAW, MT_WD_NASO_MODEL_MEDIUM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WDNasoModelType {

    }

    @IntDef({MT_WD_NECK_MODEL_RAW, MT_WD_NECK_MODEL_MEDIUM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WDNeckModelType {

    }

    /**
     * Returns the same constant for every instance, whatever the fields hold.
     */
    @Override
    public int detectorType() {
        return 31;
    }

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    /**
     * Resets only the bitmask to NONE (0) and clears the native instance. The dilation, threshold,
     * refine, filter, tag and model-type fields keep their Java values and are sent again on the
     * next sync.
     */
    @Override
    public void clearOption() {
        option = MT_WRINKLE_DETECTION_ENABLE_NONE;
        nativeClearOption(mNativeInstance);
    }

    /**
     * Runs when the object is garbage collected and frees the native instance. super.finalize()
     * sits in finally, so it runs even if the native call throws.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            // 释放native实例
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    /**
     * Field initializers have already set mNativeInstance to 0 when this body runs, so the check
     * passes for a new object. The creating Runnable is then handed to handleUnsatisfiedLinkError.
     */
    public MTWrinkleDetectionOption() {
        if (0L == mNativeInstance) {
            MTAiEngineNativeBase.handleUnsatisfiedLinkError(new Runnable() {
                @Override
                public void run() {
                    // 创建native实例
                    mNativeInstance = nativeCreateInstance();
                }
            });

        }
    }

    /**
     * Needs the handle created by the constructor, since it writes to mNativeInstance and not to a
     * passed handle.
     */
    @Override
    public void syncOption() {
        nativeSetOption(mNativeInstance, option);
        nativeSetMTWDNasoModelType(mNativeInstance, nasoModelType);
        nativeSetMTWDNeckModelType(mNativeInstance, neckModelType);
    }


    /**
     * Writes into the handle passed in rather than mNativeInstance;
     * MTAiEngineEnableOption.syncOption passes its own native instance here. The bitmask goes
     * first, through nativeEnableDetectWrinkleDetection, and then each tuning integer goes through
     * its own setter.
     */
    public void syncOption(long handle) {
        nativeEnableDetectWrinkleDetection(handle, option);
        nativeSetDilationForehead(handle, dilationForehead);
        nativeSetDilationEyeLeft(handle, dilationEyeLeft);
        nativeSetDilationEyeRight(handle, dilationEyeRight);
        nativeSetDilationNasoLeft(handle, dilationNasoLeft);
        nativeSetDilationNasoRight(handle, dilationNasoRight);
        nativeSetDilationNeck(handle, dilationNeck);
        nativeSetMaskThreshold(handle, maskThreshold);
        nativeSetRefineForehead(handle, refineForehead);
        nativeSetRefineNeck(handle, refineNeck);
        nativeSetFilterMin(handle, filterMin);
        nativeSetTagForehead(handle, tagForehead);
        nativeSetTagEye(handle, tagEye);
        nativeSetTagNaso(handle, tagNaso);
        nativeSetTagNeck(handle, tagNeck);

    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }

    //*********************************************************************************************
    //*************************************** Native Methods **************************************
    //*********************************************************************************************

    public static native long nativeCreateInstance();

    public static native void nativeClearOption(long handle);

    public static native void nativeDestroyInstance(long handle);

    public static native void nativeEnableDetectWrinkleDetection(long handle, long option);

    public static native void nativeSetDilationForehead(long handle, int dilation);

    public static native void nativeSetDilationEyeLeft(long handle, int dilation);

    public static native void nativeSetDilationEyeRight(long handle, int dilation);

    public static native void nativeSetDilationNasoLeft(long handle, int dilation);

    public static native void nativeSetDilationNasoRight(long handle, int dilation);

    public static native void nativeSetDilationNeck(long handle, int dilation);

    public static native void nativeSetMaskThreshold(long handle, int dilation);

    public static native void nativeSetRefineForehead(long handle, int val);

    public static native void nativeSetRefineNeck(long handle, int val);

    public static native void nativeSetFilterMin(long handle, int val);

    public static native void nativeSetTagForehead(long handle, int val);

    public static native void nativeSetTagEye(long handle, int val);

    public static native void nativeSetTagNaso(long handle, int val);

    public static native void nativeSetTagNeck(long handle, int val);

    public static native void nativeSetMTWDNasoModelType(long handle, int filterMin);

    public static native void nativeSetMTWDNeckModelType(long handle, int filterMin);

    public static native void nativeSetOption(long handle, long option);
}
