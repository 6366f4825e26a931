/*
 * Holds settings for a native 3D-making engine stage and copies them into native code. A native
 * handle is created in the constructor and released in finalize. syncOption() writes the flag
 * word, model and result paths, texture size, logging switch and two coefficients into that
 * handle. syncOption(long) writes the flag word, line type, line mask and face id into a separate
 * task handle supplied by the caller. clearOption() returns every setting field to its initial
 * value and clears the native copy, so callers set fields and then call one or both sync methods.
 */
package com.renvozo.mtlab.MTAiInterface.MTKiev3DMakeModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTKiev3DMakeOption extends MTAiEngineOption {

    public long mNativeInstance = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }

    /**
     * Flags occupy separate bits so they can be combined with OR into the inherited option word;
     * TIME | KIEV3DMAKE gives 0x03.
     */
    public static final long MT_KIEV3DMAKE_ENABLE_NONE = 0x00;
    public static final long MT_KIEV3DMAKE_ENABLE_TIME = 0x01;
    public static final long MT_KIEV3DMAKE_ENABLE_KIEV3DMAKE = 0x02;
    public static final long MT_KIEV3DMAKE_ENABLE_DEPEND_OUTSIDE = 0x04;

    public boolean loadModelFromDir = false;
    public String modelPath;
    public String modifyFaceDataPath;
    public String result3DModelPath;
    public int textureSize = 2048;
    public boolean isPrintLog = false;
    public float noseCoeff = 1.f;
    public float humerusCoeff = 1.f;
    public int line_type = 0;
    public MTAiEngineImage line_mask = null;
    public String face_id;


    /**
     * Field initializers run before the constructor body, so the handle is still 0 here and a
     * fresh native instance is always created.
     */
    public MTKiev3DMakeOption() {
        if (mNativeInstance == 0) {
            mNativeInstance = nativeCreateInstance();
        }
    }


    /**
     * Frees the native handle when the object is collected; super.finalize sits in finally so it
     * runs even if the native call throws.
     */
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
    public int detectorType() {
        return 38;
    }

    @Override
    public void clearOption() {
        option = MT_KIEV3DMAKE_ENABLE_NONE;
        nativeClearOption(mNativeInstance);
        loadModelFromDir = false;
        modelPath = null;
        modifyFaceDataPath = null;
        result3DModelPath = null;
        textureSize = 2048;
        isPrintLog = false;
        noseCoeff = 1.f;
        humerusCoeff = 1.f;
        line_type = 0;
        line_mask = null;
        face_id = null;
    }

    @Override
    public void syncOption() {
        // Targets this option's own handle; line_type, line_mask and face_id are not sent here and
        // reach native code only through syncOption(long).
        nativeSetOption(mNativeInstance, option);
        nativeSetLoadModelFromDir(mNativeInstance, loadModelFromDir);

        nativeSetModelPath(mNativeInstance, modelPath);
        nativeSetModifyFaceDataPath(mNativeInstance, modifyFaceDataPath);

        nativeSetResult3DModelPath(mNativeInstance, result3DModelPath);
        nativeSetTextureSize(mNativeInstance, textureSize);
        nativeSetIsPrintLog(mNativeInstance, isPrintLog);
        nativeSetNoseCoeff(mNativeInstance, noseCoeff);
        nativeSetHumerusCoeff(mNativeInstance, humerusCoeff);
    }

    public void syncOption(long taskInstance) {
        nativeEnableDetectKiev3DMake(taskInstance, option);
        nativeSetLineType(taskInstance, line_type);
        // A null mask sends nothing, so whatever mask the task already holds is left as it was.
        if (line_mask != null) {
            nativeSetLineMask(taskInstance, line_mask.getNativeInstance());
        }
        nativeSetFaceID(taskInstance, face_id);
    }


    public native static long nativeCreateInstance();

    public native static void nativeDestroyInstance(long instance);

    public native static void nativeClearOption(long instance);

    public native static void nativeEnableDetectKiev3DMake(long instance, long option);

    public native static void nativeSetOption(long instance, long option);

    public native static void nativeSetLoadModelFromDir(long instance, boolean loadModelFromDir);

    public native static void nativeSetModelPath(long instance, String modelPath);

    public native static void nativeSetModifyFaceDataPath(long instance, String modifyFaceDataPath);

    public native static void nativeSetResult3DModelPath(long instance, String result3DModelPath);

    public native static void nativeSetTextureSize(long instance, int textureSize);

    public native static void nativeSetIsPrintLog(long instance, boolean isPrintLog);

    public native static void nativeSetNoseCoeff(long instance, float noseCoeff);

    public native static void nativeSetHumerusCoeff(long instance, float humerusCoeff);

    public native static void nativeSetLineType(long instance, int lineType);

    public native static void nativeSetLineMask(long instance, long lineMaskInstance);

    public native static void nativeSetFaceID(long instance, String faceID);
}
