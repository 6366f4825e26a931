/*
 * Mirrors one native alpha parameter in public Java fields. load pulls every field from the native
 * object named by nativeInstance, callers then edit currentValue or keep, and sync pushes just
 * those two back in one call. setNativeInstance must come first, since a fresh object has no
 * handle set.
 */
package com.renvozo.mtee.params;

/**
 * 美颜-透明度参数类
 */
public class MTEEParamAlpha {

    public long nativeInstance;

    /**
     * Sent with every sync alongside the value; what it changes is decided on the native side.
     */
    public boolean keep = false;
    public boolean hasValue = false;
    public float currentValue = 0.0f;
    public float defaultValue = 0.0f;
    /**
     * The range bounds are only read from native code, sync never sends them, and nothing here
     * clamps currentValue to them.
     */
    public float minValue = 0.0f;
    public float maxValue = 1.0f;


    public void load() {
        keep = native_isKeep(nativeInstance);
        hasValue = native_getHasValue(nativeInstance);
        currentValue = native_getCurrentValue(nativeInstance);
        defaultValue = native_getDefaultValue(nativeInstance);
        minValue = native_getMinValue(nativeInstance);
        maxValue = native_getMaxValue(nativeInstance);
    }

    public void setNativeInstance(long instance) {
        nativeInstance = instance;
    }

    public void sync() {
        native_setValue(nativeInstance, currentValue, keep);
    }

    public MTEEParamAlpha() {
    }

    /**
     * Copies every field, the handle included, so the copy and o address the same native
     * parameter.
     */
    public MTEEParamAlpha(MTEEParamAlpha o) {
        nativeInstance = o.nativeInstance;
        keep = o.keep;
        hasValue = o.hasValue;
        currentValue = o.currentValue;
        defaultValue = o.defaultValue;
        minValue = o.minValue;
        maxValue = o.maxValue;
    }

    private native boolean native_isKeep(long instance);

    private native boolean native_getHasValue(long instance);

    private native float native_getCurrentValue(long instance);

    private native float native_getDefaultValue(long instance);

    private native float native_getMinValue(long instance);

    private native float native_getMaxValue(long instance);

    private native void native_setCurrentValue(long instance, float value);

    private native void native_setMinValue(long instance, float value);

    private native void native_setMaxValue(long instance, float value);

    private native void native_setValue(long instance, float value, boolean keep);
}
