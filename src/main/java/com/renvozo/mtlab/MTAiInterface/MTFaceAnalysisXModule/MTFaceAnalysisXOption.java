/*
 * Builds a flag mask for a native face-analysis detector and owns the native instance it
 * configures. The constructor creates that instance, and finalize destroys it. Callers OR the bit
 * constants into the inherited option field, then push it across with syncOption(), which targets
 * this object's own instance, or syncOption(long), which targets a handle the caller supplies.
 * clearOption resets the mask to none and clears native state, and the zeroed mask reaches native
 * code only on the next sync.
 */
package com.renvozo.mtlab.MTAiInterface.MTFaceAnalysisXModule;

import androidx.annotation.LongDef;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTFaceAnalysisXOption extends MTAiEngineOption {

    /**
     * Source-only lint check: flag = true accepts OR'd values, and each constant is a separate bit
     * from 0x1 to 0x200, so CHIN_SHAPE | EYELID | TIME gives 0x4 | 0x80 | 0x100 = 0x184.
     */
    @Retention(RetentionPolicy.SOURCE)
    @LongDef(flag = true, value = {
            MT_FACE_ANA_ENABLE_NONE,
            MT_FACE_ANA_ENABLE_FACE_ANALYSIS,
            MT_FACE_ANA_ENABLE_CHEEK_BONE_TYPE,
            MT_FACE_ANA_ENABLE_CHIN_SHAPE,
            MT_FACE_ANA_ENABLE_EYE_BAG,
            MT_FACE_ANA_ENABLE_RISORIUS,
            MT_FACE_ANA_ENABLE_TEMPLE_TYPE,
            MT_FACE_ANA_ENABLE_FACE_SHAPE_DL,
            MT_FACE_ANA_ENABLE_EYELID,
            MT_FACE_ANA_ENABLE_TIME,
            MT_FACE_ANA_DEPEND_OUTSIDE
    })
    public @interface OptionParas {
    }
    /**
     * 无
     */
    public static final long MT_FACE_ANA_ENABLE_NONE = 0x0;
    /**
     * 面部特征分析
     */
    public static final long MT_FACE_ANA_ENABLE_FACE_ANALYSIS = 0x1;
    /**
     * 颧骨类型
     */
    public static final long MT_FACE_ANA_ENABLE_CHEEK_BONE_TYPE = 0x2;
    /**
     * 下巴类型
     */
    public static final long MT_FACE_ANA_ENABLE_CHIN_SHAPE = 0x4;
    /**
     * 是否开启眼袋
     */
    public static final long MT_FACE_ANA_ENABLE_EYE_BAG = 0x8;
    /**
     * 检测梨窝
     */
    public static final long MT_FACE_ANA_ENABLE_RISORIUS = 0x10;
    /**
     * 检测太阳穴
     */
    public static final long MT_FACE_ANA_ENABLE_TEMPLE_TYPE = 0x20;
    /**
     * 使用深度学习脸型分类
     */
    public static final long MT_FACE_ANA_ENABLE_FACE_SHAPE_DL = 0x40;
    /**
     * 检测眼睑类型
     */
    public static final long MT_FACE_ANA_ENABLE_EYELID = 0x80;
    /**
     * 仅返回耗时
     */
    public static final long MT_FACE_ANA_ENABLE_TIME = 0x100;
    /**
     * 依赖外部FaceInfo
     */
    public static final long MT_FACE_ANA_DEPEND_OUTSIDE = 0x200;

    /**
     * Field initializers run once super() returns, so mNativeInstance is 0 here and each new
     * object gets a fresh native instance.
     */
    public MTFaceAnalysisXOption() {
        super();
        if (mNativeInstance == 0) {
            mNativeInstance = nativeCreateInstance();
        }
    }

    public long mNativeInstance = 0;

    @Override
    public int detectorType() {
        return 37;
    }

    @Override
    public void clearOption() {
        // Resets the Java mask before clearing native state; neither side is synced to the other
        // by this method.
        option = MT_FACE_ANA_ENABLE_NONE;
        nativeClearOption(mNativeInstance);
    }

    @Override
    public void finalize() throws Throwable {
        // finally makes the superclass finalizer run even when the native destroy throws.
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
        // Sends the current mask to this object's own instance; values set after this call need
        // another sync.
        nativeSetOption(mNativeInstance, option);
    }

    /**
     * The handle given here may differ from mNativeInstance; only the mask is sent, so new fields
     * need their own native call.
     */
    public void syncOption(long nativeInstance) {
        /*
          如果有其他需要从java传入jni的参数，需要在此进行编写，并且调用
          nativeEnableXXX来操作。
          同时要关注，增加清空操作时，对应赋值操作。
         */
        nativeEnableDetectFaceAnalysisX(nativeInstance, option);
    }

    /**
     * Static natives take the handle explicitly and act on whichever instance handle is passed in.
     */
    public static native long nativeCreateInstance();

    public static native void nativeDestroyInstance(long nativeInstance);

    public static native void nativeSetOption(long nativeInstance, long option);

    public static native void nativeClearOption(long nativeInstance);

    public static native void nativeEnableDetectFaceAnalysisX(long nativeInstance, long faceanaOptions);

    /**
     * 如何需要增加其他类型操作，需要根据其他类型操作接口，增加底层函数调用。
     */

}
