/*
 * Holds shoulder-detection settings as public Java fields and mirrors them into a native option
 * object whose handle is created in the constructor and freed in finalize. Callers set fields,
 * then call syncOption to push the smoothing, period, box and threshold values plus the option
 * bitmask into that handle. They call syncOption(long) to push the enable bitmask, photo flag and
 * camera flag into another handle. clearOption resets both sides, but the native object sees the
 * reset field values only after the next syncOption.
 */
package com.renvozo.mtlab.MTAiInterface.MTShoulderModule;

import androidx.annotation.LongDef;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 肩颈
 * Shoulder detect option setting
 */

public class MTShoulderOption extends MTAiEngineOption{
    /**
     * Bit flags for the option field that can be combined, e.g. MT_SHOULDER_ENABLE_SHOULDER |
     * MT_SHOULDER_ENABLE_TIME gives 0x3, while MT_SHOULDER_ENABLE_NONE (0) enables nothing.
     */
    public static final long MT_SHOULDER_ENABLE_NONE = 0x00000000;
    public static final long MT_SHOULDER_ENABLE_SHOULDER = 0x00000001;
    public static final long MT_SHOULDER_ENABLE_TIME = 0x00000002;


    /**
     * mNativeInstance stays 0 unless nativeCreateInstance runs and returns a handle; every later
     * native call in this class receives whatever value is left here.
     */
    public MTShoulderOption(){
        if(mNativeInstance == 0) {
            MTAiEngineNativeBase.handleUnsatisfiedLinkError(new Runnable() {
                @Override
                public void run()
                {
                    mNativeInstance = nativeCreateInstance();
                }
            });
        }
    }

    public long getNativeInstance(){
        return mNativeInstance;
    }

    /**
     * SOURCE retention keeps OptionParas out of the compiled class, so it serves only compile-time
     * and lint checks on long values.
     */
    @LongDef({MT_SHOULDER_ENABLE_NONE,
            MT_SHOULDER_ENABLE_SHOULDER,
            MT_SHOULDER_ENABLE_TIME
    })

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas{}

    @Override
    public int detectorType() {
        return 0x09;
    }

    @Override
    public void clearOption() {
        //set native option
        useMultiThread = true;
        // 0 equals MT_SHOULDER_ENABLE_NONE, so no feature stays enabled after a clear.
        option = 0;

        nativeClearOption(mNativeInstance);
        // These resets run after nativeClearOption and change only the Java fields; the radius
        // becomes 5 here while its initializer is 7, so a cleared option and a fresh one differ in
        // that value.
        shoulder_time_smooth_radius_ = 5;
        shoulder_smooth_sigma_ = 15;
        shoulder_detect_period_ = 4;
        shoulder_box_ratio_ = 1.1f;
        shoulder_smooth_kernel_size_ = 5;
        shoulder_box_smooth_lenth_ = 5;
        shoulder_box_smooth_sigma_ = 5;
        shoulder_iou_thread_ = 0.7f;
        shoulder_detect_photo_ = false;
        shoulder_is_front_camera_ = false;
    }

