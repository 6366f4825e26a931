/*
 * Holds DL3D settings, an option bit mask plus a speed level, a video-model flag and a rigging
 * flag, and pushes them to native code by handle. The constructor creates this object's own native
 * instance and finalize destroys it. syncOption() sends only the mask to that handle.
 * syncOption(long) writes the mask to a caller-supplied handle, then fetches a sub-handle from it
 * and writes the three other settings there.
 */
package com.renvozo.mtlab.MTAiInterface.MTDL3DModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTDL3DOption extends MTAiEngineOption {

    public static final long MT_DL3D_ENABLE_NONE = (0);

    /**
     * Bits 0 to 4 combine by OR, so NET | MESH | RIGGING gives 1 | 2 | 16 = 19.
     */
    public static final long MT_DL3D_ENABLE_NET = (1 << 0);
    public static final long MT_DL3D_ENABLE_MESH = (1 << 1);
    public static final long MT_DL3D_ENABLE_TIME = (1 << 2);               //是否打印时间统计
    public static final long MT_DL3D_ENABLE_DEPEND_OUTSIDE_FACE = (1 << 3);
    public static final long MT_DL3D_ENABLE_RIGGING = (1 << 4);

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }
    /**
     * Sent to the sub-handle by syncOption(long) separately from the MT_DL3D_ENABLE_RIGGING bit in
     * the mask; nothing in this class keeps the two in step.
     */
    public boolean bRigging = false; // whether to open rigging features

    /**
     * Speed levels run from 0 to 7 in this order, and DL3DSpeed starts at and resets to
     * MTDL3D_ACCURATE (7).
     */
    public static final int MTDL3D_SUPERULTRAFAST = 0;
    public static final int MTDL3D_ULTRAFAST = 1;
    public static final int MTDL3D_ULTRAFASTV1 = 2;
    public static final int MTDL3D_ULTRAFASTV2 = 3;
    public static final int MTDL3D_ULTRAFASTV3 = 4;
    public static final int MTDL3D_FAST = 5;
    public static final int MTDL3D_NORMAL = 6;
    public static final int MTDL3D_ACCURATE = 7;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DL3DSpeedParas {
    }
    @DL3DSpeedParas
    public int DL3DSpeed = MTDL3D_ACCURATE;

    //使用视频模型检测
    public boolean UseImageVideoOnly = false;

    public long mNativeInstance = 0;

    public MTDL3DOption() {
        if (0 == mNativeInstance) {
            mNativeInstance = nativeCreateInstance();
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

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    @Override
    public void syncOption() {
        nativeSetOption(mNativeInstance, option);
    }

    // Reset to NONE
    @Override
    public void clearOption() {
        this.option = MT_DL3D_ENABLE_NONE;
        nativeClearOption(mNativeInstance);
        this.DL3DSpeed = MTDL3D_ACCURATE;
        this.UseImageVideoOnly = false;
        this.bRigging = false;
    }

    public void syncOption(long detectorSelfOption) {
        // The mask goes to the outer handle first; the speed, video and rigging values then go to
        // the sub-handle that nativeGetDL3DModuleOptionInstance returns for it, not to
        // detectorSelfOption itself.
        nativeEnableDL3D(detectorSelfOption, this.option);

        long detectorSelfSubOption = nativeGetDL3DModuleOptionInstance(detectorSelfOption);

        nativeSetDL3DSpeed(detectorSelfSubOption, this.DL3DSpeed);
        nativeSetUseImageVideoOnly(detectorSelfSubOption, this.UseImageVideoOnly);
        nativeSetRigging(detectorSelfSubOption,this.bRigging);
    }

    public static native void nativeSetOption(long instance, long optionParam);

    public static native void nativeSetDL3DSpeed(long instance, int DL3DSpeed);

    public static native void nativeSetUseImageVideoOnly(long instance, boolean UseImageVideoOnly);

    public static native void nativeSetRigging(long instance,boolean rigging);

    public static native void nativeEnableDL3D(long instance, long optionParam);

    public static native long nativeGetDL3DModuleOptionInstance(long instance);

    public static native long nativeCreateInstance();

    public static native void nativeDestroyInstance(long instance);

    public static native void nativeClearOption(long instance);

    @Override
    public int detectorType() {
        return 24;
    }
}
