/*
 * Passes a video-recognition enable mask and a total frame count to native code. The constructor
 * allocates a native option instance and finalize frees it. syncOption() sets only the mask on
 * that instance. syncOption(long) enables the mask on a detector handle and also sends
 * allFrameNum, and clearOption() resets both values to 0.
 */
package com.renvozo.mtlab.MTAiInterface.MTVideoRecognitionModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTVideoRecognitionOption extends MTAiEngineOption {
    public static final long MT_VIDEO_RECOGNITION_ENABLE_NONE = 0x0L;
    /**
     * Bit flags; recognition plus time gives option 0x3.
     */
    public static final long MT_VIDEO_RECOGNITION_ENABLE_RECOGNITION = 0x00000001L;
    public static final long MT_VIDEO_RECOGNITION_ENABLE_TIME = 0x00000002L;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {}

    public long mNativeInstance = 0;
    /**
     * Reaches native code only through syncOption(long), so calling syncOption() alone leaves the
     * detector's frame count unchanged.
     */
    public int allFrameNum = 0;
    public MTVideoRecognitionOption() {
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
    public void syncOption() {
        nativeSetOption(mNativeInstance, option);
    }

    @Override
    public void clearOption() {
        option = 0;
        nativeClearOption(mNativeInstance);
        allFrameNum = 0 ;
    }

    @Override
    public int detectorType() {
        return 9;
    }

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    /**
     * The mask is sent before the frame count, both to the same detector handle.
     */
    public void syncOption(long detector) {
        nativeEnableVideoRecognition(detector, option);
        nativeSetAllFrameNum(detector, allFrameNum);
    }

    public native static long nativeCreateInstance();

    public native static void nativeDestroyInstance(long inst);

    public native static void nativeSetOption(long inst, long isOpen);

    public native static void nativeClearOption(long inst);

    public native static void nativeEnableVideoRecognition(long detector, long isOpen);

    public native static void nativeSetAllFrameNum(long detector, int allFrameNum);
}
