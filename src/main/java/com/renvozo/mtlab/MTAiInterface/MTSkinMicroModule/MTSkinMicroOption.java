/*
 * Keeps skin micro detection flags in the inherited option bit mask, plus a definition threshold
 * and two int arrays, and pushes them to native code. The object owns a native handle made in the
 * constructor and destroyed in finalize. syncOption() copies only the mask into that handle, while
 * syncOption(long) sends the mask and all three extra settings to an engine handle, so those
 * settings reach an engine only through the second form.
 */
package com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//SkinMicro flag
public class MTSkinMicroOption extends MTAiEngineOption {
    public long mNativeInstance = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }

    /**
     * The flags below are listed out of bit order but are distinct single bits from 0x1 to
     * 0x10000, so they combine by OR: PORES | BLACKHEADS = 0x4 | 0x8 = 0xC.
     */
    public static final long MT_SKINMICRO_ENABLE_NONE = 0;
    //隐形卸妆
    public static final long MT_SKINMICRO_ENABLE_RESIDUE_MAKEUP = 0x1;
    //隐形柔纯
    public static final long MT_SKINMICRO_ENABLE_RESIDUE_FIBER = 0x2;
    //色素沉着、血红
    public static final long MT_SKINMICRO_ENABLE_PIGMENT = 0x10L;
    //水油平衡、油光
    public static final long MT_SKINMICRO_ENABLE_WATEROIL = 0x20L;
    //敏感、丘疹、脓疱
    public static final long MT_SKINMICRO_ENABLE_SENSITIVE = 0x40L;
    //防晒、UVI 是否需要防晒 UVI 强度
    public static final long MT_SKINMICRO_ENABLE_SUNSCREEN_JUDGE = 0x80L;
    public static final long MT_SKINMICRO_ENABLE_SUNSCREEN_VALUE = 0x100L;
    //角质层
    public static final long MT_SKINMICRO_ENABLE_SKIN_CELL = 0x400L;
    //含黄量、R(b/x)、色泽值
    public static final long MT_SKINMICRO_ENABLE_RBXX = 0x2000L;
    public static final long MT_SKINMICRO_ENABLE_RBXB = 0x1000L;
    public static final long MT_SKINMICRO_ENABLE_RBXR = 0x800L;
    //肤色等级
    public static final long MT_SKINMICRO_ENABLE_COMPLEXION_GRADE = 0x200L;
    //毛孔粗大
    public static final long MT_SKINMICRO_ENABLE_PORES = 0x4L;
    //黑头粉刺
    public static final long MT_SKINMICRO_ENABLE_BLACKHEADS = 0x8L;
    //皮肤清晰度
    public static final long MT_SKINMICRO_ENABLE_DEFINITION = 0x8000L;
    //T区出油
    public static final long MT_SKINMICRO_ENABLE_OIL = 0x4000L;
    public static final long MT_SKINMICRO_ENABLE_TIME = 0x10000L;

    /**
     * Starts at 0.145 and reaches an engine only when syncOption(long) runs.
     */
    public float definition_threshold = 0.145f;
    /**
     * Both arrays start as null and are passed to native exactly as they stand, null included.
     */
    public int[] vol_data;
    public int[] water_data;

    public MTSkinMicroOption(){
        if (mNativeInstance == 0)
            mNativeInstance = nativeCreateInstance();
    }

    @Override
    public int detectorType(){
        return 20;
    }

    @Override
    public void syncOption(){
        nativeSetOption(mNativeInstance,option);
    }

    /**
     * Order is mask, then threshold, then the two arrays, each sent to the same engine handle.
     */
    public void syncOption(long engineInstance){
        nativeEnableDetectSkinMicro(engineInstance, option);
        nativeSetDefinitionThreshold(engineInstance, definition_threshold);
        nativeSetVolData(engineInstance, vol_data);
        nativeSetWaterData(engineInstance, water_data);
    }

    @Override
    public void clearOption(){
        // Only the mask is reset, on both the Java and native side; definition_threshold, vol_data
        // and water_data keep whatever was set.
        option = 0;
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

    public native static long nativeCreateInstance();

    public native static void nativeDestroyInstance(long instance);

    public native static void nativeSetOption(long instance, long option);

    public native static void nativeEnableDetectSkinMicro(long instance, long option);

    public static native void nativeSetDefinitionThreshold(long instance, float threshold);

    public static native void nativeSetVolData(long instance, int[] data);

    public static native void nativeSetWaterData(long instance, int[] data);

    public native static void nativeClearOption(long instance);
}
