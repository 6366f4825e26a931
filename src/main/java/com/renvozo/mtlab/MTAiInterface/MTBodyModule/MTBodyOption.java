/*
 * Holds body-detection settings as public Java fields plus a bit mask in the inherited option
 * field, and mirrors them into native code through static JNI calls keyed by a long handle. The
 * constructor creates this object's own native instance and finalize destroys it. syncOption()
 * writes the threading, mask, human count, box-model, video-model and per-frame contour settings
 * to that own handle. syncOption(long) writes the mask, smoothing, contour thresholds, box, human
 * score and contour filter to a handle the caller supplies. A field change reaches native code
 * only after the overload that sends it runs.
 */
package com.renvozo.mtlab.MTAiInterface.MTBodyModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTBodyOption extends MTAiEngineOption {

    /**
     * Handle returned by nativeCreateInstance; it stays 0 if the creation Runnable never runs, and
     * every instance-side native call below passes it on unchanged.
     */
    public long mNativeInstance = 0;

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    public static final long MT_BODY_ENABLE_NONE = (0);

    /**
     * The flags occupy bits 1 to 5 and bit 0 is unused; they combine by OR into option, so POSE |
     * CONTOUR gives 2 | 4 = 6.
     */
    public static final long MT_BODY_ENABLE_POSE = (1 << 1);
    public static final long MT_BODY_ENABLE_CONTOUR = (1 << 2);
    public static final long MT_BODY_ENABLE_HUMAN = (1 << 3);
    public static final long MT_BODY_ENABLE_POSE_PHOTO = (1 << 4);
    public static final long MT_BODY_ENABLE_TIME = (1 << 5);             //是否打印时间统计

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }

    public boolean useMultiThread = true;
    public int humanMaxNum = 5;
    public boolean unloadBoxModel = false;
    // video use
    public boolean useVideoModelForImage = false;
    public boolean contour_detect_per_frame = false;
    public float smooth_sigma = 2.f;
    public int smooth_frames = 5;
    public int smooth_type = 0; // smooth type
    public float boundScore = 0.9f; // contour的boundScore阈值
    public float pointsScore = 0.2f; // contour的coordinatesScore阈值
    public int pointsNum = 25;
    public float[] box = null;
    public float humanBoundScore = 0.99f;   //use for human detect
    public boolean aiFilterContour = true;

    public MTBodyOption() {
        // In the constructor the field still holds its initializer 0, so this check always passes;
        // creation is wrapped in a Runnable and handed to handleUnsatisfiedLinkError rather than
        // called directly.
        if (0 == mNativeInstance) {
            MTAiEngineNativeBase.handleUnsatisfiedLinkError(new Runnable() {
                public void run() {
                    mNativeInstance = nativeCreateInstance();
                }
            });
        }
    }

    @Override
    public void finalize() throws Throwable {

        // The finally block makes super.finalize run even when the native destroy call throws.
        try {
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    @Override
    public void syncOption(){
        nativeSetUseMultiThread(mNativeInstance, useMultiThread);
        nativeSetOption(mNativeInstance, option);
        nativeSetHumanMaxNum(mNativeInstance, humanMaxNum);
        nativeSetUnloadBoxModel(mNativeInstance, unloadBoxModel);
        nativeSetUseVideoModelForImage(mNativeInstance, useVideoModelForImage);
        nativeSetContourDetectPerFrame(mNativeInstance, contour_detect_per_frame);
    }

    // Reset to NONE
    @Override
    public void clearOption() {
        // Every field goes back to its declared initial value and option to MT_BODY_ENABLE_NONE,
        // while mNativeInstance keeps its handle; nativeClearOption receives only this object's
        // own handle.
        useMultiThread = true;
        this.option = MT_BODY_ENABLE_NONE;
        nativeClearOption(mNativeInstance);
        smooth_sigma = 2.f;
        smooth_frames = 5;
        smooth_type = 0;
        boundScore = 0.9f;
        pointsScore = 0.2f;
        pointsNum = 25;
        box = null;
        humanBoundScore = 0.99f;
        humanMaxNum = 5;
        unloadBoxModel = false;
        useVideoModelForImage = false;
        contour_detect_per_frame = false;
        aiFilterContour = true;
    }

    public void syncOption(long detectorSelfOption) {
        // Writes go to the caller's handle, not mNativeInstance; box is passed as it stands, which
        // is null by default and after clearOption.
        nativeEnableDetectBody(detectorSelfOption, this.option);
        nativeSetSmoothParam(detectorSelfOption, smooth_sigma, smooth_frames, smooth_type);
        nativeSetContourThreshold(detectorSelfOption, boundScore, pointsScore, pointsNum);
        nativeSetBox(detectorSelfOption, box);
        nativeSetHumanBoundScore(detectorSelfOption, humanBoundScore);
        nativeSetAiFilterContour(detectorSelfOption, aiFilterContour);
    }

    public static native void nativeSetUseVideoModelForImage(long instance, boolean use);

    public static native void nativeSetContourDetectPerFrame(long instance, boolean enable);

    public static native void nativeSetUseMultiThread(long instance, boolean useMultiThread);

    public static native void nativeSetHumanMaxNum(long instance, int maxNum);

    public static native void nativeSetUnloadBoxModel(long instance, boolean unload);

    public static native void nativeSetOption(long instance, long optionParam);

    public static native void nativeSetSmoothParam(long instance, float sigma, int frames, int type);

    public static native void nativeSetContourThreshold(long instance, float boundScore, float pointsScore, int pointsNum);

    public static native void nativeSetBox(long instance, float box[]);

    public static native void nativeSetHumanBoundScore(long instance, float humanBoundScore);

    public static native void nativeSetAiFilterContour(long instance, boolean aiFilterContour);

    public static native void nativeEnableDetectBody(long instance, long optionParam);

    public static native long nativeCreateInstance();

    public static native void nativeDestroyInstance(long instance);

    public static native void nativeClearOption(long instance);

    @Override
    public int detectorType() {
        // Fixed type code for this option class; the other option classes here return 33, 11 and
        // 24.
        return 3;
    }
}
