/*
 * Holds the settings for the native Body-In-One detector: an option bit mask selecting box, pose,
 * contour, shoulder and timing output, plus smoothing, tracking and threading parameters.
 * Construction creates a native instance kept in mNativeInstance until finalize destroys it.
 * syncOption() writes every tuning field and then the mask to that own instance. syncOption(long)
 * writes the mask, clearBuffer and box to a handle it is given, so those two fields reach native
 * code only through the long-argument call. clearOption puts every Java field back to its initial
 * value and clears the own native instance.
 */
package com.renvozo.mtlab.MTAiInterface.MTBodyInOneModule;

import androidx.annotation.LongDef;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Body-In-One自定义选项
 **/
public class MTBodyInOneOption extends MTAiEngineOption
{
    /**
     * MTBodyInOneOption 的原生实例
     **/
    public long mNativeInstance = 0;

    /* 算法选项定义 */
    /**
     * 无 Body-In-One 能力
     **/
    public static final long MT_BODYINONE_ENABLE_NONE = 0x00;

    /**
     * Body-In-One 计时能力
     **/
    public static final long MT_BODYINONE_ENABLE_TIME = 0x01;

    /**
     * Body-In-One 人体矩形框能力
     **/
    public static final long MT_BODYINONE_ENABLE_BOX = 0x02;

    /**
     * Body-In-One 姿态估计能力
     **/
    public static final long MT_BODYINONE_ENABLE_POSE = 0x04;

    /**
     * Hex 0x08 is 8, the bit after pose.
     */
    public static final long MT_BODYINONE_ENABLE_CONTOUR = 0x08;

    /**
     * Hex 0x010 is 16, the next free bit after 0x08.
     */
    public static final long MT_BODYINONE_ENABLE_SHOULDER = 0x010;


