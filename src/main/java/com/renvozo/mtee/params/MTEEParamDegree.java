/*
 * Mirrors a native parameter that pairs an on/off option with a float degree, each with a current
 * and a default. load reads all eight fields from the native object, and sync writes the current
 * option, current value and keep together in a single call, so the switch and the amount reach
 * native code as one update. setNativeInstance must be called before either step.
 */
package com.renvozo.mtee.params;

/**
 * 美颜-开关+百分比参数类
 */
public class MTEEParamDegree {

    public long nativeInstance;

    public boolean keep = false;
    public boolean hasValue = false;
    /**
     * currentOption and currentValue are separate fields; switching the option off leaves the
     * stored value untouched, and sync sends both.
     */
    public boolean currentOption = false;
    public boolean defaultOption = false;
    public float currentValue = 0.0f;
    public float defaultValue = 0.0f;
    /**
     * minValue and maxValue stay 0 and 1 until load replaces them, and they are never written
     * back.
     */
    public float minValue = 0.0f;
    public float maxValue = 1.0f;


    public void load() {
        keep = native_isKeep(nativeInstance);
        hasValue = native_getHasValue(nativeInstance);
        currentOption = native_getCurrentOption(nativeInstance);
        defaultOption = native_getDefaultOption(nativeInstance);
        currentValue = native_getCurrentValue(nativeInstance);
        defaultValue = native_getDefaultValue(nativeInstance);
        minValue = native_getMinValue(nativeInstance);
        maxValue = native_getMaxValue(nativeInstance);
    }

    public void setNativeInstance(long instance) {
        nativeInstance = instance;
    }

    public void sync() {
        native_setValue(nativeInstance, currentOption, currentValue, keep);
    }

    public MTEEParamDegree() {
    }

    /**
     * Field-for-field copy; the copy keeps o's handle, so its sync changes the same native
     * parameter.
     */
    public MTEEParamDegree(MTEEParamDegree o) {
        nativeInstance = o.nativeInstance;
        keep = o.keep;
        hasValue = o.hasValue;
        currentOption = o.currentOption;
        defaultOption = o.defaultOption;
        currentValue = o.currentValue;
        defaultValue = o.defaultValue;
        minValue = o.minValue;
        maxValue = o.maxValue;
    }

    private native boolean native_isKeep(long instance);

    private native boolean native_getHasValue(long instance);

    private native boolean native_getCurrentOption(long instance);

    private native boolean native_getDefaultOption(long instance);

    private native float native_getCurrentValue(long instance);

    private native float native_getDefaultValue(long instance);

    private native float native_getMinValue(long instance);

    private native float native_getMaxValue(long instance);

    private native void native_setCurrentOption(long instance, boolean option);

    private native void native_setCurrentValue(long instance, float value);

    private native void native_setMinValue(long instance, float value);

    private native void native_setMaxValue(long instance, float value);

    private native void native_setValue(long instance, boolean option, float value, boolean keep);
}
