/*
 * Holds a video-stabilization enable mask and a set of frame parameters for native code. The
 * constructor creates a native instance and finalize destroys it. syncOption() sets the mask on
 * that instance. syncOption(long) enables the mask on a detector and then calls
 * nativeSetVideoParams with only the detector handle. Unlike the other option classes here, the
 * native methods are private instance methods, so each call also hands this object to native code.
 */
package com.renvozo.mtlab.MTAiInterface.MTVideoStabilizationModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTVideoStabilizationOption extends MTAiEngineOption {
    public static final long MT_VIDEOSTABILIZATION_ENABLE_NONE = 0x0L;
    public static final long MT_VIDEOSTABILIZATION_ENABLE_VIDEOSTABILIZATION = 0x00000001L;
    public static final long MT_VIDEOSTABILIZATION_ENABLE_TIME = 0x00000002L;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {}

    public long mNativeInstance = 0;
    /**
     * None of these fields is read or reset by the Java methods in this class, and clearOption()
     * leaves them as they are.
     */
    public int nFrameNum = 0;
    public int nWidth = 0;
    public int nHeight = 0;
    public int nThumbWidth = 0;
    public int nThumbHeight = 0;
    public boolean isHaveFace = false;
    public int nIndex = 0;
    public boolean isInit = false;
    public long lFrameTime = 0L;

    public MTVideoStabilizationOption() {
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
    }

    @Override
    public int detectorType() {
        return 41;
    }

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    public void syncOption(long detector) {
        nativeEnableDetectVideoStabilization(detector, option);
        // This receives no parameter values from Java; it is an instance native, so the object
        // itself is the only other input passed.
        nativeSetVideoParams(detector);
    }

    /**
     * Because these natives are private and non-static, only this class can call them, and each
     * call passes this object along.
     */
    private native long nativeCreateInstance();

    private native void nativeDestroyInstance(long inst);

    private native void nativeSetOption(long inst, long isOpen);

    private native void nativeClearOption(long inst);

    private native void nativeEnableDetectVideoStabilization(long detector, long isOpen);

    private native void nativeSetVideoParams(long detector);

    /**
     * Three mode values from 0 to 2, grouped under the source-only Mode annotation below.
     */
    public static final int MTVIDEOSTABILIZATION_MODE_LOW            = 0;
    public static final int MTVIDEOSTABILIZATION_MODE_MOEIUM         = 1;
    public static final int MTVIDEOSTABILIZATION_MODE_HIGH           = 2;

    @Retention(RetentionPolicy.SOURCE)
    public  @interface Mode {}
}
