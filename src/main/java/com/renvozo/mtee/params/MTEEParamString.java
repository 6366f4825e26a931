/*
 * Mirrors a native string parameter: load replaces currentValue and defaultValue with the strings
 * returned by native code, and sync sends currentValue and keep back. Call setNativeInstance
 * before either step.
 */
package com.renvozo.mtee.params;

/**
 * 美颜-字符串参数类
 */
public class MTEEParamString {

    public long nativeInstance;

    public boolean keep = false;
    public boolean hasValue = false;
    /**
     * Both strings are null until load runs, and sync passes currentValue on as it is.
     */
    public String currentValue ;
    public String defaultValue ;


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

    public MTEEParamString() {
    }

    /**
     * Shares the string references and the handle with o; because strings are immutable, later
     * assignments to one object's fields do not affect the other.
     */
    public MTEEParamString(MTEEParamString o) {
        nativeInstance = o.nativeInstance;
        keep = o.keep;
        hasValue = o.hasValue;
        currentValue = o.currentValue;
        defaultValue = o.defaultValue;
    }

    private native boolean native_isKeep(long instance);

    private native boolean native_getHasValue(long instance);

    private native String native_getCurrentValue(long instance);

    private native String native_getDefaultValue(long instance);

    private native void native_setCurrentValue(long instance, String value, boolean keep);
}
