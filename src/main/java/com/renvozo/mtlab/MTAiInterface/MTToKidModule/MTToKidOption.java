/*
 * Wraps a to-kid enable mask around a native option instance and a detector handle. The
 * constructor creates the native instance, and syncOption() writes the inherited option bits into
 * it. syncOption(long) enables the same bits on a detector the caller supplies. clearOption()
 * resets the mask, and finalize releases the native instance when the object is collected.
 */
package com.renvozo.mtlab.MTAiInterface.MTToKidModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTToKidOption extends MTAiEngineOption {
    public static final long MT_TO_KID_ENABLE_NONE = 0x0L;
    /**
     * Bit flags that can be ORed together: to-kid plus time gives 0x5.
     */
    public static final long MT_TO_KID_ENABLE_TOKID = 0x00000001L;
    public static final long MT_TO_KID_ENABLE_DEPEND_OUTSIDE = 0x00000002L;
    public static final long MT_TO_KID_ENABLE_TIME = 0x00000004L;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {}

    public long mNativeInstance = 0;

    public MTToKidOption() {
        if (0 == mNativeInstance) {
            // Creation runs inside a Runnable handed to
            // MTAiEngineNativeBase.handleUnsatisfiedLinkError rather than as a direct call, so
            // mNativeInstance changes from 0 only if that runnable is executed.
            MTAiEngineNativeBase.handleUnsatisfiedLinkError(new Runnable() {
                @Override
                public void run() {
                    mNativeInstance = nativeCreateInstance();
                }
            });
        }
    }


    @Override
    public void finalize() throws Throwable {
        // Runs when the garbage collector reclaims this object; the finally block makes sure
        // super.finalize() still runs if the native destroy throws.
        try {
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    @Override
    public void syncOption() {
        nativeSetOption(mNativeInstance,option);
    }

    @Override
    public void clearOption() {
        // Both the Java field option and the native mask are cleared here, so the next
        // syncOption() sends only bits set afterwards.
        option = 0;
        nativeClearOption(mNativeInstance);
    }

    @Override
    public int detectorType() {
        return 17;
    }

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    /**
     * Only the mask is forwarded here; this class carries no other detector parameters.
     */
    public void syncOption(long detector) {
        nativeEnableToKid(detector, option);
    }

    // native function
    public native static long nativeCreateInstance();
    public native static void nativeDestroyInstance(long inst);
    public native static void nativeSetOption(long inst, long option);
    public native static void nativeClearOption(long inst);
    public native static void nativeEnableToKid(long detector, long isOpen);
}
