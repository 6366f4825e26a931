/*
 * Loads the native libraries in a fixed order, once per process: a C++ runtime first, then ffmpeg,
 * then aicodec, guarded by a static flag under the class lock.
 */
package com.renvozo.media.platform;

import android.os.Build;

import androidx.annotation.Keep;

import app.common.util2.CommonUtils;

/**
 * AICodec对外提供的用来加载native的方法
 */
public class AICodecNativesLoader {

    public static boolean loaded = false;

    /**
     * 自定义实现的， 加载Library的代理类
     */
    @Keep
    @FunctionalInterface
    public interface LoadLibraryDelegate {
        void loadLibrary(String name);
    }

    /**
     * 加载AICodec依赖的library
     */
    public synchronized static void loadLibraries() {
        if (loaded) {
            return;
        }
        // Only arm64-v8a tries c++_shared, falling back to gnustl_shared if that fails to link;
        // every other ABI loads gnustl_shared directly.
        if ("arm64-v8a".equals(Build.CPU_ABI)) {
            try {
                CommonUtils.loadNativeLibrary("c++_shared");
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                CommonUtils.loadNativeLibrary("gnustl_shared");
            }
        } else {
            CommonUtils.loadNativeLibrary("gnustl_shared");
        }
        CommonUtils.loadNativeLibrary("ffmpeg");
        CommonUtils.loadNativeLibrary("aicodec");
        // Set only after all loads return, so a load that throws leaves it false and a later call
        // starts over.
        loaded = true;
    }
}
