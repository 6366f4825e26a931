/*
 * Wraps a native real-time beauty and filter engine behind one handle, nativeInstance, which the
 * constructor creates with nCreate and which every later call passes back to a native method.
 * Settings live in public Java objects (config, mask textures, per-face and common parameters,
 * splice filter data) that callers edit in place and then push with the matching flush or set
 * method; getters either return those same objects or first have native code fill them. Enum
 * choices cross the boundary as ordinals, except the external data type, which is mapped to
 * explicit codes 1 to 6. Compact beauty data addresses returned by native code are tracked in a
 * synchronized list until they are handed back to the engine or freed. The expected order is
 * construct, init, load configs and feed frame data, render, then release.
 */
package com.renvozo.core;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 实时美颜特效渲染引擎接口类
 */
@Keep
public class MTRtEffectRender {
    /**
     * Log tag for the unknown data type messages written by both setExternalData and
     * setExternalTexture.
     */
    public static final String TAG = "lier_MTRtEffectRender";

    /**
     * Handle returned by nCreate and passed as the first argument of every native call; it stays 0
     * only until the constructor assigns it, and if nCreate fails twice the constructor throws, so
     * no object holds 0.
     */
    public long nativeInstance = 0;

    /**
     * Edited in place by callers; the engine sees changes only after flushRtEffectMaskTexture.
     */
    public RtEffectMaskTexture mRtEffectMaskTexture = new RtEffectMaskTexture();
    /**
     * Edited in place by callers (getRtEffectConfig returns this same object); changes reach the
     * engine only through flushRtEffectConfig.
     */
    public RtEffectConfig mRtEffectConfig = new RtEffectConfig();

    /* 美型部分属性 */
    public AnattaParameter mAnattaParameter = new AnattaParameter();
    /**
     * Ten slots, each filled by the constructor; setAnattaParameterForFace and
     * getAnattaParameterForFace pass the whole array to native code at once.
     */
    public AnattaParameter[] mAnattaParameterForFace = new AnattaParameter[10];

    /**
     * Filled by getCommonParameter and pushed by flushCommonParameter; both use this one shared
     * instance.
     */
    public CommonParameter mCommonParameter = new CommonParameter();

    /**
     * Sent to the engine only by flushSpliceFilterData; getSpliceFilterData returns it without any
     * native read.
     */
    public SpliceFilterData mSpliceFilterData = new SpliceFilterData();

    /**
     * Kept on the Java side as well as registered natively by setRtEffectListener.
     */
    public MTRtEffectListener mRtEffectListener;

    /* 紧凑版美颜-模糊数据的列表，用于释放 */
    public final ArrayList<Long> mCompactBeautyBlurDataList = new ArrayList<>();

    /*
        支持的平台
     */
    public enum MTRTDevicePlatformType {
        /**
         * The constructor sends ordinal() to nCreate, so declaration order is the numeric code:
         * Others is 0 and each later constant is one higher; reordering or inserting constants
         * changes what the engine receives.
         */
        Others,
        OPPO_R9s,
        OPPO_A57,
        OPPO_A57_Pilipinas,
        OPPO_R11,
        OPPO_R9sPlus,
        OPPO_a37,
        VIVO_Y66,
        VIVO_X7,
        VIVO_X9,
        OPPO_A59s,
        VIVO_x20a,
        OPPO_R17,
        OPPO_R11S,
        OPPO_A5,
        OPPO_R15,
        VIVO_X21,
        ELE_AL00
    }

    /**
     * 接入的软件类型
     */
    public enum MLabRtEffectType {
        /**
         * Sent as ordinal() to nCreate, so the first constant is 0 and order must not change.
         */
        MLabRtEffectType_NO,
        MLabRtEffectType_MYXJ,
        MLabRtEffectType_O2Cam,
        MLabRtEffectType_MTXX,
        MLabRtEffectType_BeautyPlus,
        MLabRtEffectType_EasyEditor,
    }

    public enum CropType {
        Crop_UnKnow,
        Crop_1_1,      // 1:1 比例预览
        Crop_3_4_3,    // 3:4 || 3:4:3 比例预览
        Crop_16_9_16,  // 16:9 || 9:16 比例预览
        Crop_18_9_18,  // 18:9 || 9:18 比例预览
    }

    public enum MTFilterScaleType {
        Filter_Scale_NO,
        Filter_Scale_4_3,
        Filter_Scale_16_9,
        Filter_Scale_1_1,
        Filter_Scale_FullScreen
    }

    /**
     * 目前渲染的输入数据类型
     */
    public enum MLabRtEffectFrameType {
        MLabRtEffectFrameType_VideoFrame,
        MLabRtEffectFrameType_LastFrame,
        MLabRtEffectFrameType_CaptureFrame,
        MLabRtEffectFrameType_IsolateFrame,
    }

