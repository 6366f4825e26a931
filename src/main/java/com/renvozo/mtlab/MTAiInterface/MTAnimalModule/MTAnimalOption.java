/*
 * Holds the on/off settings for native cat and dog detection as an option bit mask. Construction
 * tries to create a native instance through MTAiEngineNativeBase.handleUnsatisfiedLinkError, and
 * finalize destroys it. syncOption() writes the mask to the own instance and syncOption(long)
 * writes it to a handle it is given; there are no other tuning fields.
 */
package com.renvozo.mtlab.MTAiInterface.MTAnimalModule;

import androidx.annotation.LongDef;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 猫狗自定义选项
 **/
public class MTAnimalOption extends MTAiEngineOption
{
    /**
     * MTAnimalOption 的原生实例
     **/
    public long mNativeInstance = 0;

    /* 算法选项定义 */
    /**
     * 无猫狗检测能力
     **/
    public static final long MT_ANIMAL_ENABLE_NONE = 0x00;

    /**
     * 猫狗检测能力
     **/
    public static final long MT_ANIMAL_ENABLE_ANIMAL = 0x01;

    /**
     * 猫狗检测计时能力
     **/
    public static final long MT_ANIMAL_ENABLE_TIME = 0x02;

    /**
     * Flags combine with OR: 0x01 | 0x02 = 3 turns on detection with timing.
     */
    @LongDef(flag = true, value = {
            MT_ANIMAL_ENABLE_NONE,
            MT_ANIMAL_ENABLE_ANIMAL,
            MT_ANIMAL_ENABLE_TIME
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas
    {
    }

    /**
     * 构造方法，进行属性初始化
     **/
    public MTAnimalOption()
    {
        if (mNativeInstance == 0) {
            // Creation runs inside a Runnable passed to the helper; if that runnable does not
            // finish, mNativeInstance stays 0.
            MTAiEngineNativeBase.handleUnsatisfiedLinkError(new Runnable()
            {
                @Override
                public void run()
                {
                    mNativeInstance = nativeCreateInstance();
                }
            });
        }
    }

    /**
     * 清除算法需要使用到的选项内容
     **/
    public void clearOption()
    {
        this.option = 0;
        // Clears only the own native instance; a handle given to syncOption(long) keeps its mask
        // until the next sync.
        nativeClearOption(mNativeInstance);
    }

    public void finalize() throws Throwable
    {
        try {
            // The finally block makes super.finalize run even if the native destroy throws.
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    public long getNativeInstance()
    {
        return mNativeInstance;
    }

    @Override
    public void syncOption()
    {
        nativeSetOption(mNativeInstance, this.option);
    }

    public void syncOption(long nativeInstance)
    {
        nativeEnableDetectAnimal(nativeInstance, this.option);
    }


    public static native long nativeCreateInstance();

    public static native void nativeDestroyInstance(long nativeInstance);

    public static native void nativeSetOption(long nativeInstance, long option);

    public static native void nativeClearOption(long nativeInstance);

    public static native void nativeEnableDetectAnimal(long nativeInstance, long option);

    @Override
    public int detectorType()
    {
        return 2;
    }
}