    @Override
    public void finalize() throws Throwable {
        // The try/finally makes super.finalize run even if nativeDestroyInstance throws.
        try{
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    @Override
    public void syncOption() {
        // Sends every field except shoulder_detect_photo_ and shoulder_is_front_camera_ to this
        // object's own handle; those two go only through syncOption(long).
        nativeSetUseMultiThread(mNativeInstance, useMultiThread);
        nativeSetShoulderTimeSmoothRadius(mNativeInstance, shoulder_time_smooth_radius_);
        nativeSetShoulderSmoothSigma(mNativeInstance, shoulder_smooth_sigma_);
        nativeSetShoulderDetectPeriod(mNativeInstance, shoulder_detect_period_);
        nativeSetShoulderBoxRatio(mNativeInstance, shoulder_box_ratio_);
        nativeSetShoulderSmoothKernelSize(mNativeInstance, shoulder_smooth_kernel_size_);
        nativeSetShoulderBoxSmoothLenght(mNativeInstance, shoulder_box_smooth_lenth_);
        nativeSetShoulderBoxSmoothSigma(mNativeInstance, shoulder_box_smooth_sigma_);
        nativeSetShoulderIouThread(mNativeInstance, shoulder_iou_thread_);
        nativeSetOption(mNativeInstance, option);
        // The same parameter setters repeat after nativeSetOption, so these are the last values
        // the native object receives once the option bitmask is in place.
        nativeSetShoulderTimeSmoothRadius(mNativeInstance, shoulder_time_smooth_radius_);
        nativeSetShoulderSmoothSigma(mNativeInstance, shoulder_smooth_sigma_);
        nativeSetShoulderDetectPeriod(mNativeInstance, shoulder_detect_period_);
        nativeSetShoulderBoxRatio(mNativeInstance, shoulder_box_ratio_);
        nativeSetShoulderSmoothKernelSize(mNativeInstance, shoulder_smooth_kernel_size_);
        nativeSetShoulderBoxSmoothLenght(mNativeInstance, shoulder_box_smooth_lenth_);
        nativeSetShoulderBoxSmoothSigma(mNativeInstance, shoulder_box_smooth_sigma_);
        nativeSetShoulderIouThread(mNativeInstance, shoulder_iou_thread_);

    }


    /**
     * Writes to the handle passed in, not to mNativeInstance, so the caller supplies the target
     * native handle; the option bitmask goes through nativeEnableDetectShoulder here instead of
     * nativeSetOption.
     */
    public void syncOption(long instance)
    {
        nativeEnableDetectShoulder(instance,option);
        nativeSetShoulderDetectPhoto(instance, shoulder_detect_photo_);
        nativeSetShoulderIsFrontCamera(instance, shoulder_is_front_camera_);

    }

    /**
     * Handle of the native option object owned by this instance; 0 means none was created, and it
     * is released in finalize.
     */
    public long mNativeInstance = 0;

    // Shoulder detect option settings

    // 使用多线程
    public boolean useMultiThread = true;
    // 检测时间平滑参数
    public int shoulder_time_smooth_radius_ = 7;
    // 算法内部用的渲染角点平滑
    public float shoulder_smooth_sigma_ = 15;
    // 肩颈检测间隔参数，n帧检测一次
    public int shoulder_detect_period_ = 4;
    // 肩颈检测框比例
    public float shoulder_box_ratio_ = 1.1f;
    // 平滑核
    public int shoulder_smooth_kernel_size_ = 5;
    // 平滑box长度
    public int shoulder_box_smooth_lenth_ = 5;
    // iou平滑box时用到的sigma
    public float shoulder_box_smooth_sigma_ = 5;
    // iou平滑box时的阈值
    public float shoulder_iou_thread_ = 0.7f;
    // 是否为图片检测
    public boolean shoulder_detect_photo_ = false;
	// 前后摄像判断
    public boolean shoulder_is_front_camera_ = false;


    // native函数定义
    public static native long nativeCreateInstance();
    public static native void nativeDestroyInstance(long instance);
    public static native void nativeClearOption(long instance);

    public static native void nativeSetUseMultiThread(long instance, boolean useMT);
    public static native void nativeSetShoulderTimeSmoothRadius(long instance, int radius);
    public static native void nativeSetShoulderSmoothSigma(long instance, float sigma);
    public static native void nativeSetShoulderDetectPeriod(long instance, int period);
    public static native void nativeSetShoulderBoxRatio(long instance, float ratio);
    public static native void nativeSetShoulderSmoothKernelSize(long instance, int kernel_size);
    public static native void nativeSetShoulderBoxSmoothLenght(long instance, int lenth);
    public static native void nativeSetShoulderBoxSmoothSigma(long instance, float sigma);
    public static native void nativeSetShoulderIouThread(long instance, float iou_thread);

    public static native void nativeSetShoulderIsFrontCamera(long instance, boolean is_front_camera);

	public static native void nativeEnableDetectShoulder(long instance,long option);
    public static native void nativeSetOption(long instance,long option);
    public static native void nativeSetShoulderDetectPhoto(long instance,boolean is_photo);
}
