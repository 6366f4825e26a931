/*
 * Collects face-detection settings for the engine and mirrors them into native code through a
 * handle created in the constructor. There are three kinds: a bitmask of feature switches in the
 * inherited option field, a detector mode, and a set of public tuning fields. syncOption() sends
 * only mode and option to this object's own handle. syncOption(long) sends option plus every
 * tuning field to a handle owned by the caller, and mode never reaches that second handle.
 * clearOption() restores the tuning fields to their declared defaults but leaves mode untouched,
 * so a changed mode survives a clear.
 */
package com.renvozo.mtlab.MTAiInterface.MTFaceModule;

import android.graphics.PointF;
import android.graphics.RectF;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class MTFaceOption extends MTAiEngineOption {

    /**
     * Each constant sets one bit, and bits 0 through 36 each belong to exactly one flag, although
     * they are declared out of order (ACTION is bit 19, QUALITY bit 28). Combine them with OR:
     * FACE | AGE | GENDER = 1 + 8 + 16 = 25.
     */
    public static final long MT_FACE_ENABLE_NONE = 0;
    public static final long MT_FACE_ENABLE_FACE = 1;
    public static final long MT_FACE_ENABLE_VISIBILITY = 1 << 1;
    public static final long MT_FACE_ENABLE_POSEESTIMATION = 1 << 2;
    public static final long MT_FACE_ENABLE_AGE = 1 << 3;
    public static final long MT_FACE_ENABLE_GENDER = 1 << 4;
    public static final long MT_FACE_ENABLE_RACE = 1 << 5;

    public static final long MT_FACE_ENABLE_GLASSES = 1 << 6;
    public static final long MT_FACE_ENABLE_BEAUTY = 1 << 7;

    public static final long MT_FACE_ENABLE_EYELID        = 1 << 8;
    public static final long MT_FACE_ENABLE_MUSTACHE      = 1 << 9;
    public static final long MT_FACE_ENABLE_EAR           = 1 << 10;
    public static final long MT_FACE_ENABLE_EMOTION       = 1 << 11;
    public static final long MT_FACE_ENABLE_NECK          = 1 << 12;
    public static final long MT_FACE_ENABLE_CHEEK         = 1 << 13;
    public static final long MT_FACE_ENABLE_JAW           = 1 << 14;
    public static final long MT_FACE_ENABLE_LIPS          = 1 << 15;

    public static final long MT_FACE_ENABLE_FR            = 1 << 16;

    public static final long MT_FACE_ENABLE_PART          = 1 << 17;

    public static final long MT_FACE_ENABLE_PRINT_TIME    = 1 << 18;

    public static final long MT_FACE_ENABLE_FACIALANALYSIS         = 1 << 20; /**< FA算法开关 */
    public static final long MT_FACE_ENABLE_FACIALANALYSIS_DL      = 1 << 21; /**< FA算法开关 （深度学习版本）*/

    public static final long MT_FACE_ENABLE_ACTION                 = 1 << 19; /**< 动作检测 */
    public static final long MT_FACE_ENABLE_REFINE_EYE             = 1 << 22; /**< 眼部精细化点检测 */
    public static final long MT_FACE_ENABLE_REFINE_MOUTH           = 1 << 23; /**< 嘴部精细化点检测 */
    public static final long MT_FACE_ENABLE_FACIALANALYSIS_EYEBAG  = 1 << 24; /**< FA算法开关 (卧蚕EYEBAG) */
    public static final long MT_FACE_ENABLE_FACIALANALYSIS_FACETYPE  = 1 << 25; /**< FA算法开关 (脸型识别) */
    public static final long MT_FACE_ENABLE_FACIALANALYSIS_TEMPLE = 1 << 26; /**< FA算法开关 (太阳穴) */
    public static final long MT_FACE_ENABLE_FACIALANALYSIS_RISORIUS = 1 << 27; /**< FA算法开关 (笑肌) */

    /**
     * Bits 31 and above must be built from 1L: in int arithmetic 1 << 31 is negative and widens to
     * a long with all high bits set, and 1 << 32 wraps back to 1.
     */
    public static final long MT_FACE_ENABLE_VISIBILITY_REFINE      = 1L << 32; /**< 可遮挡检测 */
    public static final long MT_FACE_ENABLE_FACELIGHT      = 1 << 29;         /**< 脸部光线强度*/

    public static final long MT_FACE_ENABLE_AGE_SEA        = 1 << 30;
    public static final long MT_FACE_ENABLE_FD_CONTROL     = 1L << 31;

    public static final long MT_FACE_ENABLE_DL3D     = 1L << 34;
    public static final long MT_FACE_ENABLE_HEAD     = 1L << 35;
    public static final long MT_FACE_ENABLE_PARSING  = 1L << 33;
    public static final long MT_FACE_ENABLE_PARSING_SERVER  = 1L << 36;
    public static final long MT_FACE_ENABLE_QUALITY  = 1L << 28; /**< 人脸质量 */

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }

    /**
     * Integer mode codes 0 to 9 for the mode field; they are plain ints, so nothing here rejects a
     * value outside that range.
     */
    public static class FaceDetectorMode {

        public static final int IMAGE_FD = 0;
        public static final int IMAGE_FA = 1;
        public static final int IMAGE_FD_FA = 2;
        public static final int VIDEO_FA_FAST = 3;
        public static final int VIDEO_FA_NORMAL = 4;
        public static final int VIDEO_FA_ACCURATE = 5;
        public static final int VIDEO_FD_FA_FAST = 6;
        public static final int VIDEO_FD_FA_NORMAL = 7;
        public static final int VIDEO_FD_FA_ACCURATE = 8;
        public static final int IMAGE_FD_FA_NORMAL = 9;

        @Retention(RetentionPolicy.SOURCE)
        public @interface Params {
        }
    }

    @Override
    public int detectorType() {
        return 0;
    }

    public long getNativeInstance() {
        return mNativeInstance;
    }

    public MTFaceOption() {
        mNativeInstance = 0;
        if (0 == mNativeInstance) {
            // The native handle is created inside a Runnable handed to handleUnsatisfiedLinkError;
            // if that helper does not run it, mNativeInstance stays 0.
            Runnable initInstance = new Runnable() {
                @Override
                public void run() {
                    mNativeInstance = nativeCreateInstance();
                }
            };
            MTAiEngineNativeBase.handleUnsatisfiedLinkError(initInstance);
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Releases the native handle when the object is finalized; super.finalize() still runs
            // from the finally block if the native call throws.
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    @Override
    public void syncOption() {
        nativeSetMode(mNativeInstance, mode);
        nativeSetOption(mNativeInstance, option);
    }

    public void syncOption(long nativeInstance) {
        // Copies the current Java values into the caller's handle in one pass, so changing a field
        // afterwards has no native effect until this runs again. fdfaFaceDatas may be null here,
        // for example right after clearOption().
        nativeEnableDetectFace(nativeInstance, option);
        nativeSetMinimalFace(nativeInstance, minimalFace);
        nativeSetMaxFaceNum(nativeInstance, maxFaceNum);
        nativeSetFrIntervalFrame(nativeInstance, frIntervalFrame);
        nativeSetFdIntervalFrame(nativeInstance, fdIntervalFrame);
        nativeSetAsyncFd(nativeInstance, asyncFd);
        nativeSetAsyncFr(nativeInstance, asyncFr);
        nativeSetFaceSmoothWeight(nativeInstance, faceSmoothWeight);
        nativeSetFaceQualityFilter(nativeInstance, faceQualityFilter);
        nativeSetFaceQualityFilterMode(nativeInstance, faceQualityFilterMode);
        nativeSetKillThreshold(nativeInstance, killThreshold);
        nativeSetFdFaFaceData(nativeInstance, fdfaFaceDatas);
        nativeSetEyeCloseThreshold(nativeInstance, eyeCloseThreshold);
        nativeSetFaceActionIndependent(nativeInstance, faceActionIndependent);
        nativeSetGlassIntervalFrame(nativeInstance, glassIntervalFrame);
        nativeSetFastMinimalFace(nativeInstance, fastMinimalFace);
        nativeSetFastFdInterval(nativeInstance, fastFdInterval);
        nativeSetMeshGeneration(nativeInstance, meshGeneration);
    }

    @Override
    public void clearOption() {
        // The mask is zeroed before nativeClearOption runs on this object's own handle. The tuning
        // fields are reset only in Java, so a caller's handle keeps its old values until
        // syncOption(long) is called again.
        option = MT_FACE_ENABLE_NONE;
        nativeClearOption(mNativeInstance);
        minimalFace = 0;
        maxFaceNum = 0;
        frIntervalFrame = 0;
        fdIntervalFrame = 0;
        asyncFd = true;
        asyncFr = true;
        faceSmoothWeight = 0.0f;
        faceQualityFilter = true;
        killThreshold = 0.0f;
        fdfaFaceDatas = null;
        eyeCloseThreshold = 0.25f;
        faceActionIndependent = false;
        glassIntervalFrame = 0;
        fastMinimalFace = 0;
        fastFdInterval = 0;
        meshGeneration = false;
        faceQualityFilterMode = 1;
    }

    public native static long nativeCreateInstance();

    public native static void nativeDestroyInstance(long nativeInstance);

    /**
     * Unlike nativeSetOption, which targets this object's own handle, this call is used by
     * syncOption(long) with a handle the caller supplies.
     */
    public native static void nativeEnableDetectFace(long nativeInstance, @OptionParas long option);

    public native static void nativeSetMode(long nativeInstance, int mode);

    public native static void nativeSetMinimalFace(long nativeInstance, float minimalFace);

    public native static void nativeSetMaxFaceNum(long nativeInstance, int maxFaceNum);

    public native static void nativeSetFrIntervalFrame(long nativeInstance, int frIntervalFrame);

    public native static void nativeSetFdIntervalFrame(long nativeInstance, int fdIntervalFrame);

    public native static void nativeSetAsyncFd(long nativeInstance, boolean asyncFD);

    public native static void nativeSetAsyncFr(long nativeInstance, boolean asyncFR);

    public native static void nativeSetFaceSmoothWeight(long nativeInstance, float faceSmoothWeight);

    public native static void nativeSetFaceQualityFilter(long nativeInstance,
                                                         boolean faceQualityFilter);

    public native static void nativeSetFaceQualityFilterMode(long nativeInstance,
                                                             int faceQualityFilterMode);

    public native static void nativeSetKillThreshold(long nativeInstance, float killThreshold);

    public native static void nativeSetFdFaFaceData(long nativeInstance,
                                                    ArrayList<MTFdFaFaceData> fdfaFaceDatas);

    public native static void nativeSetOption(long nativeInstance, @OptionParas long option);

    public native static void nativeSetEyeCloseThreshold(long nativeInstance, float eyeCloseThreshold);

    public native static void nativeSetGlassIntervalFrame(long nativeInstance, int glassIntervalFrame);

    public native static void nativeSetFaceActionIndependent(long nativeInstance,
                                                              boolean faceActionIndependent);

    public native static void nativeClearOption(long nativeInstance);

    public native static void nativeSetFastMinimalFace(long nativeInstance, float fastMinimalFace);

    public native static void nativeSetFastFdInterval(long nativeInstance, int fastFdInterval);
    public native static void nativeSetMeshGeneration(long nativeInstance, boolean meshGeneration);

    /**
     * Handle returned by nativeCreateInstance and passed to every native call this object makes on
     * itself; it remains 0 if creation did not run.
     */
    public long mNativeInstance;
    @FaceDetectorMode.Params
    public int mode = FaceDetectorMode.IMAGE_FD_FA;
    public float minimalFace = 0f;
    public int maxFaceNum = 0;
    public int frIntervalFrame = 0;
    public int fdIntervalFrame = 0;
    /**
     * Both async switches start true and clearOption() sets them back to true, unlike most other
     * fields, which return to zero or false.
     */
    public boolean asyncFd = true;
    public boolean asyncFr = true;
    public float faceSmoothWeight = 0.0f;
    public boolean faceQualityFilter = true;
    /**
     * clearOption() sets this back to 1, not 0.
     */
    public int faceQualityFilterMode = 1;
    public float killThreshold = 0.0f;
    /**
     * It has no initializer, so it starts null, and clearOption() sets it back to null;
     * syncOption(long) passes whatever reference it holds.
     */
    public ArrayList<MTFdFaFaceData> fdfaFaceDatas;
    public float eyeCloseThreshold = 0.25f;
    public boolean faceActionIndependent = false;
    public int glassIntervalFrame = 0;
    public float fastMinimalFace = 0f;
    public int fastFdInterval = 0;
    public boolean meshGeneration = false;

    /**
     * One caller-supplied face entry for fdfaFaceDatas: a bounding rectangle, its landmark points
     * and a roll angle, handed to native code by nativeSetFdFaFaceData.
     */
    public static class MTFdFaFaceData {
        public RectF faceBounds;
        public PointF[] facePoints;
        public float rollAngle;
    }
}
