/*
 * Options for the hand detector: flag bits plus tuning values for thread use, hand count and nail
 * detection. These are held in Java and pushed into a native instance created in the constructor.
 * syncOption sends every setting to that instance, while the handle-taking overload sends only the
 * bits and maxHandNum. clearOption restores the field defaults and clears the native option.
 * finalize destroys the instance.
 */
package com.renvozo.mtlab.MTAiInterface.MTHandModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTHandOption extends MTAiEngineOption {
    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas{}
    public final static long MT_HAND_ENABLE_NONE                = 0 ;                    /**< 关闭手检测 */
    public final static long MT_HAND_ENABLE_GESTURE                     = 1L << 0 ;                /**< 打开手势检测 */
    public final static long MT_HAND_ENABLE_POSE = (1L << 1);                   /**< 打开手部关键点检测 */
    public final static long MT_HAND_ENABLE_TIME = (1L << 2);       //统计运行时间
    /**
     * The flags occupy bits 0 to 3; gesture, pose and nail together are 1 | 2 | 8 = 11.
     */
    public final static long MT_HAND_ENABLE_NAIL = (1L << 3);       //手部美甲检测

    public long mNativeInstance = 0;
    public boolean useMultiThread = false;
    public boolean isBigHandFirst = false;
    /**
     * The default of -1 is passed to native code unchanged by both syncOption overloads.
     */
    public int maxHandNum = -1;//最大检测的手势个数
    public int maxNailNum = 5; //美甲检测的最大手个数

    public int nailThreadNum = 1;
    public int nailThreadPeriod = 2;  //美甲的线程周期，每两帧取一帧
    public int nailInputMaxSize = 256; //美甲的最大输入尺寸，如果输入函数尺寸大于这个尺寸，将进行缩小到指定大小

    public MTHandOption() {
        if (mNativeInstance == 0) {
            MTAiEngineNativeBase.handleUnsatisfiedLinkError(new Runnable() {
                @Override
                public void run() {
                    mNativeInstance = nativeCreateInstance();
                }
            });
        }
    }

    public int detectorType(){ return 1;
    }

    public void syncOption() {
        // Every tuning field is pushed on each sync, so a field changed in Java takes effect only
        // after this call.
        nativeSetOption(mNativeInstance, option);
        nativeSetUseMultiThread(mNativeInstance, useMultiThread);
        nativeSetBigHandFirstOn(mNativeInstance, isBigHandFirst);
        nativeSetMaxHandNum(mNativeInstance, maxHandNum);
        // The four nail values go in one call in this fixed order, matching the parameter order of
        // nativeSetNailParams.
        nativeSetNailParams(mNativeInstance, maxNailNum, nailThreadNum, nailThreadPeriod, nailInputMaxSize);
    }

    public void syncOption(long ptr) {
        nativeEnableDetectHand(ptr, option);
        // This path sends only the bits and maxHandNum; the thread, big-hand and nail settings are
        // not sent to the supplied handle.
        nativeEnableMaxHandNum(ptr, maxHandNum);
    }

    public void clearOption(){
        // These reset values must match the field initializers above so that a cleared object
        // behaves like a new one.
        useMultiThread = false;
        isBigHandFirst = false;
        maxHandNum = -1;

        maxNailNum =  5;
        nailThreadNum = 1;
        nailThreadPeriod = 2;
        nailInputMaxSize = 256;
        option = 0;
        // Only the option is cleared natively here; the reset tuning values reach the native
        // instance on the next syncOption.
        nativeClearOption(mNativeInstance);
    }

    public long getNativeInstance(){ return mNativeInstance; }

    public void finalize() throws Throwable {
        try {
            // Destroy runs even for a 0 handle, and super.finalize still runs if it throws.
            nativeDestroyInstance(this.mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    public native static long nativeCreateInstance();
    public native static void nativeDestroyInstance(long nativeInstance);

    public native static void nativeEnableDetectHand(long nativeInstance, long option);
    public native static void nativeSetOption(long nativeInstance, long option);
    public native static void nativeClearOption(long nativeInstance);

    public native static void nativeSetUseMultiThread(long nativeInstance,  boolean useMulti);
    public native static void nativeSetBigHandFirstOn(long nativeInstance,  boolean isBigHandFirst);
    public native static void nativeSetMaxHandNum(long nativeInstance, int num);
    public native static void nativeEnableMaxHandNum(long nativeInstance, int num);
    public native static void nativeSetNailParams(long nativeInstance,  int maxNailNum, int threadNum, int threadPeriod, int inputMaxSize);

}
