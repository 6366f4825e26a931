/*
 * Holds landmark-stage settings and mirrors them into a native handle created at construction and
 * freed in finalize. syncOption() writes the multithread switch and then the flag word to this
 * object's handle. syncOption(long) passes only the flag word to a caller-supplied task handle,
 * and clearOption() restores the multithread default and empties the flags.
 */
package com.renvozo.mtlab.MTAiInterface.MTLandmarkModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTLandmarkOption extends MTAiEngineOption {

    public long mNativeInstance = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }

    /**
     * Bit flags for the inherited option word; LANDMARK | TIME gives 0x03.
     */
    public static final long MT_LANDMARK_ENABLE_NONE = 0x00;
    public static final long MT_LANDMARK_ENABLE_LANDMARK = 0x01;
    public static final long MT_LANDMARK_ENABLE_TIME = 0x02;

    public boolean useMultiThread = true;


    public MTLandmarkOption() {
        if (mNativeInstance == 0) {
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
    public int detectorType() {
        return 25;
    }

    @Override
    public void clearOption() {
        // useMultiThread returns to its initial true, not to false.
        useMultiThread = true;
        this.option = MT_LANDMARK_ENABLE_NONE;
        nativeClearOption(mNativeInstance);
    }

    @Override
    public void syncOption() {
        nativeSetUseMultiThread(mNativeInstance, useMultiThread);
        nativeSetOption(mNativeInstance, option);
    }

    /**
     * useMultiThread is not sent to the task handle; it reaches native code only through
     * syncOption().
     */
    public void syncOption(long taskInstance) {
        nativeEnableDetectLandmark(taskInstance, option);
    }

    public native static long nativeCreateInstance();

    public native static void nativeDestroyInstance(long instance);

    public native static void nativeClearOption(long instance);

    public native static void nativeEnableDetectLandmark(long instance, long option);

    public native static void nativeSetOption(long instance, long option);

    public native static void nativeSetUseMultiThread(long instance, boolean value);

}
