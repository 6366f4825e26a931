/*
 * Holds settings for a native material-tracking stage, pairing a flag word with tuning values for
 * scoring, smoothing, an initial rectangle and a homography step. A native handle is made in the
 * constructor and freed in finalize, and syncOption() writes only the flag word to it.
 * syncOption(long) always sends the flag word to a caller-supplied task handle. It sends the
 * tuning values only while firstFrame is true, so tuning reaches the task only on calls made with
 * firstFrame set.
 */
package com.renvozo.mtlab.MTAiInterface.MTMaterialTrackingModule;

import android.graphics.RectF;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTMaterialTrackingOption extends MTAiEngineOption {

    public long mNativeInstance = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }

    // When set, syncOption(long) also pushes the tracking parameters below
    public boolean firstFrame = false;

    /**
     * Bit flags for the inherited option word; TRACK | TIME gives 0x03.
     */
    public static final long MT_MATERIALTRACKING_ENABLE_NONE = 0x00;
    public static final long MT_MATERIALTRACKING_ENABLE_TRACK = 0x01;
    public static final long MT_MATERIALTRACKING_ENABLE_TIME = 0x02;
    /**
     * Initial tuning values; these hold only until clearOption, which sets each of them to zero or
     * null.
     */
    public int materialScoreSize = 5;
    public float materialScoreKillBox = 0.6f;
    public float materialScoreRecover = 0.6f;
    public int materialSmoothSize = 10;
    public float materialSmoothThresholdMin = 0.6f;
    public float materialSmoothThresholdMax = 1.0f;
    public int materialInterval = 0;
    public int materialRectOrientation = 0;
    /**
     * Null means no starting rectangle is sent; its edges go to native code together with
     * materialRectOrientation.
     */
    public RectF materialInitRect = null;
    public boolean doHomography = false;
    public int pstMinNumber = 44;
    public int pstCountFrame = 3;
    public int homographyThreshold = 50;
    public float homographyCountFrame = 5.f;
    public float offsetX = 0;
    public float offsetY = 0;

    public MTMaterialTrackingOption() {
        if (mNativeInstance == 0) {
            // Creation runs inside a Runnable given to
            // MTAiEngineNativeBase.handleUnsatisfiedLinkError; mNativeInstance stays 0 unless that
            // helper runs it.
            MTAiEngineNativeBase.handleUnsatisfiedLinkError(new Runnable() {
                @Override
                public void run() {
                    mNativeInstance = nativeCreateInstance();
                }
            });
        }
    }


    /**
     * super.finalize is in finally so it runs even when freeing the native handle throws.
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
        return 8;
    }

    @Override
    public void clearOption() {
        // Unlike the constructor defaults, every tuning field is zeroed here. For example,
        // materialScoreSize goes from 5 to 0 and materialSmoothThresholdMax from 1.0 to 0.
        // firstFrame is left untouched, so a later syncOption(long) with firstFrame still true
        // sends these zeros.
        this.option = MT_MATERIALTRACKING_ENABLE_NONE;
        nativeClearOption(mNativeInstance);

        materialScoreSize = 0;
        materialScoreKillBox = 0;
        materialScoreRecover = 0;
        materialSmoothSize = 0;
        materialSmoothThresholdMin = 0;
        materialSmoothThresholdMax = 0;
        materialInterval = 0;
        materialRectOrientation = 0;
        materialInitRect = null;
        doHomography = false;

        pstMinNumber = 0;
        pstCountFrame = 0;
        homographyThreshold = 0;
        homographyCountFrame = 0.f;
        offsetX = 0;
        offsetY = 0;
    }

    @Override
    public void syncOption() {
        nativeSetOption(mNativeInstance, option);
    }

    public void syncOption(long taskInstance) {
        nativeEnableDetectMaterial(taskInstance, option);
        // Without firstFrame, only the flag word reaches the task on this call.
        if (firstFrame) {
            nativeSetMaterialScoreSize(taskInstance, materialScoreSize);
            nativeSetMaterialScoreKillBox(taskInstance, materialScoreKillBox);
            nativeSetMaterialScoreRecover(taskInstance, materialScoreRecover);
            nativeSetMaterialSmoothSize(taskInstance, materialSmoothSize);
            nativeSetMaterialSmoothThresholdMin(taskInstance, materialSmoothThresholdMin);
            nativeSetMaterialSmoothThresholdMax(taskInstance, materialSmoothThresholdMax);
            // materialRectOrientation is sent only as part of the rectangle call, so with a null
            // rectangle neither reaches the task; the RectF is unpacked into left, top, right and
            // bottom floats.
            if (materialInitRect != null) {
                nativeSetMaterialInitRect(taskInstance, materialRectOrientation, materialInitRect.left,
                        materialInitRect.top, materialInitRect.right, materialInitRect.bottom);
            }
            nativeSetMaterialInterval(taskInstance, materialInterval);
            nativeSetMaterialDoHomography(taskInstance, doHomography);

            // These homography-related values are sent whether or not doHomography is set.
            nativeSetMaterialPstMinNumber(taskInstance, pstMinNumber);
            nativeSetMaterialPstCountFrame(taskInstance, pstCountFrame);
            nativeSetMaterialHomographyThreshold(taskInstance, homographyThreshold);
            nativeSetMaterialHomographyCountFrame(taskInstance, homographyCountFrame);
            nativeSetMaterialOffsetX(taskInstance, offsetX);
            nativeSetMaterialOffsetY(taskInstance, offsetY);
        }
    }

    public native static long nativeCreateInstance();

    public native static void nativeDestroyInstance(long instance);

    public native static void nativeClearOption(long instance);

    public native static void nativeEnableDetectMaterial(long instance, long option);

    public native static void nativeSetOption(long instance, long option);

    public native static void nativeSetMaterialScoreSize(long instance, int value);

    public native static void nativeSetMaterialScoreKillBox(long instance, float value);

    public native static void nativeSetMaterialScoreRecover(long instance, float value);

    public native static void nativeSetMaterialSmoothSize(long instance, int value);

    public native static void nativeSetMaterialSmoothThresholdMin(long instance, float value);

    public native static void nativeSetMaterialSmoothThresholdMax(long instance, float value);

    public native static void nativeSetMaterialInterval(long instance, int value);

    public native static void nativeSetMaterialInitRect(long instance, int orientation, float left, float top, float right, float bottom);

    public native static void nativeSetMaterialDoHomography(long instance, boolean value);

    public native static void nativeSetMaterialPstMinNumber(long instance, int value);

    public native static void nativeSetMaterialPstCountFrame(long instance, int value);

    public native static void nativeSetMaterialHomographyThreshold(long instance, int value);

    public native static void nativeSetMaterialHomographyCountFrame(long instance, float value);

    public native static void nativeSetMaterialOffsetX(long instance, float value);

    public native static void nativeSetMaterialOffsetY(long instance, float value);

}