    public void setNeedHookPMS(boolean needHookPMS) {
        nSetNeedHookPMS(nativeInstance, needHookPMS);
    }

    /**
     * RtEffect 的设备等级
     */
    public enum DeviceGrade {
        /**
         * setDeviceGrade sends ordinal(), giving 0 for Unknow, 1 for Hight, 2 for Middle and 3 for
         * Low.
         */
        DeviceGrade_Unknow,
        DeviceGrade_Hight,
        DeviceGrade_Middle,
        DeviceGrade_Low
    }

    public enum RtEffectExternDataType {
        /**
         * Not sent by ordinal: both setExternalData and setExternalTexture map Common1 to
         * FleckMask onto codes 1 to 6 in their switches, and UnKnown has no code and is only
         * logged, so a new constant needs a case in both switches.
         */
        kExternDataType_UnKnown,
        kExternDataType_Common1,
        kExternDataType_Common2,
        kExternDataType_Common3,
        kExternDataType_NevusMask,
        kExternDataType_SkinMask,
        kExternDataType_FleckMask,
    }

    /**
     * RtEffect 的配置参数
     */
    public static class RtEffectConfig {
        /**
         * Default view rectangle runs from (0, 0) to (720, 1280).
         */
        public Rect displayViewRect = new Rect(0, 0, 720, 1280);   // display_view position in window.
        public MTFilterScaleType previewRatioType = MTFilterScaleType.Filter_Scale_16_9;   ///< 输入图片的尺寸，及预览的效果
        public float filterAlpha = 0.8f;                 ///< 滤镜的强度[0,1]
        public boolean bDarkCornerEnable = false;        ///< 是否开启暗角
        public boolean bBlurAlongEnable = false;
        public boolean isFrontCamera = true;             ///< 是否是前置摄像头
        public boolean bFullMaskEnable = false;
        public MLabRtEffectFrameType frameType = MLabRtEffectFrameType.MLabRtEffectFrameType_VideoFrame; ///< 渲染数据类型
        public PointF focusPoint = new PointF(0.5f, 0.5f);     ///< 焦点位置(单位：百分比) 例如：左上角（0.0, 0.0)，右下角(1.0, 1.0)
        public float defocusDegree = 0.0f;               ///< 景深程度(0,1.0)
        public float ISO = 50.0f;                        ///< ISO
        public float ambianceAlpha = 0.0f;               ///< 氛围色的光影
        public float saturationAlpha = 0.0f;             ///< 氛围色的饱和度
        public float GrainAlpha = 0.0f;                  ///< 颗粒强度

        public boolean bNeedCompactReturnData = true;    //是否需要紧凑版美颜返回的美颜数据指针
    }

    // 美颜效果的蒙板data, detector模块数据
    public static class RtEffectMaskTexture {
        /**
         * Plain int texture handles, all 0 until a caller sets them; flushRtEffectMaskTexture
         * copies the whole object to the engine.
         */
        public int bodyMaskTexture;
        public int facialContourMaskTexture;
        public int skinMaskTexture;           // 磨皮mask
        public int hairMaskTexture;
        /**
         * Size of the skin mask, paired with skinMaskTexture above.
         */
        public int skinMaskTextureWidth;
        public int skinMaskTextureHeight;
        public int fleckFlawMaskTexture;      // 脸上斑, 瑕疵
        public int inputImageNevusMaskTexture;
    }

    public static class SpliceFilterData {
        public boolean needFreezeLastFrambuffer;
        public boolean needDrawFrame;
        public boolean needDrawTwoGrid;
    }

    /**
     * Every field is a primitive boolean, float or int, so Java defaults leave all switches false
     * and all strengths 0 until set.
     */
    public static class AnattaParameter implements Cloneable, Serializable {
        public boolean removePouchSwitch;
        public float removePouchAlpha;

        //苹果肌丰盈
        public float appleCheekFillersAlpha;

        //淡法令纹
        public float laughLineAlpha;
        public boolean laughLineSwitch;

        public boolean fleckFlawSwitch;

        //美眼
        public boolean brightEyeSwitch;
        public float brightEyeAlpha;

        //白牙
        public boolean whiteTeethSwitch;
        public float whiteTeethAlpha;

        //去黑眼圈
        public boolean tearTroughSwitch;
        public float tearTroughAlpha;

        public boolean skinToneCorrectionSwitch;

        //蓝脸变白
        public float blueFaceLightenAlpha;
        //发红变白
        public float rednessLightenAlpha;

        //亮瞳
        public float brightPupilAlpha;

