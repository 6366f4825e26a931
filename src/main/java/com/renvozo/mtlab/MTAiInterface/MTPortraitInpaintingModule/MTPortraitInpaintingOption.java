/*
 * Collects the portrait inpainting settings, an option bit mask plus three boolean switches, and
 * forwards them to native code through a handle created in the constructor and destroyed in
 * finalize. The two sync methods send the same values through different native setters.
 * syncOption() writes the switches first and then the mask into this object's own handle.
 * syncOption(long) writes the mask first and then the switches into the handle it is given.
 * clearOption restores the initial defaults.
 */
package com.renvozo.mtlab.MTAiInterface.MTPortraitInpaintingModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTPortraitInpaintingOption extends MTAiEngineOption {

    /**
     * 代表没有选项可以启动.
     */
    public final static long MT_PORTRAIT_INPAINTING_ENABLE_NONE = 0x0;

    /**
     * 开启inpainting module.
     */
    public final static long MT_PORTRAIT_INPAINTING_ENABLE_INPAINTING = 0x1;

    /**
     * 是否依赖外部分割的mask，即不需要内部分割. 如果不依赖，则需要输入原始BGRA算法内部做分割.
     */
    public final static long MT_PORTRAIT_INPAINTING_ENABLE_DEPEND_OUTSIDE = 0x2;

    /**
     * 开启耗时统计
     */
    public final static long MT_PORTRAIT_INPAINTING_ENABLE_TIME = 0x4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }


    public MTPortraitInpaintingOption() {
        // The field initializer has just set the handle to 0, so this check always passes and each
        // new object requests its own native instance.
        if (0 == mNativeInstance) {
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
        try {
            // The finally block makes sure the superclass finalizer still runs if the native
            // destroy call throws; the handle is not reset afterwards.
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    /**
     * This is the handle to the native options object, passed as is to every native call in the
     * class; it stays 0 if creation never stored a value.
     */
    public long mNativeInstance = 0;

    /**
     * 是否移除高亮点
     */
    public boolean removeMotley = true;

    /**
     * 使用传统方法还是深度学习模型方法进行移除
     */
    public boolean useDlMethod = true;

    /**
     * 是否进行溢出填充
     */
    public boolean transitionInside = true;

    @Override
    public void syncOption() {
        nativeSetRemoveMotley(mNativeInstance, removeMotley);
        nativeSetInpaintingMethod(mNativeInstance, useDlMethod);
        nativeSetTransitionInside(mNativeInstance, transitionInside);
        nativeSetOption(mNativeInstance, option);
    }

    public void syncOption(long nativeInstance) {
        nativeEnableDetectPortraitInpainting(nativeInstance, option);
        nativeSetEnableRemoveMotley(nativeInstance, removeMotley);
        nativeSetEnableInpaintingMethod(nativeInstance, useDlMethod);
        nativeSetEnableTransitionInside(nativeInstance, transitionInside);
    }

    @Override
    public int detectorType() {
        return 16;
    }

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    @Override
    public void clearOption() {
        // The fields go back to the values their initializers give, so a cleared object syncs the
        // same as a fresh one; the native handle itself is kept.
        option = 0;
        removeMotley = true;
        useDlMethod = true;
        transitionInside = true;
        nativeClearOption(mNativeInstance);
    }

    // native

    public native static long nativeCreateInstance();

    public native static void nativeDestroyInstance(long nativeInstance);

    public native static void nativeEnableDetectPortraitInpainting(long nativeInstance, long options);

    public native static void nativeSetRemoveMotley(long nativeInstance, boolean removeMotley);

    public native static void nativeSetInpaintingMethod(long nativeInstance, boolean useDlMethod);

    public native static void nativeSetTransitionInside(long nativeInstance, boolean transitionInside);

    public native static void nativeSetEnableRemoveMotley(long nativeInstance, boolean removeMotley);

    public native static void nativeSetEnableInpaintingMethod(long nativeInstance, boolean useDlMethod);

    public native static void nativeSetEnableTransitionInside(long nativeInstance, boolean transitionInside);

    public native static void nativeSetOption(long nativeInstance, long options);

    public native static void nativeClearOption(long nativeInstance);
}
