/*
 * Mirrors one native RGBA color parameter: load reads the flags and the current and default
 * colors, and sync writes the current color and keep back in one call. Colors travel from native
 * code through a shared four-float buffer into ColorRGBA objects, and setNativeInstance must be
 * called before either step.
 */
package com.renvozo.mtee.params;

/**
 * 美颜-颜色参数类
 */
public class MTEEParamColor {
    public static class ColorRGBA {
        public float r = 0.0f;
        public float g = 0.0f;
        public float b = 0.0f;
        public float a = 0.0f;

        public ColorRGBA() {
        }

        public ColorRGBA(ColorRGBA o) {
            r = o.r;
            g = o.g;
            b = o.b;
            a = o.a;
        }

        /**
         * Expects at least four entries in r, g, b, a order; a shorter array throws
         * ArrayIndexOutOfBoundsException.
         */
        public void load(float[] data) {
            r = data[0];
            g = data[1];
            b = data[2];
            a = data[3];
        }
    }

    public long nativeInstance;

    public boolean keep = false;
    public boolean hasValue = false;
    public final ColorRGBA currentValue;
    public final ColorRGBA defaultValue;


    /**
     * One buffer is shared by all instances, so load locks it for the whole fill-and-copy
     * sequence.
     */
    public static final float[] colorSyncCache = new float[4];
    public void load() {
        keep = native_isKeep(nativeInstance);
        hasValue = native_getHasValue(nativeInstance);
        // The current color must be copied out of the buffer before the default fetch overwrites
        // it; holding the lock across both steps keeps another instance's load from writing in
        // between.
        synchronized (colorSyncCache) {
            native_getCurrentValue(nativeInstance, colorSyncCache);
            currentValue.load(colorSyncCache);
            native_getDefaultValue(nativeInstance, colorSyncCache);
            defaultValue.load(colorSyncCache);
        }
    }

    public void setNativeInstance(long instance) {
        nativeInstance = instance;
    }

    public void sync() {
        native_setCurrentValue(nativeInstance, currentValue.r, currentValue.g, currentValue.b, currentValue.a, keep);
    }

    public MTEEParamColor() {
        currentValue = new ColorRGBA();
        defaultValue = new ColorRGBA();
    }

    /**
     * Deep-copies both colors but shares the native handle with o.
     */
    public MTEEParamColor(MTEEParamColor o) {
        nativeInstance = o.nativeInstance;
        keep = o.keep;
        hasValue = o.hasValue;
        currentValue = new ColorRGBA(o.currentValue);
        defaultValue = new ColorRGBA(o.defaultValue);
    }

    private native boolean native_isKeep(long instance);

    private native boolean native_getHasValue(long instance);

    private native void native_getCurrentValue(long instance, float[] data);

    private native void native_getDefaultValue(long instance, float[] data);

    private native void native_setCurrentValue(long instance, float r, float g, float b, float a, boolean keep);
}
