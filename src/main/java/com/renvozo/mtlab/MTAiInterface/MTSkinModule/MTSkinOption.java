/*
 * Gathers skin diagnosis settings: a bit mask of detections in the inherited option field, a model
 * load mode, an auto-release switch, an image size, a stain threshold and a draw mode. The
 * settings split across two native targets: syncOption() writes the mask, load mode and
 * auto-release into this object's own handle, while syncOption(long) writes the mask, image size,
 * threshold and draw mode into a given engine handle. The handle is made in the constructor and
 * destroyed in finalize, and clearOption() resets part of the settings on both sides.
 */
package com.renvozo.mtlab.MTAiInterface.MTSkinModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//皮肤诊断
@SuppressWarnings("WeakerAccess")
public class MTSkinOption extends MTAiEngineOption {
    /**
     * Stays 0 unless the constructor's native call assigns it, and getNativeInstance() returns it
     * as is.
     */
    public long mNativeInstance = 0;

    // 是否自动释放模型，默认值 false
    public boolean autoReleaseModel = false;

    /**
     * These source-retention annotations have no members and are dropped at compile time, so they
     * have no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ModelLoadModelParas {
    }

    // 模型加载模式，默认值：MTAiSkinModelLoadMode_Now
    public int modelLoadMode = MTAiSkinModelLoadMode_Now;
    /**
     * Only syncOption() sends this value, so a change made after that call is not seen by native
     * code until it runs again.
     */
    public final static int MTAiSkinModelLoadMode_Now = 0;
    public final static int MTAiSkinModelLoadMode_Lazy = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }

    /**
     * The flags use bits 0 through 41, so they need long; entries at bit 31 and above carry an L
     * suffix, since 0x80000000 without it would be a negative int that widens to
     * 0xFFFFFFFF80000000. Example mask: ACNE | TIME = 0x8 | 0x100000000 = 0x100000008.
     */
    public static final long MT_SKIN_ENABLE_NONE = 0;
    public static final long MT_SKIN_ENABLE_EYE_WRINKLE = 0x1L;
    //痣
    public static final long MT_SKIN_ENABLE_NEVUS = 0x2L;
    //肤色
    public static final long MT_SKIN_ENABLE_SKIN_TONE = 0x4L;
    //肤质
    public static final long MT_SKIN_ENABLE_SHINY = 0x10L;
    //皮肤敏感
    public static final long MT_SKIN_ENABLE_SKIN_SENSITIVITY = 0x20L;
    //痤疮
    public static final long MT_SKIN_ENABLE_ACNE = 0x8L;
    // 质量检测
    public static final long MT_SKIN_ENABLE_FLAW = 0x80L;
    //V4 质量检测
    public static final long MT_SKIN_ENABLE_FLAW_V4 = 0x80000000L;
    //眼袋/泪沟/下睑肌肤
    public static final long MT_SKIN_ENABLE_EYEBAG = 0x100L;
    public static final long MT_SKIN_ENABLE_ROSACEA = 0x40L;
    // 鼻部黑头检测
    public static final long MT_SKIN_ENABLE_BLACK_HEAD = 0x200L;
    // 泪沟
    public static final long MT_SKIN_ENABLE_TEAR_THROUGH = 0x400L;
    //FOREHEAD_WRINKLE_GENERAL_FRONT
    public static final long MT_SKIN_ENABLE_FOREHEAD_WRINKLE_GENERAL_FRONT = 0x1000L;
    //额头纹   检测
    public static final long MT_SKIN_ENABLE_FOREHEAD_WRINKLE = 0x800L;
    //鱼尾纹 检测
    public static final long MT_SKIN_ENABLE_CROWS_FEET = 0x2000L;
    //鱼尾纹 检测  前摄
    public static final long MT_SKIN_ENABLE_CROWS_FEET_GENERAL_FRONT = 0x4000L;
    //法令纹 检测
    public static final long MT_SKIN_ENABLE_NASOLABIAL_FOLDS = 0x8000L;
    //法令纹 检测  前摄
    public static final long MT_SKIN_ENABLE_NASOLABIAL_FOLDS_GENERAL_FRONT = 0x10000L;
    //毛孔 检测  前摄
    public static final long MT_SKIN_ENABLE_PORES_FRONT = 0x40000L;
    //毛孔 检测  后摄
    public static final long MT_SKIN_ENABLE_PORES_POST = 0x20000L;
    //毛孔 分割  后摄
    public static final long MT_SKIN_ENABLE_PORES_SEGMENTATION = 0x40000000L;
    //面诊 检测 后摄
    public static final long MT_SKIN_ENABLE_SKIN_TYPE_POST = 0x200000L;
    //面诊 检测 前摄
    public static final long MT_SKIN_ENABLE_SKIN_TYPE_FRONT = 0x400000L;
    //皮肤采样
    public static final long MT_SKIN_ENABLE_SKIN_TONE_SAMPLER = 0x200000000L;
    //唇部采样
    public static final long MT_SKIN_ENABLE_LIP_COLOR_SAMPLER = 0x400000000L;
    //耗时
    public static final long MT_SKIN_ENABLE_TIME = 0x100000000L;

    //黑头 检测  后摄
    public static final long MT_SKIN_ENABLE_BLACK_HEAD_DL = 0x10000000L;

    //大熊猫眼 检测   后摄
    public static final long MT_SKIN_ENABLE_PANDA_EYE_POST = 0x800000L;
    //大熊猫眼 检测   前摄
    public static final long MT_SKIN_ENABLE_PANDA_EYE_GENERAL_FRONT = 0x1000000L;
    //大熊猫眼 检测   前摄
    public static final long MT_SKIN_ENABLE_PANDA_EYE_MEITU_FRONT = 0x2000000L;
    //是否依赖外部模型库
    public static final long MT_SKIN_ENABLE_DEPEND_OUTSIDE = 0x4000000L;
    //眼睑皮肤敏感度
    public static final long MT_SKIN_ENABLE_SKIN_SENSITIVITY_GENERAL_FRONT = 0x8000000L;
    public static final long MT_SKIN_ENABLE_WRINKLE_LYH_PORT = 0x20000000L;

    public static final long MT_SKIN_ENABLE_ACNE_MARK_FRONT = 0x100000L;

    // 痤疮分割模型opt
    public static final long MT_SKIN_ENABLE_ACNE_MARK_POST = 0x80000L;

    //眼布氏线检测
    public static final long MT_SKIN_ENABLE_EYE_BROW_LINE = 0x800000000L;
    //眼斑周边皮肤
    public static final long MT_SKIN_ENABLE_EYE_FLECK = 0x1000000000L;
    //眼袋下垂
    public static final long MT_SKIN_ENABLE_EYE_SAGGING = 0x2000000000L;



    //色素沉着分割
    public static final long MT_SKIN_ENABLE_STAIN_DETECTION_SEGMENTER = 0x10000000000L;

    //痤疮分割
    public static final long MT_SKIN_ENABLE_ACNE_DETECTION_SEGMENTER = 0x20000000000L;

    // 双侧瞳孔亮度
    public static final long MT_SKIN_ENABLE_DIOER_PUPIL_BRIGHTNESS = 0x8000000000L;

    public static final long MT_SKIN_ENABLE_EYELID_PUFF_CLASSIFIER = 0x4000000000L;

    public MTSkinOption() {

        if (mNativeInstance == 0) {
            // The native creation runs inside a Runnable handed to handleUnsatisfiedLinkError; the
            // handle is set only if that Runnable's run() executes and the native call returns.
            MTAiEngineNativeBase.handleUnsatisfiedLinkError(new Runnable() {
                @Override
                public void run() {
                    mNativeInstance = nativeCreateInstance();
                }
            });
        }
    }

    @Override
    public int detectorType() {
        return 5;
    }

    @Override
    public void syncOption() {
        // The mask goes first, then load mode, then auto-release, all to this object's own handle
        // rather than an engine.
        nativeSetOption(mNativeInstance, option);
        nativeSetModelLoadMode(mNativeInstance, modelLoadMode);
        nativeSetAutoReleaseModel(mNativeInstance, autoReleaseModel);
    }

    public void syncOption(long engineInstance) {
        // The image size, stain threshold and draw mode reach native code only through this
        // overload, sent after the mask to the given engine handle.
        nativeEnableDetectSkin(engineInstance, option);
        nativeSetSkinImageSize(engineInstance, skinImageSize);
        nativeSetSkinStainThreshold(engineInstance, skinStainThreshold);
        nativeSetDrawMode(engineInstance, drawMode);
    }

    @Override
    public void clearOption() {
        // The mask, image size and threshold go back to their field defaults (0, 800, 0.4);
        // drawMode, modelLoadMode and autoReleaseModel keep their current values.
        option = MT_SKIN_ENABLE_NONE;
        skinImageSize = 800;
        skinStainThreshold = 0.4f;
        // The native handle is cleared only after the Java fields are reset.
        nativeClearOption(mNativeInstance);
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // super.finalize() runs in finally even if destroying the native handle throws.
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    public native static long nativeCreateInstance();

    public native static void nativeDestroyInstance(long instance);

    public native static void nativeSetOption(long instance, long option);

    public native static void nativeEnableDetectSkin(long instance, long option);

    public native static void nativeClearOption(long instance);

    //缩图 size
    public int skinImageSize = 800;

    //设置缩图 size
    public static native void nativeSetSkinImageSize(long instance, int mSize);

    /**
     * 痤疮检测阈值
     */
    public float skinStainThreshold = 0.4f;

    public static native void nativeSetSkinStainThreshold(long instance, float s);

    /**
     * 画痤疮之路模式
     */
    public static final int DRAW_MODE_NONE = 0;  // 不画
    /**
     * Valid drawMode values run 0 to 2; the default 0 draws nothing, and the chosen mode reaches
     * an engine through syncOption(long).
     */
    public static final int DRAW_MODE_MASK = 1;  // 画痤疮区域 mask
    public static final int DRAW_MODE_PATH = 2;  // 画痤疮区域轮廓

    // 画type的选择，默认是DRAW_MODE_NONE
    public int drawMode = DRAW_MODE_NONE;

    public static native void nativeSetDrawMode(long instance, int mode);

    @Retention(RetentionPolicy.SOURCE)
    public @interface DrawModeParas {
    }

    /**
     * 是否自动释放模型，默认 false；
     *
     * @param autoReleaseModel 是否自动释放模型
     */
    public native static void nativeSetAutoReleaseModel(long instance, boolean autoReleaseModel);

    /**
     * 设置模型加载模式
     *
     * @param modelLoadMode 模型加载模式
     */
    public native static void nativeSetModelLoadMode(long instance, int modelLoadMode);
}
