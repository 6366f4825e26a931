/*
 * Keeps an option bit mask and four Csketch parameters and forwards them to native code by handle.
 * The constructor creates this object's own native instance through handleUnsatisfiedLinkError and
 * finalize destroys it. syncOption() sends only the mask to that own handle, while
 * syncOption(long) sends the mask and all four parameters to a handle given by the caller. The
 * parameters therefore reach native code only through that overload.
 */
package com.renvozo.mtlab.MTAiInterface.MTCsketchModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTCsketchOption extends MTAiEngineOption {

    public static final long MT_CSKETCH_ENABLE_NONE = (0);
    /**
     * Bits 0 to 4 are all used and combine by OR, so CSKETCH | DEPEND_OUTSIDE_FACE |
     * DEPEND_OUTSIDE_HAIR_MASK gives 1 | 2 | 4 = 7.
     */
    public static final long MT_CSKETCH_ENABLE_CSKETCH = (1);
    public static final long MT_CSKETCH_ENABLE_DEPEND_OUTSIDE_FACE = (1 << 1);
    public static final long MT_CSKETCH_ENABLE_DEPEND_OUTSIDE_HAIR_MASK = (1 << 2);
    public static final long MT_CSKETCH_ENABLE_DEPEND_OUTSIDE_HALFBODY_MASK = (1 << 3);
    public static final long MT_CSKETCH_ENABLE_TIME = (1 << 4);

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }

    /**
     * Passed to native code as plain ints, with 0 as both the initial value and the value after
     * clearOption.
     */
    public int csketchDoPicNoFace = 0;
    public int csketchDoContour = 0;
    //hair sparsification coefficient
    public float csketchHairSparseCoeffi = 1.0f;
    //body sparsification coefficient
    public float csketchBodySparseCoeffi = 1.0f;
    /**
     * Starts at 0 and is set only if the creation Runnable runs; later native calls receive it
     * unchanged.
     */
    public long mNativeInstance = 0;

    public MTCsketchOption() {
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
        try {
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    // Reset to NONE
    @Override
    public void clearOption() {
        // The mask and the four parameters return to their declared defaults, while
        // mNativeInstance keeps its handle.
        this.option = MT_CSKETCH_ENABLE_NONE;

        nativeClearOption(mNativeInstance);
        csketchDoPicNoFace = 0;
        csketchDoContour = 0;
        csketchHairSparseCoeffi = 1.0f;
        csketchBodySparseCoeffi = 1.0f;
    }

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    @Override
    public void syncOption() {
        nativeSetOption(mNativeInstance, option);
    }

    public void syncOption(long detectorSelfOption) {
        nativeEnableDetectCsketch(detectorSelfOption, this.option);
        nativeSetCsketchPicNoFace(detectorSelfOption, csketchDoPicNoFace);
        nativeSetCsketchContour(detectorSelfOption, csketchDoContour);
        nativeSetCsketchHairSparseCoeffi(detectorSelfOption, csketchHairSparseCoeffi);
        nativeSetCsketchBodySparseCoeffi(detectorSelfOption, csketchBodySparseCoeffi);
    }

    public static native void nativeSetOption(long instance, long optionParam);

    public static native void nativeEnableDetectCsketch(long instance, long optionParam);

    public static native void nativeSetCsketchPicNoFace(long instance, int picNoFace);

    public static native void nativeSetCsketchContour(long instance, int contour);

    public static native void nativeSetCsketchHairSparseCoeffi(long instance, float hair_sparse_coeffi);

    public static native void nativeSetCsketchBodySparseCoeffi(long instance, float body_sparse_coeffi);

    public static native long nativeCreateInstance();

    public static native void nativeDestroyInstance(long instance);

    public static native void nativeClearOption(long instance);

    @Override
    public int detectorType() {
        // Fixed type code for this option class, distinct from the 3, 33 and 24 of the other
        // option classes here.
        return 11;
    }
}