        public float clearEyeAlpha;
        public float clearPupilAlpha;

        public float sharpenAlpha;
        public boolean sharpenSwitch;

        public float facialDeepenAlpha;
        //眉毛加深
        public float eyebrowDeepenAlpha;
        //眼影加深
        public float eyeshadowDeepenAlpha;
        //口红加深
        public float lipstickDeepenAlpha;
        //化妆
        public boolean makeupDeepenSwitch;
        public float hairCleanAlpha;
        public float saturationAlpha;
        public float laughLineNewAlpha;
        public boolean laughLineNewSwitch;
        //是否保护中间轮廓
        public boolean needMidBrowProtect;
        public boolean needFleckFlawMaskDetect;

        //填充
        public boolean cheekFilltersSwitch;
        public float eyeSocketFillersAlpha;
        public float chinFillersAlpha;
        public float foreheadFillersAlpha;

        /**
         * Defaults to 0 like every other int field here.
         */
        public int faceID;

        public boolean dodgeBurnSwitch;
        public float dodgeBurnAlpha;

        public boolean noiseSwitch;
        public float noiseAlpha;

        public float textureBlendAlpha;

        public boolean shadowSmoothSwitch;
        public float shadowSmoothAlpha;

        public boolean ambianceSwitch;
        public float ambianceAlpha;

        public boolean autoContrastSwitch;
        public float autoContrastAlpha;

        public boolean shadowColorSwitch;
        public float shadowColorAlpha;

        public boolean shadowLightSwitch;
        public float shadowLightAlpha;
        public boolean autoToningSwitch;
        public float autoToningAlpha;
        //skinClean
        public float skinCleanAlpha;

        public boolean blurSwitch;
        public float blurAlpha;

        public float bodyDullnessRemoveAlpha;
        public float bodyBlurAlpha;

        public float faceColorAlpha;
        public float faceColorHueAlpha;
        public boolean faceColorSwitch;

        public boolean highlightColorSwitch;
        public float highlightColorAlpha;

        public float poresRefineAlpha;
        public float acneCleanAlpha;
        public boolean acneCleanSwitch;
        public boolean shinyCleanSwitch;
        public float dullnessRemoveAlpha;

        @Override
        public AnattaParameter clone() throws CloneNotSupportedException {
            // super.clone copies each field; since every field is primitive, the copy shares no
            // mutable state with the original.
            AnattaParameter object = (AnattaParameter) super.clone();
            return object;
        }
    }

    /**
     * Three of each kind of value (switch, int, float, point, size) for engine settings that take
     * generic parameters.
     */
    public static class CommonParameter implements Cloneable, Serializable {
        public boolean bSwitch1;
        public boolean bSwitch2;
        public boolean bSwitch3;

        public int nNum1;
        public int nNum2;
        public int nNum3;

        public float fAlpha1;
        public float fAlpha2;
        public float fAlpha3;

        public PointF pPoint1;
        public PointF pPoint2;
        public PointF pPoint3;

        public PointF pSize1;
        public PointF pSize2;
        public PointF pSize3;

        /**
         * Defaults give switches true and all numbers, points and sizes zero.
         */
        public CommonParameter() {
            bSwitch1 = true;
            bSwitch2 = true;
            bSwitch3 = true;

            nNum1 = 0;
            nNum2 = 0;
            nNum3 = 0;

            fAlpha1 = 0.0f;
            fAlpha2 = 0.0f;
            fAlpha3 = 0.0f;

            // A new PointF per field and per instance, so two CommonParameter objects never start
            // out sharing a point.
            pPoint1 = new PointF(0.0f, 0.0f);
            pPoint2 = new PointF(0.0f, 0.0f);
            pPoint3 = new PointF(0.0f, 0.0f);
            pSize1 = new PointF(0.0f, 0.0f);
            pSize2 = new PointF(0.0f, 0.0f);
            pSize3 = new PointF(0.0f, 0.0f);
        }

        @Override
        public CommonParameter clone() throws CloneNotSupportedException {
            // super.clone is shallow: the six PointF fields of the copy refer to the same objects
            // as the original, so setting clone.pPoint1.x also changes the original unless a new
            // PointF is assigned first.
            CommonParameter object = (CommonParameter) super.clone();
            return object;
        }
    }

    /**
     * Callback set handed to native code through setRtEffectListener; the two reconstruct methods
     * receive raw point data as a long address plus counts and sizes.
     */
    public interface MTRtEffectListener {
        void onError(int err, String msg);

        void loadConfigFinish(boolean sucess, String msg);

        void screenCapture(boolean status);

        boolean face3DReconstruct(int index, int numPoints, int frameWidth, int frameHeight, long pointsPtr, boolean mirror, boolean setTexture);

