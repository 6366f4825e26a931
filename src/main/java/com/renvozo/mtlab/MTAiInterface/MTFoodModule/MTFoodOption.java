/*
 * Options for the food detector, kept in Java and mirrored into a native instance. The constructor
 * creates the native instance and keeps its handle. Callers set bits in the inherited option field
 * and then call syncOption to push them either to that instance or to a caller-supplied handle.
 * finalize releases the instance when the object is collected.
 */
package com.renvozo.mtlab.MTAiInterface.MTFoodModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTFoodOption extends MTAiEngineOption {
    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas{}
    public final static long MT_FOOD_ENABLE_NONE                = 0 ;                    /**< 关闭食物检测 */
    public final static long MT_FOOD_ENABLE_FOOD                     = 1L << 0 ;                /**< 打开食物检测 */
    /**
     * Bit 1, value 2; OR-ing it with MT_FOOD_ENABLE_FOOD gives 3, which enables both bits.
     */
    public final static long MT_FOOD_ENABLE_TIME = (1L << 1);

    /**
     * Native handle; 0 means no instance. It stays 0 unless the creation runnable below assigns
     * it.
     */
    public long mNativeInstance = 0;

    public MTFoodOption() {
        // Field initializers run before this body, so on a new object the handle is 0 and creation
        // is always attempted.
        if (mNativeInstance == 0) {
            MTAiEngineNativeBase.handleUnsatisfiedLinkError(new Runnable() {
                @Override
                public void run() {
                        mNativeInstance = nativeCreateInstance();
                }
            });
        }
    }

    @Override
    public void clearOption(){
        // The Java bits are zeroed as well as the native ones, so a later syncOption sends 0
        // rather than restoring old flags.
        option = 0;
        nativeClearOption(mNativeInstance);
    }

    @Override
    public int detectorType(){
        return 6;
    }

    @Override
    public void syncOption(){
        // Only the option bits reach the native side, and only when this is called; setting option
        // alone changes nothing natively.
        nativeSetOption(mNativeInstance, option);
    }

    /**
     * This overload writes the bits to the handle passed in, through a different native entry, and
     * leaves this object's own instance unchanged.
     */
    public void syncOption(long ptr){
        nativeEnableDetectFood(ptr, option);
    }

    @Override
    public long getNativeInstance(){
        return mNativeInstance;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // The destroy call receives the handle even when it is 0. super.finalize sits in
            // finally so it runs even if the native call throws.
            nativeDestroyInstance(this.mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    public native static long nativeCreateInstance();
    public native static void nativeDestroyInstance(long nativeInstance);

    public native static void nativeEnableDetectFood(long nativeInstance, long option);
    public native static void nativeSetOption(long nativeInstance, long option);
    public native static void nativeClearOption(long nativeInstance);
}
