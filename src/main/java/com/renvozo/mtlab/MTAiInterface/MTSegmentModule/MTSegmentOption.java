/*
 * Gathers segmentation settings in Java fields and per-mode arrays, then copies them into native
 * code through a handle created in the constructor and destroyed in finalize. Each array has
 * MTSegmentModuleMode_MAX_NUM slots indexed by mode ordinal, and the lower-case setters only write
 * those arrays. syncOption() sends the global mode, flagged SetMode values, the option mask and
 * the first-frame flag to this object's handle. syncOption(long) sends the mask, size, threshold,
 * flags and all arrays to a given handle. SetSegmentPrecision and SetShaderFilePath instead call
 * native at once.
 */
package com.renvozo.mtlab.MTAiInterface.MTSegmentModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分割模块的option配置
 */
public class MTSegmentOption extends MTAiEngineOption {

    public static final int COMPUTE_TYPE_CPU = 0;
    public static final int COMPUTE_TYPE_GPU = 1;
    public static final int COMPUTE_TYPE_GPU_SP = 2;
    public static final int COMPUTE_TYPE_HIAI_NPU = 5;
    public static final int COMPUTE_TYPE_OPENCL = 6;
    public static final int COMPUTE_TYPE_CPU_FP16 = 7;
    public static final int COMPUTE_TYPE_AUTO = 8;