        boolean face2DReconstruct(int index, int numPoints, long pointsPtr, int frameWidth, int frameHeight, float topPt58, float bottomPt32);
    }

    /* ------------------------------------------------------------------------------------- */
    /* -------------------------------- phase 1: constructor ---------------------------- */
    /* ------------------------------------------------------------------------------------- */

    /**
     * @param type     接入者的类型, for BeautyPlus -- MLabRtEffectType_BeautyPlus
     * @param devideType  Android 设备标识
     */
    public MTRtEffectRender(MLabRtEffectType type, MTRTDevicePlatformType devideType) {
        try {
            // Enum ordinals are the values that reach the engine here.
            nativeInstance = nCreate(type.ordinal(), devideType.ordinal());
        } catch (UnsatisfiedLinkError e) {
            // If the native library is not loaded yet, load it and retry once; a second
            // UnsatisfiedLinkError propagates out of the constructor.
            MTRtEffectConfigJNI.loadLibrary();
            nativeInstance = nCreate(type.ordinal(), devideType.ordinal());
        }

        // Filling all ten slots means the array handed to native code has no null entries.
        for (int i = 0; i < 10; ++i) {
            mAnattaParameterForFace[i] = new AnattaParameter();
        }
    }

    /* 释放列表中所有紧凑版美颜数据 */
    private void releaseCompactBeautyDataArrayList() {
        // Same lock as runCompactBeautyData and setCompactBeautyData, so freeing cannot interleave
        // with adding or handing over an address.
        synchronized (mCompactBeautyBlurDataList) {
            for (long address : mCompactBeautyBlurDataList) {
                nReleaseCompactBeautyData(nativeInstance, address);
            }
            // Clearing after freeing means a later call frees nothing a second time.
            mCompactBeautyBlurDataList.clear();
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only logs how many tracked addresses are still in the list; it frees none of them.
        if (mCompactBeautyBlurDataList.size() > 0) {
            Log.e("wfc", "MTRtEffectRender finalize: mCompactBeautyBlurDataList size: " + mCompactBeautyBlurDataList.size());
        }
        try {
            // The finally block makes super.finalize run even if nFinalizer throws.
            nFinalizer(nativeInstance);
        } finally {
            super.finalize();
        }
    }

    /* ------------------------------------------------------------------------------------- */
    /* -------------------------------- phase 2: interface method ---------------------------- */
    /* ------------------------------------------------------------------------------------- */

    /**
     * 引擎参数,接入factory必须调用init函数
     */
    public void init() {
        // Must be called after construction before the engine is used.
        nInit(nativeInstance);
    }

    public void release() {
        /* 释放紧凑版美颜数据 */
        releaseCompactBeautyDataArrayList();

        /* 释放自己本身*/
        nRelease(nativeInstance);
    }

    /**
     * 加载配置的xml
     *
     * @param xmlPath xml 配置路径
     * @return 加载配置成功返回 true, 失败返回false
     */
    public boolean loadBeautyConfig(String xmlPath) {
        // Returns the native result directly: true on success, false on failure.
        return nLoadBeautyConfig(nativeInstance, xmlPath);
    }

    public boolean loadFilterConfig(String xmlPath) {
        return nLoadFilterConfig(nativeInstance, xmlPath);
    }

    public void flushRtEffectConfig() {
        // Pushes every field of mRtEffectConfig in one call; edits to that object do nothing until
        // this runs.
        nSetRtEffectConfig(nativeInstance, mRtEffectConfig);
    }

    /**
     * 把 mRtEffectMaskTexture 中的 mask 纹理传给引擎
     */
    public void flushRtEffectMaskTexture() {
        nSetRtEffectMaskTexture(nativeInstance, mRtEffectMaskTexture);
    }

    public void setHairSegmentData(ByteBuffer buffer, int w, int h) {
        nSetHairSegmentData(nativeInstance, buffer, w, h);
    }

    public void setSkinSegmentData(ByteBuffer buffer, int w, int h) {
        nSetSkinSegmentData(nativeInstance, buffer, w, h);
    }

    public void setExternalData(ByteBuffer buffer, int width, int height, RtEffectExternDataType dataType) {
        // Delegates with threadId 0, which the next overload then extends with index 0.
        setExternalData(buffer, width, height, dataType, 0);
    }

    public void setExternalTexture(ByteBuffer buffer, int width, int height, RtEffectExternDataType dataType) {
        // Takes a buffer and routes to setExternalData with threadId 0, so it reaches
        // nSetExternalData rather than nSetExternalTexture.
        setExternalData(buffer, width, height, dataType, 0);
    }

    public void setExternalData(ByteBuffer buffer, int width, int height, RtEffectExternDataType dataType, int threadId) {
        setExternalData(buffer, width, height, dataType, threadId, 0);
    }

    public void setExternalData(ByteBuffer buffer, int width, int height, RtEffectExternDataType dataType, int threadId, int index) {
        // Maps the enum to a fixed code, for example kExternDataType_SkinMask becomes 5; a null
        // dataType throws NullPointerException when the switch reads it.
        switch (dataType) {
            case kExternDataType_Common1: {
                // The type code goes into the native index parameter, while this method's own
                // index argument goes into the last native parameter, named version.
                nSetExternalData(nativeInstance, buffer, width, height, 1, threadId, index);
                break;
            }
            case kExternDataType_Common2: {
                nSetExternalData(nativeInstance, buffer, width, height, 2, threadId, index);
                break;
            }
            case kExternDataType_Common3: {
                nSetExternalData(nativeInstance, buffer, width, height, 3, threadId, index);
                break;
            }
            case kExternDataType_NevusMask: {
                nSetExternalData(nativeInstance, buffer, width, height, 4, threadId, index);
                break;
            }
            case kExternDataType_SkinMask: {
                nSetExternalData(nativeInstance, buffer, width, height, 5, threadId, index);
                break;
            }
            case kExternDataType_FleckMask: {
                nSetExternalData(nativeInstance, buffer, width, height, 6, threadId, index);
                break;
            }
            // Reached by kExternDataType_UnKnown; nothing is sent to the engine.
            default: {
                Log.e(TAG, "setExternalData: dataType = " + dataType);
                break;
            }
        }
    }

    public void setExternalTexture(int textureCode, int width, int height, RtEffectExternDataType dataType, int index) {
        // Same 1 to 6 mapping as setExternalData; here index goes straight into the native version
        // parameter.
        switch (dataType) {
            case kExternDataType_Common1: {
                nSetExternalTexture(nativeInstance, textureCode, width, height, 1, index);
                break;
            }
            case kExternDataType_Common2: {
                nSetExternalTexture(nativeInstance, textureCode, width, height, 2, index);
                break;
            }
            case kExternDataType_Common3: {
                nSetExternalTexture(nativeInstance, textureCode, width, height, 3, index);
                break;
            }
            case kExternDataType_NevusMask: {
                nSetExternalTexture(nativeInstance, textureCode, width, height, 4, index);
                break;
            }
            case kExternDataType_SkinMask: {
                nSetExternalTexture(nativeInstance, textureCode, width, height, 5, index);
                break;
            }
            case kExternDataType_FleckMask: {
                nSetExternalTexture(nativeInstance, textureCode, width, height, 6, index);
                break;
            }
            default: {
                Log.e(TAG, "setExternalData: dataType = " + dataType);
                break;
            }
        }
    }

    public void setFaceData(MTRtEffectFaceData faceData) {
        // A null faceData is sent as handle 0 instead of throwing.
        nSetFaceData(nativeInstance, faceData != null ? faceData.nativeInstance() : 0);
    }

    public void setFace3DStructData(int index, int lenX, int lenY, long p_frameY, long p_frameUV, int type, long pointsPtr, long rotationPtr, long translationPtr) {
        nSetFace3DStructData(nativeInstance, index, lenX, lenY, p_frameY, p_frameUV, type, pointsPtr, rotationPtr, translationPtr);
    }

    public void setFace2DStructData(int index, int lenX, int lenY, long p_frameY, long p_frameUV, int type, long pointsPtr, long rotationPtr) {
        nSetFace2DStructData(nativeInstance, index, lenX, lenY, p_frameY, p_frameUV, type, pointsPtr, rotationPtr);
    }

    public void setBodySegmentDataWithBytebuffer(ByteBuffer segBuffer, int width, int height, int stride_byte, int seg_data_type)
    {
        nSetBodySegmentDataWithBytebuffer(nativeInstance, segBuffer, width, height, stride_byte, seg_data_type);
    }

    public void setBodyMaskData(byte[] bodyMask, int width, int height)
    {
        nSetBodyMaskData(nativeInstance, bodyMask, width, height);
    }

    public void setBodyTexture(int bodyTexture, int width, int height) {
        nSetBodyTexture(nativeInstance, bodyTexture, width, height);
    }

    public void setImagePixelsData(byte[] data, int width, int height, int stride_byte, int alpha_mask, int dataLen)
    {
        nSetImagePixelsData(nativeInstance, data, width, height, stride_byte, alpha_mask, dataLen);
    }

    public int renderToTexture(int srcTextureID, int width, int height, int nextTextureID, int faceIdx, int version)
    {
        // The native call takes faceIdx before nextTextureID, the reverse of this method's order,
        // and receives version as its flag; the native int result is returned unchanged.
        return nRenderToOutTexture(nativeInstance, srcTextureID, width, height, faceIdx, nextTextureID, version);
    }

    public void setImageWithByteBuffer(ByteBuffer srcBuffer, int width, int height, int stride_byte, int alpha_mask, int dataLen)
    {
        nSetImageWithByteBuffer(nativeInstance, srcBuffer, width, height, stride_byte, alpha_mask, dataLen);
    }

    //返回紧凑版美颜数据指针，并记入列表以便之后释放
    public long runCompactBeautyData(ByteBuffer buffer, int width, int height, int stride_byte, int alpha_mask) {
        // The alpha_mask argument is not part of the native call.
        long addressptr = nRunCompactBeautyData(nativeInstance, buffer, width, height, stride_byte);
        // Every returned address is recorded, whatever its value, so release or
        // setCompactBeautyData can free it later.
        synchronized(mCompactBeautyBlurDataList) {
            mCompactBeautyBlurDataList.add(addressptr);
        }
        return addressptr;
    }

    //设置紧凑版 美颜纹理指针
    //列表中排在它之前的数据会被释放；不在列表中的地址按 0 传给引擎
    public void setCompactBeautyData(long Address) {
        // Example: with the list [A, B, C], passing C frees A and B natively, removes all three
        // from the list, and sends C to the engine; passing an address that is not in the list
        // sends 0.
        synchronized (mCompactBeautyBlurDataList) {
            if (mCompactBeautyBlurDataList.contains(Address)) {
                // indexOf gives the first occurrence, so only entries before the first match are
                // freed.
                int idx = mCompactBeautyBlurDataList.indexOf(Address);
                // At idx 0 nothing comes before the match, so nothing is freed.
                if (idx > 0) {
                    ArrayList<Long> temp = new ArrayList<>();
                    for (int i = 0; i < idx; ++i) {
                        long addressTmp = mCompactBeautyBlurDataList.get(i);
                        temp.add(addressTmp);
                        nReleaseCompactBeautyData(nativeInstance, addressTmp);
                    }
                    // removeAll compares by value, so it removes every list entry equal to any
                    // freed address.
                    mCompactBeautyBlurDataList.removeAll(temp);
                }
                // The long argument is boxed to Long, so this calls remove(Object) and drops the
                // first equal value rather than an index; the chosen address is not freed here and
                // is no longer tracked by the Java list.
                mCompactBeautyBlurDataList.remove(Address);
            } else {
                // An address that is not tracked is replaced by 0 before it reaches the engine.
                Address = 0;
            }
        }

        // Runs outside the lock; only the list bookkeeping needs to be synchronized.
        nSetCompactBeautyData(nativeInstance, Address);
    }

    /**
     * 获取引擎需要body的seg
     *
     * @return true: 需要重新赋值body的seg, false: 不需要body的seg
     */
    public boolean isNeedBodySegmentDetector() {
        // Asks the engine each time; the answer is not cached here.
        return nGetIsNeedBodySegment(nativeInstance);
    }

    public boolean isNeedCompactBeautyBlurData(){
        return nGetIsNeedRunCompactBeautyBlurData(nativeInstance);
    }

    public RtEffectConfig getRtEffectConfig() {
        // Returns the live field without any native read; edits need flushRtEffectConfig to take
        // effect.
        return mRtEffectConfig;
    }

    /**
     * 获取引擎是否需要face detector;
     */
    public boolean isNeedFaceDetector() {
        return nGetIsNeedFaceDetector(nativeInstance);
    }

    /* ------------------------------------------------------------------------------------- */
    /* --------------------------------- phase 4: getter, setter -------------------------- */
    /* ------------------------------------------------------------------------------------- */
    public void activeEffect() {
        nActiveEffect(nativeInstance);
    }

    public void setDeviceOrientation(int deviceOrientation) {
        nSetDeviceOrientation(nativeInstance, deviceOrientation);
    }

    public void setRtEffectListener(MTRtEffectListener mRtEffectListener) {
        this.mRtEffectListener = mRtEffectListener;
        // Stores the listener on this object before registering it with native code; null is
        // passed through as given.
        nSetMTRtEffectListener(nativeInstance, this.mRtEffectListener);
    }

    public void setFaceIndex(int faceIndex) {
        nSetFaceIndex(nativeInstance, faceIndex);
    }

    public void setSkinBlanceModelPath(String path) {
        nSetSkinBlanceModelPath(nativeInstance, path);
    }

    //设置设备等级
    public void setDeviceGrade(DeviceGrade grade) {
        // Sends the ordinal, for example DeviceGrade_Middle as 2.
        nSetDeviceGrade(nativeInstance, grade.ordinal());
    }

    public void setAnattaParameterForFace() {
        // Sends all ten slots of mAnattaParameterForFace in one call.
        nSetAnattaParameterForFace(nativeInstance, mAnattaParameterForFace);
    }

    public void flushAnattaParameter() {
        // Pushes the shared mAnattaParameter; edits to it have no effect until this runs.
        nSetAnattaParameter(nativeInstance, mAnattaParameter);
    }

    public AnattaParameter getAnattaParameter() {
        // Native code is given mAnattaParameter itself, and that same shared object is returned,
        // not a copy.
        nGetAnattaParameter(nativeInstance, mAnattaParameter);
        return mAnattaParameter;
    }

    public float getFaceLum() {
        return nGetFaceLum(nativeInstance);
    }

    public float getOtherLum() {
        return nGetOtherLum(nativeInstance);
    }

    public void setNeedSeparateFaceIndex(boolean flag) {
        nSetNeedSeparateFaceIndex(nativeInstance, flag);
    }

    public AnattaParameter[] getAnattaParameterForFace() {
        // Gives native code the existing ten-slot array and returns that same array.
        nGetAnattaParameterForFace(nativeInstance, mAnattaParameterForFace);
        return mAnattaParameterForFace;
    }

    public void setIsNeedShadowDarkAlpha(boolean flag) {
        nSetIsNeedShadowDarkAlpha(nativeInstance, flag);
    }

    public void setDodgeBurnDeviceType(int type) {
        nSetDodgeBurnDeviceType(nativeInstance, type);
    }

    public void setDodgeBurnEffectType(int type) {
        nSetDodgeBurnEffectType(nativeInstance, type);
    }

    public float getDarkAlpha() {
        return nGetDarkAlpha(nativeInstance);
    }

    public void flushSpliceFilterData() {
        nSetSpliceFilterData(nativeInstance, mSpliceFilterData);
    }

    public void setSpliceFilterStatus(boolean isOpen) {
        nSetSpliceFilterStatus(nativeInstance, isOpen);
    }

    public SpliceFilterData getSpliceFilterData() {
        // Returns the live field; changes need flushSpliceFilterData.
        return mSpliceFilterData;
    }

    public void setFilterStatusAtIndex(boolean isOn, int index) {
        nSetFilterStatusAtIndex(nativeInstance, isOn, index);
    }

    public void setFilterStatusAtName(boolean isOn, String name) {
        nSetFilterStatusAtName(nativeInstance, isOn, name);
    }

    public CommonParameter getCommonParameter() {
        // Same pattern as getAnattaParameter: native code gets mCommonParameter and the shared
        // instance is returned.
        nGetCommonParameter(nativeInstance, mCommonParameter);
        return mCommonParameter;
    }

    public void flushCommonParameter() {
        // Pushes the shared mCommonParameter object to the engine.
        nSetCommonParameter(nativeInstance, mCommonParameter);
    }

    public RtEffectMaskTexture getRtEffectMaskTexture() {
        // Returns the live field; changes need flushRtEffectMaskTexture.
        return mRtEffectMaskTexture;
    }

    public void setNevusMaskTexture(int cosFunName, int facialRectWidth, int facialRectHeight) {
        // The three values are forwarded to the engine unchanged.
        nSetNevusMaskTexture(nativeInstance, cosFunName, facialRectWidth, facialRectHeight);
    }


    /* ------------------------------------------------------------------------------------- */
    /* --------------------------------- phase 5: native method -------------------------- */
    /* ------------------------------------------------------------------------------------- */

    public static native void nReleaseCompactBeautyData(long pCRt_Effect, long uriptr);

    private native void nActiveEffect(long nativeInstance);

    /**
     * Receives the two enum ordinals from the constructor and returns the handle kept in
     * nativeInstance.
     */
    private native long nCreate(int type, int Platform);

    private native void nSetDeviceOrientation(long nativeInstance, int orientation);

    /**
     * The returned long is the address that runCompactBeautyData records in the tracking list.
     */
    private native long nRunCompactBeautyData(long nativeInstance, ByteBuffer buffer, int width, int height, int stride_byte);

    private native void nSetAnattaParameter(long nativeInstance, AnattaParameter param);

    private native void nSetAnattaParameterForFace(long nativeInstance, AnattaParameter params[]);

    private native void nGetAnattaParameterForFace(long nativeInstance, AnattaParameter params[]);

    private native void nSetIsNeedShadowDarkAlpha(long nativeInstance, boolean flag);

    private native void nSetCompactBeautyData(long nativeInstance, long Address);

    private native void nSetNeedSeparateFaceIndex(long nativeInstance, boolean flag);

    private native boolean nGetIsNeedBodySegment(long nativeInstance);

    private native float nGetDarkAlpha(long nativeInstance);

    private native boolean nGetIsNeedRunCompactBeautyBlurData(long nativeInstance);

    private native float nGetFaceLum(long nativeInstance);

    private native float nGetOtherLum(long nativeInstance);

    private native void nGetAnattaParameter(long nativeInstance, AnattaParameter param);

    private native void nInit(long nativeInstance);

    private native void nRelease(long nativeInstance);

    private native boolean nLoadBeautyConfig(long nativeInstance, String path);

    private native boolean nLoadFilterConfig(long nativeInstance, String path);

    private native void nSetFaceData(long nativeInstance, long faceData);

    //设置脸型结构点:face3d data
    private native void nSetFace3DStructData(long nativeInstance, int index, int lenX, int lenY, long p_frameY, long p_frameUV, int type, long pointsPtr, long rotationPtr, long translationPtr);

    //设置脸型结构点face2d data
    private native void nSetFace2DStructData(long nativeInstance, int index, int lenX, int lenY, long p_frameY, long p_frameUV, int type, long pointsPtr, long rotationPtr);

    private native void nSetBodySegmentDataWithBytebuffer(long nativeInstance, ByteBuffer inputBuffer, int width, int height, int stride_byte, int alpha_mask);

    private native void nSetBodyMaskData(long nativeInstance, byte[] data, int width, int height);

    //写入人像分割的结果  -- bodyBlur
    private native void nSetBodyTexture(long nativeInstance, int mBodyCosFunName, int mBodyTextureWidth, int mBodyTextureHeight);

    private native void nSetHairSegmentData(long nativeInstance, ByteBuffer inputBuffer, int width, int height);

    private native void nSetSkinSegmentData(long nativeInstance, ByteBuffer inputBuffer, int width, int height);

    /**
     * The index parameter receives the 1 to 6 type code and version receives the caller's index.
     */
    private native void nSetExternalData(long nativeInstance, ByteBuffer inputBuffer, int w, int h, int index, int threadId, int version);

    private native void nSetExternalTexture(long nativeInstance, int main, int w, int h, int index, int version);

    private native void nSetRtEffectConfig(long nativeInstance, RtEffectConfig options);

    private native void nGetRtEffectMaskTexture(long nativeInstance, RtEffectMaskTexture rtEffectMaskTexture);

    private native void nSetRtEffectMaskTexture(long nativeInstance, RtEffectMaskTexture rtEffectMaskTexture);

    private native void nSetImagePixelsData(long nativeInstance, byte[] data, int width, int height, int stride_byte, int alpha_mask, int dataLen);

    /**
     * Parameter order here is faceIdx then nextTextureID, which renderToTexture follows when it
     * calls this.
     */
    private native int nRenderToOutTexture(long nativeInstance, int srcTextureID, int width, int height, int faceIdx, int nextTextureID, int flag);

    private native void nSetImageWithByteBuffer(long nativeInstance, ByteBuffer srcBuffer, int width, int height, int stride_byte, int alpha_mask, int dataLen);

    private native void nFinalizer(long nativeInstance);

    private native void nSetNevusMaskTexture(long nativeInstance, int cosFunName, int facialRectWidth, int facialRectHeight);

    private native void nSetCommonParameter(long nativeInstance, CommonParameter param);

    private native void nSetSpliceFilterData(long nativeInstance, SpliceFilterData data);

    private native void nSetSpliceFilterStatus(long nativeInstance, boolean isOpen);

    private native boolean nSetFilterStatusAtIndex(long nativeInstance, boolean isOn, int index);

    private native boolean nSetFilterStatusAtName(long nativeInstance, boolean isOn, String name);

    private native void nGetCommonParameter(long nativeInstance, CommonParameter param);

    private native void nGetRtEffectConfig(long nativeInstance, RtEffectConfig options);

    private native void nSetNeedHookPMS(long nativeInstance, boolean needHookPMS);

    private native boolean nGetIsNeedFaceDetector(long nativeInstance);

    //设置设备等级
    private native void nSetDeviceGrade(long nativeInstance, int grade);

    /**
     * Receives the same listener object that setRtEffectListener stores in mRtEffectListener.
     */
    private native void nSetMTRtEffectListener(long nativeInstance, MTRtEffectListener listener);

    private native void nSetSkinBlanceModelPath(long nativeInstance, String path);

    private native void nSetDodgeBurnEffectType(long nativeInstance, int type);

    private native void nSetDodgeBurnDeviceType(long nativeInstance, int type);

    private native void nSetFaceIndex(long nativeInstance, int index);
}
