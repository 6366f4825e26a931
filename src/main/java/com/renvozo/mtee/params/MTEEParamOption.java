/*
 * Mirrors a native boolean switch parameter: load reads keep, hasValue and the current and default
 * states from the object at nativeInstance, and sync writes the current state together with keep.
 * setNativeInstance must be called before either of them.
 */
package com.renvozo.mtee.params;

/**
 * 美颜-开关参数类
 */
public class MTEEParamOption {

    public long nativeInstance;

    public boolean keep = false;
    public boolean hasValue = false;
    public boolean currentValue = false;
    public boolean defaultValue = false;


    public void load() {
        keep = native_isKeep(nativeInstance);
        hasValue = native_getHasValue(nativeInstance);
        currentValue = native_getCurrentValue(nativeInstance);
        defaultValue = native_getDefaultValue(nativeInstance);
    }

    public void setNativeInstance(long instance) {
        nativeInstance = instance;
    }

    public void sync() {
        native_setCurrentValue(nativeInstance, currentValue, keep);
    }

    public MTEEParamOption() {
    }

    /**
     * Copies all fields, the handle included, so the copy and o drive one native switch.
     */
    public MTEEParamOption(MTEEParamOption o) {
        nativeInstance = o.nativeInstance;
        keep = o.keep;
        hasValue = o.hasValue;
        currentValue = o.currentValue;
        defaultValue = o.defaultValue;
    }

    private native boolean native_isKeep(long instance);

    private native boolean native_getHasValue(long instance);

    private native boolean native_getCurrentValue(long instance);

    private native boolean native_getDefaultValue(long instance);

    private native void native_setCurrentValue(long instance, boolean value, boolean keep);
}
