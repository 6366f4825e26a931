/*
 * Holds a native handle as a long, with zero meaning none; constructors load the native libraries
 * first, and subclasses override createInstance and releaseInstance to make and free it.
 */
package com.renvozo.mtee;

public class MTEEBaseNative {
    public long nativeInstance;

    public MTEEBaseNative(long instance) {
        MTEEGlobalSetting.tryLoadLibrary();
        this.nativeInstance = instance;
    }

    @Override
    public void finalize() throws Throwable {
        release();
    }

    public long getNativeInstance() {
        return nativeInstance;
    }

    /**
     * Zeroing after the free keeps a repeat call or finalize from freeing the same handle twice.
     */
    public void release() {
        if (nativeInstance != 0) {
            releaseInstance();
            nativeInstance = 0;
        }
    }

    public void releaseInstance() {
    }

    public void resetNativeInstance() {
        nativeInstance = 0;
    }

    public MTEEBaseNative() {
        MTEEGlobalSetting.tryLoadLibrary();
        nativeInstance = createInstance();
    }

    public long createInstance() {
        return 0;
    }
}
