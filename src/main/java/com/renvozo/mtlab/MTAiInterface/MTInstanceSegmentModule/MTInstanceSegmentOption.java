/*
 * Holds instance segmentation settings: the inherited option bit mask, a maximum detection count
 * and a flag for resizing the mask to the original image. These values reach native code in one of
 * two ways. syncOption() writes them to the option's own native object in the order maxDetectNum,
 * resizeMaskToOri, then the mask. syncOption(long) writes to a caller-supplied handle and sends
 * the mask first. The native object is created in the constructor and destroyed in finalize.
 */
package com.renvozo.mtlab.MTAiInterface.MTInstanceSegmentModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 实例分割检测参数:设置检测属性
 */
public class MTInstanceSegmentOption extends MTAiEngineOption {
    public static final long MT_INSTANCE_SEGMENT_ENABLE_NONE = 0;  // 无任何选项
    public static final long MT_INSTANCE_SEGMENT_ENABLE_SEGMENT = 1L << 0;  // 检测属性-分割
    public static final long MT_INSTANCE_SEGMENT_ENABLE_TIME = 1L << 1;  // 显示检测时间

    public long mNativeInstance = 0;

    /**
     * Detection limit passed to native code, with no range check on the Java side. It is 0 by
     * default and again after clearOption.
     */
    public int maxDetectNum = 0;
    public boolean resizeMaskToOri = false;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {

    }

    /**
     * Native creation runs inside a Runnable handed to
     * MTAiEngineNativeBase.handleUnsatisfiedLinkError. mNativeInstance changes from 0 only if that
     * Runnable runs and nativeCreateInstance returns.
     */
    public MTInstanceSegmentOption() {
        super();
        if (0 == mNativeInstance) {
            MTAiEngineNativeBase.handleUnsatisfiedLinkError(new Runnable() {
                @Override
                public void run() {
                    mNativeInstance = nativeCreateInstance();
                }
            });
        }
    }

    /**
     * Resets every Java-side field to its default before clearing the native options, so a later
     * sync sends 0, false and an empty mask.
     */
    @Override
    public void clearOption() {
        option = 0;
        maxDetectNum = 0;
        resizeMaskToOri = false;
        nativeClearOption(mNativeInstance);
    }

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
    public void syncOption() {
        nativeSetMaxDetectNum(mNativeInstance, maxDetectNum);
        nativeSetResizeMaskToOri(mNativeInstance, resizeMaskToOri);
        nativeSetOption(mNativeInstance, option);
    }

    @Override
    public int detectorType() {
        return 13;
    }

    public void syncOption(long nativeInstance) {
        nativeEnableDetectInstanceSeg(nativeInstance, option);

        // 设置调整最大检测数
        nativeSetEnableMaxDetectNum(nativeInstance, maxDetectNum);

        nativeSetEnableResizeMaskToOri(nativeInstance, resizeMaskToOri);
    }

    // --------------- jni ---------------------------------------------------
    public static native long nativeCreateInstance();
    public static native void nativeDestroyInstance(long instance);
    public static native void nativeClearOption(long instance);  // 清除所有检测选项
    public static native void nativeSetOption(long instance, long opt);
    public static native void nativeEnableDetectInstanceSeg(long instance, long opt);
    public static native void nativeSetMaxDetectNum(long instance, int num);
    public static native void nativeSetResizeMaskToOri(long instance, boolean resize);
    public static native void nativeSetEnableMaxDetectNum(long instance, int num);
    public static native void nativeSetEnableResizeMaskToOri(long instance, boolean resize);
}
