/*
 * Configures a native hair detector from Java: a bit mask of feature flags, plus hairline crop
 * coordinates, hair colour components, a height factor and a slider value. Constructing the object
 * creates a native instance whose handle stays in mNativeInstance until finalize destroys it.
 * Callers set the inherited option mask and the public fields. Then syncOption() sends only the
 * mask to the object's own instance, while syncOption(long) sends the mask and every extra field
 * to a handle the caller passes in. clearOption() zeroes the mask, clears native state and
 * restores each field to its declared default.
 */
package com.renvozo.mtlab.MTAiInterface.MTDenseHairModule;

import androidx.annotation.LongDef;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTDenseHairOption extends MTAiEngineOption {
    /**
     * Source-only marker read by lint, not kept at runtime. flag = true lets callers OR the
     * constants below, and each constant is its own bit, so DENSEHAIR_CROP_IMAGE |
     * DEPEND_OUTSIDE_FACE gives 0x2 | 0x80 = 0x82 with both features readable back.
     */
    @Retention(RetentionPolicy.SOURCE)
    @LongDef(flag = true, value = {
            MT_DENSEHAIR_ENABLE_NONE,
            MT_DENSEHAIR_ENABLE_TIME,
            MT_DENSEHAIR_ENABLE_DENSEHAIR_CROP_IMAGE,
            MT_DENSEHAIR_ENABLE_DENSEHAIR_HAIRLINE_PREDICT,
            MT_DENSEHAIR_ENABLE_DENSEHAIR_PREPROCESS,
            MT_DENSEHAIR_ENABLE_DENSEHAIR_POSTPROCESS,
            MT_DENSEHAIR_ENABLE_ADDBANGS_CROP_IMAGE,
            MT_DENSEHAIR_ENABLE_ADDBANGS_POSTPROCESS,
            MT_DENSEHAIR_ENABLE_DEPEND_OUTSIDE_FACE,
            MT_DENSEHAIR_ENABLE_DEPEND_OUTSIDE_HAIR_MASK,
            MT_DENSEHAIR_ENABLE_DEPEND_OUTSIDE_FACECONTOUR_MASK,
            MT_DENSEHAIR_ENABLE_SPARSE_CROP_IMAGE,
            MT_DENSEHAIR_ENABLE_SPARSE_DETECT_SPARSE_HAIR,
            MT_DENSEHAIR_ENABLE_SPARSE_POSTPROCESS,
    })
    public @interface OptionParas {
    }
    /**
     * 无
     */
    public static final long MT_DENSEHAIR_ENABLE_NONE                               = 0x0;
    /**
     * 仅返回耗时
     */
    public static final long MT_DENSEHAIR_ENABLE_TIME                               = 0x1;
    /**
     * 增加头发和刘海crop图计算
     */
    public static final long MT_DENSEHAIR_ENABLE_DENSEHAIR_CROP_IMAGE               = 0x2;
    /**
     * 增加发际线预测
     */
    public static final long MT_DENSEHAIR_ENABLE_DENSEHAIR_HAIRLINE_PREDICT         = 0x4;
    /**
     * 增加头发预处理计算
     */
    public static final long MT_DENSEHAIR_ENABLE_DENSEHAIR_PREPROCESS               = 0x8;
    /**
     * 增加头发后处理计算
     */
    public static final long MT_DENSEHAIR_ENABLE_DENSEHAIR_POSTPROCESS              = 0x10;
    /**
     * 增加刘海crop图计算
     */
    public static final long MT_DENSEHAIR_ENABLE_ADDBANGS_CROP_IMAGE                = 0x20;
    /**
     * 增加刘海后处理计算
     */
    public static final long MT_DENSEHAIR_ENABLE_ADDBANGS_POSTPROCESS               = 0x40;
    /**
     * 依赖外部MTAiEngineDetectFaceInfo
     */
    public static final long MT_DENSEHAIR_ENABLE_DEPEND_OUTSIDE_FACE                = 0x80;
    /**
     * 依赖外部HairMask
     */
    public static final long MT_DENSEHAIR_ENABLE_DEPEND_OUTSIDE_HAIR_MASK           = 0x100;
    /**
     * 依赖外部faceContourMask
     */
    public static final long MT_DENSEHAIR_ENABLE_DEPEND_OUTSIDE_FACECONTOUR_MASK    = 0x200;
    /**
     * 增加稀疏发际线
     */
    public static final long MT_DENSEHAIR_ENABLE_SPARSE_CROP_IMAGE                  = 0x400;
    /**
     * 增加稀疏发量检测
     */
    public static final long MT_DENSEHAIR_ENABLE_SPARSE_DETECT_SPARSE_HAIR          = 0x800;
    /**
     * 增加稀疏后处理
     */
    public static final long MT_DENSEHAIR_ENABLE_SPARSE_POSTPROCESS                 = 0x1000;
    /**
     * Field initializers run after super() returns, so mNativeInstance is 0 when this check runs
     * and each new object gets its own native instance.
     */
    public MTDenseHairOption() {
        super();
        if (mNativeInstance == 0) {
            mNativeInstance = nativeCreateInstance();
        }
    }
    /**
     * Handle to the native counterpart, with 0 meaning none; the clear, set and destroy calls in
     * this class all pass it.
     */
    public long mNativeInstance = 0;
    /**
     * Fixed detector number for this option type; the sibling option classes return 36, 37, 40 and
     * 44.
     */
    @Override
    public int detectorType() { return 32; }
    @Override
    public void clearOption() {
        // Neither clear call sends the fields reset below, so their defaults reach native code
        // only at the next syncOption(long).
        option = MT_DENSEHAIR_ENABLE_NONE;
        nativeClearOption(mNativeInstance);
        /*
          入参其他可直接赋值参数
         */
        factorHeight = -1.0f;
        hairlineCutRegionLeftTopX = 0;
        hairlineCutRegionLeftTopY = 0;
        hairlineCutRegionRightBottomX = 0;
        hairlineCutRegionRightBottomY = 0;
        hairColorRed = 0;
        hairColorBlue = 0;
        hairColorGreen = 0;
        value_slider = 0.0f;
    }
    /**
     * The finally block makes the superclass finalizer run even if the native destroy throws.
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
    /**
     * Sends only the flag mask to this object's own instance; the hairline, colour, factor and
     * slider fields are not sent by this overload.
     */
    @Override
    public void syncOption() {
        nativeSetOption(mNativeInstance, option);
    }
    /**
     * Pushes the mask and every extra field into the instance named by nativeInstance, which may
     * differ from mNativeInstance. A new field needs its own nativeEnable call here and a reset in
     * clearOption, or it never reaches native code or outlives a clear.
     */
    public void syncOption(long nativeInstance) {
        /*
          如果有其他需要从java传入jni的参数，需要在此进行编写，并且调用
          nativeEnableXXX来操作。
          同时要关注，增加清空操作时，对应赋值操作。
         */
        nativeEnableDetectDenseHair(nativeInstance, option);
        // Values cross unchanged with no range check on the Java side, so the default factorHeight
        // of -1.0f is sent as is.
        nativeEnableFactorHeight(nativeInstance, factorHeight);
        // The cut region goes across one coordinate per call, left-top X and Y first, then
        // right-bottom X and Y.
        nativeEnableHairlineCutRegionLeftTopX(nativeInstance, hairlineCutRegionLeftTopX);
        nativeEnableHairlineCutRegionLeftTopY(nativeInstance, hairlineCutRegionLeftTopY);
        nativeEnableHairlineCutRegionRightBottomX(nativeInstance, hairlineCutRegionRightBottomX);
        nativeEnableHairlineCutRegionRightBottomY(nativeInstance, hairlineCutRegionRightBottomY);
        // Colour components are sent in red, blue, green order; when editing, keep each field
        // paired with the native method of the same colour.
        nativeEnableHairColorRed(nativeInstance, hairColorRed);
        nativeEnableHairColorBlue(nativeInstance, hairColorBlue);
        nativeEnableHairColorGreen(nativeInstance, hairColorGreen);
        nativeEnableValue_slider(nativeInstance, value_slider);
    }
    /**
     * Static natives take the handle as an argument, so they act on whatever instance handle is
     * passed rather than on this object.
     */
    public static native long nativeCreateInstance();
    public static native void nativeDestroyInstance(long nativeInstance);
    public static native void nativeSetOption(long nativeInstance, long option);
    public static native void nativeClearOption(long nativeInstance);
    public static native void nativeEnableDetectDenseHair(long nativeInstance, long denseHairOptions);

    public static native void nativeEnableFactorHeight(long nativeInstance, float factorHeight);
    public static native void nativeEnableHairlineCutRegionLeftTopX(long nativeInstance, int hairlineCutRegionLeftTopX);
    public static native void nativeEnableHairlineCutRegionLeftTopY(long nativeInstance, int hairlineCutRegionLeftTopY);
    public static native void nativeEnableHairlineCutRegionRightBottomX(long nativeInstance, int hairlineCutRegionRightBottomX);
    public static native void nativeEnableHairlineCutRegionRightBottomY(long nativeInstance, int hairlineCutRegionRightBottomY);
    public static native void nativeEnableHairColorRed(long nativeInstance, int hairColorRed);
    public static native void nativeEnableHairColorBlue(long nativeInstance, int hairColorBlue);
    public static native void nativeEnableHairColorGreen(long nativeInstance, int hairColorGreen);
    public static native void nativeEnableValue_slider(long nativeInstance, float value_slider);
    /**
     * 如何需要增加其他类型操作，需要根据其他类型操作接口，增加底层函数调用。
     */
    public float factorHeight = -1.0f;
    /**
     * These defaults must match the values clearOption writes back; all four coordinates, the
     * three colours and the slider start at 0.
     */
    public int hairlineCutRegionLeftTopX = 0;
    public int hairlineCutRegionLeftTopY = 0;
    public int hairlineCutRegionRightBottomX = 0;
    public int hairlineCutRegionRightBottomY = 0;
    public int hairColorRed = 0;
    public int hairColorBlue = 0;
    public int hairColorGreen = 0;
    public float value_slider = 0.0f;
}