    /**
     * Marker annotation kept only in source, so it adds nothing at runtime; the COMPUTE_TYPE
     * values above are plain int codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ComputeType {
    }


    /**
     * Field initializers run before this body, so every per-mode array is already allocated with
     * MAX_NUM entries and mode already holds the HALFBODY ordinal 0, even though those fields are
     * declared further down.
     */
    public MTSegmentOption() {
        // The handle was just set to 0 by its initializer, so the check passes and a native
        // instance is requested every time.
        if (0 == mNativeInstance) {
            MTAiEngineNativeBase.handleUnsatisfiedLinkError(new Runnable() {
                @Override
                public void run() {
                    mNativeInstance = nativeCreateInstance();
                }
            });
        }
        // All seven per-mode arrays share one length, so a single loop fills them; this block
        // matches the reset in clearOption and the two should change together.
        for (int i = 0; i < useOptFlowArray.length; i++) {
            useOptFlowArray[i] = false;
            enableMaskMapArray[i] = false;
            maskMapDataArray[i] = MASK_MAPDATA_DEFAULT_VALUE;
            neuralFrameArray[i] = NEURALFRAME_DEFAULT_VALUE;
            intervalFrameArray[i] = INTERVALFRAME_DEFAULT_VALUE;
            optFlowThresholdFrameArray[i] = OPTFLOWTHRESHOLD_DEFAULT_VALUE;
            mergeByAlphaArray[i] = MERGEBYALPHA_DEFAULT_VALUE;
        }

        // Optical flow starts on only for HALFBODY, HAIR and SKY, that is slots 0, 2 and 5; every
        // other slot stays false.
        useOptFlowArray[MTSegmentModuleMode.MTSegmentModuleMode_HALFBODY.ordinal()] = true;
        useOptFlowArray[MTSegmentModuleMode.MTSegmentModuleMode_HAIR.ordinal()] = true;
        useOptFlowArray[MTSegmentModuleMode.MTSegmentModuleMode_SKY.ordinal()] = true;
        // Every modeArray slot starts at mode, which is 0 here, and no slot is flagged, so the
        // first syncOption sends only the global mode.
        for (int i = 0; i < modeArray.length; i++) {
            modeArray[i] = mode;
            needSetModeArray[i] = false;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // The superclass finalizer still runs from the finally block if the native destroy call
        // throws.
        try {
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    /**
     * syncOption, clearOption and the two direct native setters use this handle, while
     * syncOption(long) uses the handle passed to it instead.
     */
    public long mNativeInstance = 0;

    /**
     * 分割模块的模式类型
     */
    public enum MTSegmentModuleMode {

        /**
         * 半身的分割
         */
        MTSegmentModuleMode_HALFBODY,
        /**
         * 全身的分割
         */
        MTSegmentModuleMode_WHOLEBODY,
        /**
         * 头发分割
         */
        MTSegmentModuleMode_HAIR,
        /**
         * 人脸部分割
         */
        MTSegmentModuleMode_FACIAL,
        /**
         * 皮肤分割
         */
        MTSegmentModuleMode_SKIN,
        /**
         * 天空分割
         */
        MTSegmentModuleMode_SKY,
        /**
         * CW has ordinal 6. Each constant's position is both its index into the per-mode arrays
         * and the mode number sent to native, so inserting or reordering constants moves those
         * slots; MAX_NUM sits at ordinal 17 and fixes the array length.
         */
        MTSegmentModuleMode_CW,
        /**
         * 人脸轮廓分割
         */
        MTSegmentModuleMode_FACECONTOUR,
        /**
         * 头部分割
         */
        MTSegmentModuleMode_HEAD,
        /**
         * 后台服务的人体分割
         */
        MTSegmentModuleMode_BODY_SERVER,
        /**
         * 后台服务的头发分割
         */
        MTSegmentModuleMode_HAIR_SERVER,
        /**
         * 后台服务的天空分割
         */
        MTSegmentModuleMode_SKY_SERVER,
        /**
         * 后台服务的皮肤分割
         */
        MTSegmentModuleMode_SKIN_SERVER,
        /**
         * 后台服务的头部分割
         */
        MTSegmentModuleMode_HEAD_SERVER,

        /**
         * 眉形
         */
        MTSegmentModuleMode_BROWSEG,

        /**
         * 衣服
         */
        MTSegmentModuleMode_CLOTH,

        /**
         * 多目标分割
         */
        MTSegmentModuleMode_MUTI,

        /**
         * 哨兵, 最大MODE数作为标记，该类型不用来实际设置分割模式.
         */
        MTSegmentModuleMode_MAX_NUM
    }

    /**
     * 分割模块的精度类型
     */
    public enum MTSegmentModulePrecision {

        /**
         * 普通精度
         */
        MTSegmentModulePrecision_NORMAL,
        /**
         * 高精度
         */
        MTSegmentModulePrecision_HIGH
    }

    @Override
    public int detectorType() {
        return 4;
    }

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    @Override
    public void syncOption() {

        // The global mode goes out first, then each slot flagged by SetMode is sent with its
        // index, so per-mode values arrive after the global one. For example, after SetMode(HAIR,
        // 1) only index 2 is sent, with value 1.
        nativeSetMode(mNativeInstance, mode);
        for (int i = 0; i < needSetModeArray.length; i++) {
            if (needSetModeArray[i]) {
                nativeSetEachMode(mNativeInstance, i, modeArray[i]);
            }
        }
        // needSetModeArray is not cleared after sending, so flagged slots are sent again on every
        // later sync until clearOption resets them.
        nativeSetOption(mNativeInstance, option);
        nativeSetFstFrameInit(mNativeInstance, isFstFrameInit);

    }

    public void syncOption(long nativeInstance) {
        // The option mask goes first, then the scalar settings, then each per-mode array whole,
        // all to the handle passed in rather than mNativeInstance. The mode, the SetMode values
        // and isFstFrameInit are not part of this sync.
        nativeEnableDetectSegment(nativeInstance, option);

        nativeSetMaskSize(nativeInstance, maskWidth, maskHeight);

        nativeSetBinaryThreshold(nativeInstance, binaryThreshold);

        nativeSetGLSync(nativeInstance, useGLSync);

        // Each array goes across with all 17 entries, one per mode ordinal, including modes whose
        // bits are not set in option.
        nativeSetOptFlow(nativeInstance, useOptFlowArray);

        nativeSetEnableFaceCrop(nativeInstance, enableFaceCrop);

        nativeSetDebugMerge(nativeInstance, debugMerge);

        nativeSetMaskMap(nativeInstance, enableMaskMapArray);

        nativeSetMaskMapData(nativeInstance, maskMapDataArray);

        nativeSetNeuralFrame(nativeInstance, neuralFrameArray);

        nativeSetIntervalFrame(nativeInstance, intervalFrameArray);

        nativeSetOptFlowThreshold(nativeInstance, optFlowThresholdFrameArray);

        nativeSetMergeByAlpha(nativeInstance, mergeByAlphaArray);
    }

    @Override
    public void clearOption() {
        // The option mask is zeroed and the native copy cleared before the Java fields are reset;
        // the native handle itself stays in place.
        option = 0;

        nativeClearOption(mNativeInstance);

        maskWidth = 0;

        maskHeight = 0;

        // mode must be reset before the loop below, because that loop copies it into every
        // modeArray slot, giving 0 in each.
        mode = MTSegmentModuleMode.MTSegmentModuleMode_HALFBODY.ordinal();

        binaryThreshold = -1;

        useGLSync = false;

        isFstFrameInit = false;

        enableFaceCrop = true;

        debugMerge = false;

        // These are the same per-mode defaults the constructor sets: for instance,
        // neuralFrameArray becomes 2 and intervalFrameArray 20 in every slot. Optical flow is then
        // turned back on for slots 0, 2 and 5.
        for (int i = 0; i < useOptFlowArray.length; i++) {
            useOptFlowArray[i] = false;
            enableMaskMapArray[i] = false;
            maskMapDataArray[i] = MASK_MAPDATA_DEFAULT_VALUE;
            neuralFrameArray[i] = NEURALFRAME_DEFAULT_VALUE;
            intervalFrameArray[i] = INTERVALFRAME_DEFAULT_VALUE;
            optFlowThresholdFrameArray[i] = OPTFLOWTHRESHOLD_DEFAULT_VALUE;
            mergeByAlphaArray[i] = MERGEBYALPHA_DEFAULT_VALUE;
        }
        useOptFlowArray[MTSegmentModuleMode.MTSegmentModuleMode_HALFBODY.ordinal()] = true;
        useOptFlowArray[MTSegmentModuleMode.MTSegmentModuleMode_HAIR.ordinal()] = true;
        useOptFlowArray[MTSegmentModuleMode.MTSegmentModuleMode_SKY.ordinal()] = true;
        // Clearing every needSetModeArray flag stops syncOption from resending earlier SetMode
        // values.
        for (int i = 0; i < modeArray.length; i++) {
            modeArray[i] = mode;
            needSetModeArray[i] = false;
        }
    }

    /**
     * 代表没有选项可以启动.
     */
    public final static long MT_SEGMENT_ENABLE_NONE = 0x0;

    /**
     * 开启半身模块
     */
    public final static long MT_SEGMENT_ENABLE_HALF_BODY = 0x1;

    /**
     * 开启全身模块
     */
    public final static long MT_SEGMENT_ENABLE_WHOLE_BODY = 0x2;

    /**
     * 开启头发板块
     */
    public final static long MT_SEGMENT_ENABLE_HAIR = 0x4;

    /**
     * 开启皮肤板块
     */
    public final static long MT_SEGMENT_ENABLE_SKIN = 0x8;

    /**
     * 开启天空板块
     */
    public final static long MT_SEGMENT_ENABLE_SKY = 0x10;

    /**
     * 开启cw板块
     */
    public final static long MT_SEGMENT_ENABLE_CW = 0x20;

    /**
     * 开启faceContour板块
     */
    public final static long MT_SEGMENT_ENABLE_FACECONTOURSKIN = 0x40;

    /**
     * 开启 FACECONTOURBACKGROUD 背景
     */
    public final static long MT_SEGMENT_ENABLE_FACECONTOURBACKGROUD = 0x80;


    /**
     * 开启 FACIAL_BACKGROUND
     */
    public final static long MT_SEGMENT_ENABLE_FACIAL_BACKGROUND = 0x100;

    /**
     * 开启 MT_SEGMENT_ENABLE_FACIAL_FACESKIN
     */
    public final static long MT_SEGMENT_ENABLE_FACIAL_FACESKIN = 0x200;

    /**
     * 开启 MT_SEGMENT_ENABLE_FACIAL_BROW
     */
    public final static long MT_SEGMENT_ENABLE_FACIAL_BROW = 0x400;

    /**
     * 开启 MT_SEGMENT_ENABLE_FACIAL_EYE
     */
    public final static long MT_SEGMENT_ENABLE_FACIAL_EYE = 0x800;

    /**
     * 开启 MT_SEGMENT_ENABLE_FACIAL_NOSE
     */
    public final static long MT_SEGMENT_ENABLE_FACIAL_NOSE = 0x1000;

    /**
     * 开启 MT_SEGMENT_ENABLE_FACIAL_LIP
     */
    public final static long MT_SEGMENT_ENABLE_FACIAL_LIP = 0x2000;

    /**
     * 开启 MT_SEGMENT_ENABLE_FACIAL_TEETH
     */
    public final static long MT_SEGMENT_ENABLE_FACIAL_TEETH = 0x4000;

    /**
     * 开启 MT_SEGMENT_ENABLE_FACIAL_PUPILLA
     */
    public final static long MT_SEGMENT_ENABLE_FACIAL_PUPILLA = 0x8000;

    /**
     * 开启 MT_SEGMENT_ENABLE_FACIAL_GLASSES
     */
    public final static long MT_SEGMENT_ENABLE_FACIAL_GLASSES = 0x10000;

    /**
     * 开启 MT_SEGMENT_ENABLE_FACIAL_BEARD
     */
    public final static long MT_SEGMENT_ENABLE_FACIAL_BEARD = 0x20000;

    /**
     * 开启 MT_SEGMENT_ENABLE_HEAD
     */
    public final static long MT_SEGMENT_ENABLE_HEAD = 0x40000;


    /**
     * 是否依赖外部分割的mask，即不需要内部分割
     * 如果不依赖，则需要输入原始BGRA算法内部做分割.
     */
    public final static long MT_SEGMENT_ENABLE_DEPEND_OUTSIDE = 0x100000;


    /**
     * 是否输出segment内mask相同size.
     */
    public final static long MT_SEGMENT_ENABLE_OUTPUTMASK_SOURCESIZE = 0x80000;

    /**
     * 开启耗时统计
     */
    public final static long MT_SEGMENT_ENABLE_TIME = 0x8000000;


    /**
     * 开启眉形模块.
     */
    public final static long MT_SEGMENT_ENABLE_BROWSEG = 0x4000000;


    /**
     * 开启服装模块.
     */
    public final static long MT_SEGMENT_ENABLE_CLOTH = 0x10000000;


    /**
     * 开启synthetic多目标模块.
     */
    public final static long MT_SEGMENT_ENABLE_MUTI_BODY = 0x20000000;

    /**
     * 开启synthetic多目标头发模块.
     */
    public final static long MT_SEGMENT_ENABLE_MUTI_HAIR = 0x80000000L;

    /**
     * 开启synthetic多目标皮肤模块.
     */
    public final static long MT_SEGMENT_ENABLE_MUTI_SKIN = 0x40000000L;

    /**
     * 开启synthetic多目标服装模块.
     */
    public final static long MT_SEGMENT_ENABLE_MUTI_CLOTH = 0x100000000L;

    /**
     * 配置模块的enum定义
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }

    /**
     * The constructor and clearOption write these defaults into every slot, so changing one here
     * changes both.
     */
    private static final float MASK_MAPDATA_DEFAULT_VALUE = 0.4f;
    private static final int NEURALFRAME_DEFAULT_VALUE = 2;
    private static final int INTERVALFRAME_DEFAULT_VALUE = 20;
    private static final float OPTFLOWTHRESHOLD_DEFAULT_VALUE = 100f;
    private static final float MERGEBYALPHA_DEFAULT_VALUE = 0.95f;

    /**
     * Each array has one slot per mode ordinal, 17 in all, and needSetModeArray marks which
     * modeArray slots syncOption sends. Passing MTSegmentModuleMode_MAX_NUM to any setter below
     * indexes slot 17 and throws ArrayIndexOutOfBoundsException.
     */
    public int[] modeArray = new int[MTSegmentModuleMode.MTSegmentModuleMode_MAX_NUM.ordinal()];
    public boolean[] needSetModeArray = new boolean[MTSegmentModuleMode.MTSegmentModuleMode_MAX_NUM.ordinal()];
    public boolean[] useOptFlowArray = new boolean[MTSegmentModuleMode.MTSegmentModuleMode_MAX_NUM.ordinal()];
    public boolean[] enableMaskMapArray = new boolean[MTSegmentModuleMode.MTSegmentModuleMode_MAX_NUM.ordinal()];
    public float[] maskMapDataArray = new float[MTSegmentModuleMode.MTSegmentModuleMode_MAX_NUM.ordinal()];
    public int[] neuralFrameArray = new int[MTSegmentModuleMode.MTSegmentModuleMode_MAX_NUM.ordinal()];
    public int[] intervalFrameArray = new int[MTSegmentModuleMode.MTSegmentModuleMode_MAX_NUM.ordinal()];
    public float[] optFlowThresholdFrameArray = new float[MTSegmentModuleMode.MTSegmentModuleMode_MAX_NUM.ordinal()];
    /**
     * merge box 到全局时 alpha融合的结果.
     */
    public float[] mergeByAlphaArray = new float[MTSegmentModuleMode.MTSegmentModuleMode_MAX_NUM.ordinal()];

    /**
     * 配置操作
     *
     * @param mode 开启对应的模块.
     */
    public void SetMode(MTSegmentModuleMode mode, int enableblend) {
        // Records the value for one mode and flags its slot; native sees it only at the next
        // syncOption(), which sends it after the global mode.
        int ordinal = mode.ordinal();
        this.modeArray[ordinal] = enableblend;
        this.needSetModeArray[ordinal] = true;
    }

    /**
     * 配置操作
     *
     * @param mode 开启对应的模块.
     */
    public void SetSegmentPrecision(MTSegmentModuleMode mode, MTSegmentModulePrecision enableblend) {
        int ordinal = mode.ordinal();
        // The value goes to native at once through mNativeInstance, with both the mode and the
        // precision passed as ordinals, NORMAL being 0 and HIGH 1. No Java field keeps it, so
        // neither sync method sends it again.
        nativeSetSegmentPrecision(mNativeInstance, ordinal, enableblend.ordinal());
    }

    /**
     * 配置操作
     *
     * @param mode 开启对应的模块.
     */
    public void SetShaderFilePath(MTSegmentModuleMode mode, String filePath) {
        int ordinal = mode.ordinal();
        // Like precision, the path goes to native immediately for the mode's ordinal and is not
        // stored in Java.
        nativeSetShaderFilePath(mNativeInstance, ordinal, filePath);
    }

    /**
     * 配置操作
     *
     * @param enable 开启对应的模块
     * @param magic  分割模块的模式类型
     */
    public void setOptFlow(MTSegmentModuleMode magic, boolean enable) {
        int ordinal = magic.ordinal();
        // Only updates the array; the change reaches native at the next syncOption(long).
        this.useOptFlowArray[ordinal] = enable;
    }


    /**
     * 配置操作
     *
     * @param enable 开启对应的模块
     * @param magic  分割模块的模式类型
     */
    public void setMaskMap(MTSegmentModuleMode magic, boolean enable) {
        int ordinal = magic.ordinal();
        // Same pattern as setOptFlow: the flag waits in enableMaskMapArray until syncOption(long).
        this.enableMaskMapArray[ordinal] = enable;
    }

    /**
     * 配置操作
     *
     * @param magic    分割模块的模式类型
     * @param maskdata 多背景的使用比例
     */
    public void setMaskMapData(MTSegmentModuleMode magic, float maskdata) {
        int ordinal = magic.ordinal();
        // Stored per mode with a default of 0.4 and sent with the whole array by syncOption(long).
        this.maskMapDataArray[ordinal] = maskdata;
    }

    /**
     * 配置操作
     *
     * @param magic      分割模块的模式类型
     * @param mergeAlpha alpha 融合系数
     */
    public void setMergeByAlpha(MTSegmentModuleMode magic, float mergeAlpha) {
        int ordinal = magic.ordinal();
        // Default 0.95 per mode; the value is stored without a range check.
        this.mergeByAlphaArray[ordinal] = mergeAlpha;
    }

    /**
     * 配置操作
     *
     * @param magic      分割模块的模式类型
     * @param frameCount 多少帧识别一次
     */
    public void setNeuralFrame(MTSegmentModuleMode magic, int frameCount) {
        int ordinal = magic.ordinal();
        // Default 2 per mode; the int is stored as given, with no check for zero or negative
        // counts.
        this.neuralFrameArray[ordinal] = frameCount;
    }

    /**
     * 配置操作
     *
     * @param magic      分割模块的模式类型
     * @param frameCount 多少帧进行交替一次
     */
    public void setIntervalFrame(MTSegmentModuleMode magic, int frameCount) {
        int ordinal = magic.ordinal();
        // Default 20 per mode, stored without checks and sent by syncOption(long).
        this.intervalFrameArray[ordinal] = frameCount;
    }


    /**
     * 配置操作
     *
     * @param magic            分割模块的模式类型
     * @param optFlowThreshold 进行光流微调的阈值
     */
    public void setOptFlowThreshold(MTSegmentModuleMode magic, float optFlowThreshold) {
        int ordinal = magic.ordinal();
        // Default 100 per mode; like the other setters, it writes only the Java array.
        this.optFlowThresholdFrameArray[ordinal] = optFlowThreshold;
    }

    /***************************native********************************/
    public native static long nativeCreateInstance();

    public native static void nativeDestroyInstance(long nativeInstance);

    public native static void nativeSetMode(long nativeInstance, int settings);

    /**
     * index is the mode ordinal taken from the loop over needSetModeArray.
     */
    public native static void nativeSetEachMode(long nativeInstance, int index, int settings);

    public native static void nativeSetMaskSize(long nativeInstance, int width, int height);

    public native static void nativeSetBinaryThreshold(long nativeInstance, int threshold);

    public native static void nativeEnableDetectSegment(long nativeInstance, long settings);

    public native static void nativeSetGLSync(long nativeInstance, boolean sync);

    /**
     * This and the other array setters below receive arrays indexed by mode ordinal.
     */
    public native static void nativeSetOptFlow(long nativeInstance, boolean[] enables);

    public native static void nativeSetOption(long nativeInstance, long settings);

    /**
     * magic is the mode ordinal and precision the MTSegmentModulePrecision ordinal.
     */
    public native static void nativeSetSegmentPrecision(long nativeInstance, int magic, int precision);

    public native static void nativeSetShaderFilePath(long nativeInstance, int magic, String filePath);

    public native static void nativeSetEnableFaceCrop(long nativeInstance, boolean enable);

    public native static void nativeSetDebugMerge(long nativeInstance, boolean enable);

    public native static void nativeSetMaskMap(long nativeInstance, boolean[] enables);

    public native static void nativeSetMaskMapData(long nativeInstance, float[] maskdatas);

    public native static void nativeSetFstFrameInit(long nativeInstance, boolean initSegSucc);

    public native static void nativeSetNeuralFrame(long nativeInstance, int[] frameCounts);

    public native static void nativeSetIntervalFrame(long nativeInstance, int[] frameCounts);

    public native static void nativeSetOptFlowThreshold(long nativeInstance, float[] thresholds);

    /**
     * Receives mergeByAlphaArray from syncOption(long).
     */
    public native static void nativeSetMergeByAlpha(long nativeInstance, float[] thresholds);
    /*****************************************************************/

    /**
     * 分割模式
     */
    public int mode = MTSegmentModuleMode.MTSegmentModuleMode_HALFBODY.ordinal();

    /**
     * 掩码宽
     */
    public int maskWidth = 0;

    /**
     * 掩码高
     */
    public int maskHeight = 0;

    /**
     * 前景人像分类阈值，如果超过0~255之间为二值化后处理，如果默认为-1则不进行后处理输出.
     */
    public int binaryThreshold = -1;

    /**
     * 设置是否使用 GLSync.
     */
    public boolean useGLSync = false;

    /**
     * 设置是否强制方法开起第一帧进行分割成功.
     */
    public boolean isFstFrameInit = false;


    /**
     * 设置是否进行人脸区域的裁剪.
     */
    public boolean enableFaceCrop = true;


    /**
     * 设置是否开启 merge box到大图的debug调试.
     */
    public boolean debugMerge = false;

    /*****************************native********************************/

    public native static void nativeClearOption(long nativeInstance);
    /*****************************native********************************/
}
