/*
 * Holds the native handle and the two values read from it, effectType and hasParams, for the
 * subclasses here. Each subclass overrides setNativeInstance, load and sync to add its own
 * children.
 */
package com.renvozo.mtee.params;

/**
 * 参数基类
 */

public class MTEEBaseParams {

    public long nativeInstance;

    // 效果类型
    public int effectType = 0;

    // 是否有参数
    public boolean hasParams = false;

    public MTEEBaseParams() {
    }

    public MTEEBaseParams(MTEEBaseParams other) {
        // Copies the handle value, so both objects carry the same native handle.
        this.nativeInstance = other.nativeInstance;

        this.effectType = other.effectType;
        this.hasParams = other.hasParams;
    }

    /**
     * Does nothing here; the subclasses assign nativeInstance themselves.
     */
    public void setNativeInstance(long nativeInstance) {
    }

    public void load() {
        this.effectType = native_getEffectType(nativeInstance);
        this.hasParams = native_getHasParams(nativeInstance);
    }

    public void sync() {
    }

    private native int native_getEffectType(long nativeInstance);
    private native boolean native_getHasParams(long nativeInstance);

}