    /**
     * Flags combine with OR; box plus pose is 0x02 | 0x04 = 6, and adding timing gives 7.
     */
    @LongDef(flag = true, value = {
            MT_BODYINONE_ENABLE_NONE,
            MT_BODYINONE_ENABLE_TIME,
            MT_BODYINONE_ENABLE_BOX,
            MT_BODYINONE_ENABLE_POSE,
            MT_BODYINONE_ENABLE_CONTOUR,
            MT_BODYINONE_ENABLE_SHOULDER
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas
    {
    }

    /**
     * 平滑半径
     **/
    public int smoothRadius = 5;

    /**
     * 平滑系数
     **/
    public float smoothSigma = 15.f;

    /**
     * 检测周期
     **/
    public int detectPeriod = 10;

    /**
     * 矩形放大比例
     **/
    public float boxRatio = 1.1f;

    /**
     * 边缘平滑核大小
     **/
    public int smoothKernelSize = 5;

    /**
     * 矩形平滑 -- 滑动窗口大小
     **/
    public int boxSmoothLenth = 5;

    /**
     * 矩形平滑 -- 权重系数
     **/
    public float boxSmoothSigma = 5;

    /**
     * 跟踪时，使用IOU阈值
     **/
    public float iouThres = 0.7f;

    /**
     * 是否开启多线程
     **/
    public boolean multiThread = true;

    /**
     * 是否开启跟踪
     **/
    public boolean trackEnable = true;

    /**
     * 是否清除缓存
     **/
    public boolean clearBuffer = false;

    /**
     *  是否强制输出单个人体矩形框
     **/
    public boolean enforceSingleBox = false;

    /**
     * 人体矩形框多人设置
     **/
    public int boxMultiPerson = 1;

    /**
     * 人体矩形框实例模式
     **/
    public boolean boxInstanceMode = false;

    /**
     * 姿态估计快速模式
     **/
    public boolean poseFastMode = true;

    /**
     * 外部矩形框
     **/
    public float[] box = null;


    /**
     * 构造方法，进行属性初始化
     **/
    public MTBodyInOneOption()
    {
        // The handle is 0 from its initializer at this point, so each construction creates a
        // native instance.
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
        // The native clear runs before the Java resets and touches only the own instance; the
        // reset values go to native code on the next sync.
        nativeClearOption(mNativeInstance);

        this.smoothRadius = 5;
        this.smoothSigma = 15.f;
        this.detectPeriod = 10;
        this.boxRatio = 1.1f;
        this.smoothKernelSize = 5;
        this.boxSmoothLenth = 5;
        // The int literal 5 widens to 5.0f, the same as the initial value.
        this.boxSmoothSigma = 5;
        this.iouThres = 0.7f;
        this.multiThread = true;
        this.trackEnable = true;
        this.clearBuffer = false;
        this.enforceSingleBox = false;
        this.boxMultiPerson = 1;
        this.boxInstanceMode = false;
        this.poseFastMode = true;
        // Resetting box to null drops any external box, and the null is sent on the next
        // syncOption(long).
        this.box = null;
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
        // These three writes go to the given handle rather than to mNativeInstance; clearBuffer
        // and box are never sent by syncOption().
        nativeEnableDetectBodyInOne(nativeInstance, this.option);

        nativeSetClearBuffer(nativeInstance, this.clearBuffer);
        nativeSetBox(nativeInstance, this.box);
    }

    @Override
    public void syncOption()
    {
        nativeSetSmoothRadius(mNativeInstance, this.smoothRadius);
        nativeSetSmoothSigma(mNativeInstance, this.smoothSigma);
        nativeSetDetectPeriod(mNativeInstance, this.detectPeriod);
        nativeSetBoxRatio(mNativeInstance, this.boxRatio);
        nativeSetSmoothKernelSize(mNativeInstance, this.smoothKernelSize);
        nativeSetBoxSmoothLenth(mNativeInstance, this.boxSmoothLenth);
        nativeSetBoxSmoothSigma(mNativeInstance, this.boxSmoothSigma);
        nativeSetIouThres(mNativeInstance, this.iouThres);
        nativeSetMultiThread(mNativeInstance, this.multiThread);
        nativeSetTrackEnable(mNativeInstance, this.trackEnable);
        nativeSetEnforceSingleBox(mNativeInstance, this.enforceSingleBox);
        nativeSetBoxMultiPerson(mNativeInstance, this.boxMultiPerson);
        nativeSetBoxInstanceMode(mNativeInstance, this.boxInstanceMode);
        nativeSetPoseFastMode(mNativeInstance, this.poseFastMode);

        // The mask is written after all tuning values, unlike syncOption(long), which writes it
        // first.
        nativeSetOption(mNativeInstance, this.option);
     }

    public static native long nativeCreateInstance();

    public static native void nativeDestroyInstance(long nativeInstance);

    public static native void nativeSetOption(long nativeInstance, long option);

    public static native void nativeClearOption(long nativeInstance);

    public static native void nativeSetSmoothRadius(long nativeInstance, int smoothRadius);

    public static native void nativeSetSmoothSigma(long nativeInstance, float smoothSigma);

    public static native void nativeSetDetectPeriod(long nativeInstance, int detectPeriod);

    public static native void nativeSetBoxRatio(long nativeInstance, float boxRatio);

    public static native void nativeSetSmoothKernelSize(long nativeInstance, int smoothKernelSize);

    public static native void nativeSetBoxSmoothLenth(long nativeInstance, int boxSmoothLenth);

    public static native void nativeSetBoxSmoothSigma(long nativeInstance, float boxSmoothSigma);

    public static native void nativeSetIouThres(long nativeInstance, float iouThres);

    public static native void nativeSetMultiThread(long nativeInstance, boolean multiThread);

    public static native void nativeSetTrackEnable(long nativeInstance, boolean trackEnable);

    public static native void nativeSetClearBuffer(long nativeInstance, boolean clearBuffer);

    public static native void nativeSetEnforceSingleBox(long nativeInstance, boolean enforce);

    public static native void nativeSetBoxMultiPerson(long instance, int boxMultiPerson);

    public static native void nativeSetBoxInstanceMode(long instance, boolean boxInstanceMode);

    public static native void nativeSetPoseFastMode(long instance, boolean poseFastMode);

    public static native void nativeSetBox(long nativeInstance, float[] box);

    public static native void nativeEnableDetectBodyInOne(long nativeInstance, long option);

    @Override
    public int detectorType()
    {
        // Returns the same constant for every instance, regardless of the option mask.
        return 30;
    }
}
