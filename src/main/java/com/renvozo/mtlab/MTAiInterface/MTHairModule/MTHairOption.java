/*
 * Options for the hair detector, mirrored into a native instance whose handle the constructor
 * obtains through handleUnsatisfiedLinkError. Callers OR flag bits into option and call
 * syncOption. That call pushes them to this object's instance, or to a caller-supplied handle
 * through a separate native entry. clearOption zeroes both sides, and finalize releases the
 * instance.
 */
package com.renvozo.mtlab.MTAiInterface.MTHairModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTHairOption extends MTAiEngineOption {

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas{}
    public final static long MT_HAIR_ENABLE_NONE                = 0 ;                    /**< 关闭头发检测 */
    public final static long MT_HAIR_ENABLE_HAIRCLASSIFIER                     = 1L << 0 ;                /**< 打开头发检测 */
    public final static long MT_HAIR_ENABLE_DEPEND_OUTSIDE_FACE = (1L << 1);
    public final static long MT_HAIR_ENABLE_DEPEND_OUTSIDE_MASK = (1L << 2);
    /**
     * The flags occupy bits 0 to 3; for example, the classifier plus timing is 1 | 8 = 9.
     */
    public final static long MT_HAIR_ENABLE_TIME = (1L << 3);
    /**
     * A value of 0 means no native instance; it stays 0 unless the creation runnable sets it.
     */
    public long mNativeInstance = 0;

    public MTHairOption(){
        if(mNativeInstance == 0){
            MTAiEngineNativeBase.handleUnsatisfiedLinkError(new Runnable() {
                @Override
                public void run() {
                    mNativeInstance = nativeCreateInstance();
                }
            });
        }
    }

    public int detectorType(){ return 12;
    }

    public void syncOption() {
        // The native side sees new bits only after this call; changing option alone has no native
        // effect.
        nativeSetOption(mNativeInstance,option);
    }

    public void syncOption(long ptr) {
        // The bits are sent to the given handle rather than mNativeInstance.
        nativeEnableDetectHair(ptr,option);
    }

    public void clearOption(){
        // Java bits are zeroed before the native clear, so both sides end at 0 and a later sync
        // does not bring old flags back.
        option = 0;
        nativeClearOption(mNativeInstance);
    }

    public long getNativeInstance(){ return mNativeInstance; }

    public void finalize() throws Throwable {
        try {
            // The destroy call receives the handle even when it is 0, and super.finalize still
            // runs if it throws.
            nativeDestroyInstance(this.mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    public native static long nativeCreateInstance();
    public native static void nativeDestroyInstance(long nativeInstance);

    public native static void nativeEnableDetectHair(long nativeInstance, long option);
    public native static void nativeSetOption(long nativeInstance, long option);
    public native static void nativeClearOption(long nativeInstance);
}
