/*
 * Holds the settings for a native 3D face detector and copies them into native instances.
 * Construction creates a native instance whose handle stays in mNativeInstance until finalize
 * destroys it. Callers set the option bit mask and the public tuning fields in Java, then push
 * them. syncOption() sends only the mask to this object's own native instance, while
 * syncOption(long) sends the mask and every tuning field to the handle it is given. clearOption
 * resets both the Java fields and the own native instance, but the reset fields reach a passed
 * handle only on the next syncOption(long).
 */
package com.renvozo.mtlab.MTAiInterface.MT3DFaceModule;

import androidx.annotation.LongDef;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 3D人脸自定义选项
 **/
public class MT3DFaceOption extends MTAiEngineOption
{
    /**
     * MT3DFaceOption 的原生实例
     **/
    public long mNativeInstance = 0;

    /* 算法选项定义 */
    /**
     * 无人脸检测能力
     **/
    public static final long MT_3DFACE_ENABLE_NONE = 0;

    /**
     * 2D人脸检测能力
     **/
    public static final long MT_3DFACE_ENABLE_3DFACE_2D = 1;

    /**
     * 3D人脸检测能力
     **/
    public static final long MT_3DFACE_ENABLE_3DFACE_3D = 2;

    /**
     * 人脸计时能力
     **/
    public static final long MT_3DFACE_ENABLE_TIME = 4;

    /**
     * 依赖外部人脸数据
     **/
    public static final long MT_3DFACE_ENABLE_DEPEND_OUTSIDE_FACE = 8;

    /**
     * Bit flags meant to be combined with OR; for example 2D detection plus timing is 1 | 4 = 5,
     * and 0 turns everything off.
     */
    @LongDef(flag = true, value = {
        MT_3DFACE_ENABLE_NONE,
        MT_3DFACE_ENABLE_3DFACE_2D,
        MT_3DFACE_ENABLE_3DFACE_3D,
        MT_3DFACE_ENABLE_TIME,
        MT_3DFACE_ENABLE_DEPEND_OUTSIDE_FACE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas
    {
    }

    /**
     * Source-only marker for Reconstruct2DMode values; unlike OptionParas it lists no allowed
     * values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Reconstruct2DModeParas
    {
    }

    public static final int MT_FACE_25D_V1 = 1; ///< 普通人脸 25D配置
    public static final int MT_FACE_25D_V2 = 2; ///< 添加遮挡情况 25D配置
    public static final int MT_FACE_2D_BACKGROUND = 4; ///< 2D背景配置
    public static final int MT_FACE_2D_MUITIBACKGROUND = 8; ///< 2D多背景配置

    public int MaxFaceCountFor2D = 0;

    /**
     * Starts at MT_FACE_25D_V2 (2), the same value clearOption restores.
     */
    public int Reconstruct2DMode = MT_FACE_25D_V2;

    public int MaxFaceCountFor3D = 0;

    public int SmoothModel = 3;

    public float[] vecIdentityParam = null;

    public boolean FullHead = false;

    public float fovAngle = 12.0f;

    public int SmoothFrame = 1;

    /**
     * 构造方法，进行属性初始化
     **/
    public MT3DFaceOption()
    {
        // The field initializer has already set the handle to 0, so each new object creates its
        // own native instance here.
        if (mNativeInstance == 0) {
            mNativeInstance = nativeCreateInstance();
        }
    }

    /**
     * 清除算法需要使用到的选项内容
     **/
    public void clearOption()
    {
        this.option = 0;
        // Only the own native instance is cleared; the field resets below stay on the Java side
        // until a sync sends them.
        nativeClearOption(mNativeInstance);
        this.MaxFaceCountFor2D = 0;
        this.Reconstruct2DMode = MT_FACE_25D_V2;
        this.MaxFaceCountFor3D = 0;
        this.SmoothModel = 3;
        this.vecIdentityParam = null;
        this.FullHead = false;
        // The int literal 12 widens to 12.0f, matching the initial value.
        this.fovAngle = 12;
        this.SmoothFrame = 1;
    }

    public void finalize() throws Throwable
    {
        try {
            // The finally block makes super.finalize run even if the native destroy throws.
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    public long getNativeInstance()
    {
        return mNativeInstance;
    }

    public void syncOption(long nativeInstance)
    {
        // The mask goes first, then each setter writes one field to the given handle rather than
        // to mNativeInstance.
        nativeEnable3DFace(nativeInstance, this.option);

        nativeSetMaxFaceCountFor2D(nativeInstance, this.MaxFaceCountFor2D);
        nativeSetReconstruct2DMode(nativeInstance, this.Reconstruct2DMode);

        nativeSetMaxFaceCountFor3D(nativeInstance, this.MaxFaceCountFor3D);
        nativeSetSmoothModel(nativeInstance, this.SmoothModel);
        nativeSetVecIdentityParam(nativeInstance, this.vecIdentityParam);
        nativeSetFullHead(nativeInstance, this.FullHead);
        nativeSetFovAngle(nativeInstance, this.fovAngle);
        nativeSetSmoothFrame(nativeInstance, this.SmoothFrame);


    }

    public static native long nativeCreateInstance();

    public static native void nativeDestroyInstance(long nativeInstance);

    public static native void nativeSetOption(long nativeInstance, long option);

    public static native void nativeClearOption(long nativeInstance);

    public static native void nativeEnable3DFace(long nativeInstance, long option);

    public static native void nativeSetMaxFaceCountFor2D(long nativeInstance, int count);

    public static native void nativeSetReconstruct2DMode(long nativeInstance, int Reconstruct2DMode);

    public static native void nativeSetMaxFaceCountFor3D(long nativeInstance, int count);

    public static native void nativeSetSmoothModel(long nativeInstance, int SmoothModel);

    public static native void nativeSetVecIdentityParam(long nativeInstance, float[] vecIdentityParam);

    public static native void nativeSetFullHead(long nativeInstance, boolean FullHead);

    public static native void nativeSetFovAngle(long nativeInstance, float fovAngle);

    public static native void nativeSetSmoothFrame(long nativeInstance, int SmoothFrame);

    @Override
    public int detectorType()
    {
        // Returns the same constant for every instance; it does not depend on the option mask.
        return 28;
    }

    @Override
    public void syncOption()
    {
        // Sends only the mask to the own instance; the tuning fields are not sent here.
        nativeSetOption(mNativeInstance, option);
    }
}
