/*
 * Holds the settings for native anchor generation: an option bit mask plus a detection threshold,
 * a match threshold, an anchor count and a scale. Construction creates a native instance kept in
 * mNativeInstance until finalize destroys it. syncOption() writes the mask and all four tuning
 * values to that own instance, while syncOption(long) sends only the mask to a handle it is given.
 * clearOption restores the defaults in Java and clears the own native instance; the restored
 * values reach native code only on the next syncOption().
 */
package com.renvozo.mtlab.MTAiInterface.MTAnchorGenerationModule;

import androidx.annotation.LongDef;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTAnchorGenerationOption extends MTAiEngineOption {
    public long mNativeInstance = 0;

    /**
     * 无锚点能力.
     */
    public static final long MT_ANCHOR_GENERATION_ENABLE_NONE = 0x00;

    /**
     * 锚点生成能力.
     */
    public static final long MT_ANCHOR_GENERATION_ENABLE_GENERATION = 0x01;

    /**
     * 锚点生成能力 重新生成第一个锚点 仅判断锚点个数.
     */
    public static final long MT_ANCHOR_GENERATION_ENABLE_REGENERATION = 0x02;

    /**
     * 锚点匹配能力.
     */
    public static final long MT_ANCHOR_GENERATION_ENABLE_MATCH = 0x04;

    /**
     * 锚点计时能力.
     */
    public static final long MT_ANCHOR_GENERATION_ENABLE_TIME = 0x08;

    /**
     * 锚点检测阈值.
     */
    public float anchor_detectionThreshold = 0.83f;
    /**
     * 匹配锚点阈值.
     */
    public float anchor_matchThreshold = 0.3f;
    /**
     * 置信度选取前三的锚点，仅判断anchor个数.
     */
    public int anchor_num = 3;
    /**
     * 生成锚点相对于原图大小的比值.
     */
    public float anchor_scale = 0.0625f;

    /**
     * Flags combine with OR; generation with matching and timing is 0x01 | 0x04 | 0x08 = 0x0D.
     */
    @LongDef(flag = true, value = {
            MT_ANCHOR_GENERATION_ENABLE_NONE,
            MT_ANCHOR_GENERATION_ENABLE_GENERATION,
            MT_ANCHOR_GENERATION_ENABLE_REGENERATION,
            MT_ANCHOR_GENERATION_ENABLE_MATCH,
            MT_ANCHOR_GENERATION_ENABLE_TIME,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }

    /**
     * 构造方法，进行属性初始化.
     **/
    public MTAnchorGenerationOption() {
        // The handle is still 0 from its initializer here, so every construction creates a native
        // instance.
        if (mNativeInstance == 0) {
            mNativeInstance = nativeCreateInstance();
        }
    }

    @Override
    public void clearOption() {
        // These values duplicate the field initializers and must be kept in step with them, so
        // that a reset matches a fresh object.
        anchor_detectionThreshold = 0.83f;
        anchor_matchThreshold = 0.3f;
        anchor_num = 3;
        anchor_scale = 0.0625f;
        this.option = 0;
        nativeClearOption(mNativeInstance);
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // The finally block makes super.finalize run even if the native destroy throws.
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    public void syncOption(long nativeInstance) {
        // Only the mask is sent to the given handle; the thresholds, count and scale go only to
        // the own instance in syncOption().
        nativeEnableAnchorGeneration(nativeInstance, this.option);
    }

    @Override
    public void syncOption() {
        // The mask is written first, then each tuning value; all writes target mNativeInstance.
        nativeSetOption(mNativeInstance, this.option);
        nativeSetAnchorDetectionThreshold(mNativeInstance, anchor_detectionThreshold);
        nativeSetAnchorMatchThreshold(mNativeInstance, anchor_matchThreshold);
        nativeSetAnchorNum(mNativeInstance, anchor_num);
        nativeSetAnchorScale(mNativeInstance, anchor_scale);
    }


    public static native long nativeCreateInstance();

    public static native void nativeDestroyInstance(long nativeInstance);

    public static native void nativeSetOption(long nativeInstance, long option);

    public static native void nativeClearOption(long nativeInstance);

    public static native void nativeEnableAnchorGeneration(long nativeInstance, long option);


    public static native void nativeSetAnchorDetectionThreshold(long nativeInstance, float threshold);

    public static native void nativeSetAnchorMatchThreshold(long nativeInstance, float threshold);

    public static native void nativeSetAnchorNum(long nativeInstance, int num);

    public static native void nativeSetAnchorScale(long nativeInstance, float scale);

    @Override
    public int detectorType() {
        return 19;
    }
}
