/*
 * Holds makeup-detection settings: a flag word choosing which face regions are processed, plus
 * per-region thresholds. The constructor creates a native handle and finalize frees it.
 * syncOption() writes only the flag word to that handle, while syncOption(long) sends the flag
 * word, the four thresholds and the lip-colour switch to a caller-supplied task handle.
 */
package com.renvozo.mtlab.MTAiInterface.MTMakeupModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTMakeupOption extends MTAiEngineOption {

    public long mNativeInstance = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }

    /**
     * Each flag is its own bit, so regions combine with OR; BROW | EYE | MOUTH gives 0x07.
     */
    public static final long MT_MAKEUP_ENABLE_NONE = 0x00;
    public static final long MT_MAKEUP_ENABLE_BROW = 0x01;
    public static final long MT_MAKEUP_ENABLE_EYE = 0x02;
    public static final long MT_MAKEUP_ENABLE_MOUTH = 0x04;
    public static final long MT_MAKEUP_ENABLE_DEPEND_OUTSIDE = 0x08;
    public static final long MT_MAKEUP_ENABLE_TIME = 0x10;
    public static final long MT_MAKEUP_ENABLE_CHEEK = 0x20;

    /**
     * Sent to the task on every syncOption(long), whatever bits are set in option.
     */
    public float threshold_brow = 0.5f;
    public float threshold_eye = 0.6f;
    public float threshold_cheek = 0.8f;
    public float threshold_lip = 0.9f;

    public boolean run_lip_color = true;

    public MTMakeupOption() {
        if (mNativeInstance == 0) {
            // Creation is wrapped in a Runnable handed to
            // MTAiEngineNativeBase.handleUnsatisfiedLinkError; mNativeInstance stays 0 unless that
            // helper runs it.
            MTAiEngineNativeBase.handleUnsatisfiedLinkError(new Runnable() {
                @Override
                public void run() {
                    mNativeInstance = nativeCreateInstance();
                }
            });
        }
    }


    /**
     * super.finalize sits in finally so it still runs if freeing the native handle throws.
     */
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
    public int detectorType() {
        return 14;
    }

    @Override
    public void clearOption() {
        // Only the flag word is reset; thresholds and run_lip_color keep their current values.
        this.option = MT_MAKEUP_ENABLE_NONE;
        nativeClearOption(mNativeInstance);
    }

    @Override
    public void syncOption() {
        nativeSetOption(mNativeInstance, option);
    }

    public void syncOption(long taskInstance) {
        nativeEnableDetectMakeup(taskInstance, option);
        nativeSetThresholdBrow(taskInstance, threshold_brow);
        nativeSetThresholdEye(taskInstance, threshold_eye);
        nativeSetThresholdCheek(taskInstance, threshold_cheek);
        nativeSetThresholdLip(taskInstance, threshold_lip);
        nativeSetRunLipColor(taskInstance, run_lip_color);
    }

    public native static long nativeCreateInstance();

    public native static void nativeDestroyInstance(long instance);

    public native static void nativeClearOption(long instance);

    public native static void nativeEnableDetectMakeup(long instance, long option);

    public native static void nativeSetOption(long instance, long option);

    public native static void nativeSetThresholdBrow(long instance, float threshold_brow);

    public native static void nativeSetThresholdEye(long instance, float threshold_eye);

    public native static void nativeSetThresholdCheek(long instance, float threshold_cheek);

    public native static void nativeSetThresholdLip(long instance, float threshold_lip);

    public native static void nativeSetRunLipColor(long instance, boolean run_lip_color);

}
