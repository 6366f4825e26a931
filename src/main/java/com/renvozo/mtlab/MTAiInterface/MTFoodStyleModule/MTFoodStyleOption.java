/*
 * Options for the food-style detector: a bit set plus a GPU flag, mirrored into a native instance
 * created in the constructor. syncOption pushes both values to that instance. The overload pushes
 * only the bits to another handle. clearOption resets the Java and native state, and finalize
 * destroys the instance.
 */
package com.renvozo.mtlab.MTAiInterface.MTFoodStyleModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTFoodStyleOption extends MTAiEngineOption {
    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas{}
    public final static long MT_FOODSTYLE_ENABLE_NONE                = 0 ;                    /**< 关闭饮食风格检测 */
    public final static long MT_FOODSTYLE_ENABLE_TIME                = 1L << 0 ;				 /**< 统计运行时间*/
    /**
     * Unlike the food option, bit 0 here is the timing flag and bit 1 enables detection; enabling
     * both gives 3.
     */
    public final static long MT_FOODSTYLE_ENABLE_FOODSTYLE                     = 1L << 1 ;                /**< 打开饮食风格检测 */

    public long mNativeInstance = 0;

    public MTFoodStyleOption(){
        if(mNativeInstance == 0){
            // Creation is called directly rather than through handleUnsatisfiedLinkError, so an
            // UnsatisfiedLinkError from the native call propagates out of the constructor.
            mNativeInstance = nativeCreateInstance();
        }
    }
    public int detectorType(){ return 34; }

    public void syncOption() {
        nativeSetOption(mNativeInstance,option);
        // The GPU flag is sent after the option bits in the same sync, so both reach the instance
        // together.
        nativeSetRunGPU(mNativeInstance, runGPU);
    }

    public void syncOption(long ptr) {
        // Only the bits go to the supplied handle; runGPU is not sent on this path.
        nativeEnableDetectFoodStyle(ptr,option);
    }

    public void clearOption(){
        option = 0;
        nativeClearOption(mNativeInstance);
        // runGPU is reset only in Java; the native side gets false on the next syncOption.
        runGPU = false;
    }

    public long getNativeInstance(){ return mNativeInstance; }

    /**
     * Although declared after the methods, this initializer runs before the constructor body, so
     * every new object starts with false.
     */
    public boolean runGPU = false;

    public void finalize() throws Throwable {
        try {
            nativeDestroyInstance(this.mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    public native static long nativeCreateInstance();
    public native static void nativeDestroyInstance(long nativeInstance);

    public native static void nativeEnableDetectFoodStyle(long nativeInstance, long option);
    public native static void nativeSetOption(long nativeInstance, long option);
    public native static void nativeClearOption(long nativeInstance);
    public  native static void nativeSetRunGPU(long nativeInstance, boolean useGPU);
}
