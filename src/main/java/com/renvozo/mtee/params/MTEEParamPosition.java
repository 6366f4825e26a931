/*
 * Mirrors a native 3D point parameter: load reads the flags plus the current and default points,
 * and sync writes the current x, y, z and keep in one call. Points come back from native code
 * through one shared three-float buffer and are copied into Point3F objects.
 */
package com.renvozo.mtee.params;

/**
 * 美颜-位置参数类
 */
public class MTEEParamPosition {
    public static class Point3F {
        public float x = 0.0f;
        public float y = 0.0f;
        public float z = 0.0f;

        public Point3F() {
        }

        public Point3F(Point3F o) {
            x = o.x;
            y = o.y;
            z = o.z;
        }

        /**
         * Reads x, y, z from the first three entries; a shorter array throws
         * ArrayIndexOutOfBoundsException.
         */
        public void load(float[] data) {
            x = data[0];
            y = data[1];
            z = data[2];
        }
    }

    public long nativeInstance;

    public boolean keep = false;
    public boolean hasValue = false;
    public final Point3F currentValue;
    public final Point3F defaultValue;


    /**
     * Shared by every instance, so each load holds its lock while filling and copying.
     */
    public static final float[] pointSyncCache = new float[3];
    public void load() {
        keep = native_isKeep(nativeInstance);
        hasValue = native_getHasValue(nativeInstance);
        // currentValue must copy the buffer before the default fetch overwrites it; the lock stops
        // another load from writing in between.
        synchronized (pointSyncCache) {
            native_getCurrentValue(nativeInstance, pointSyncCache);
            currentValue.load(pointSyncCache);
            native_getDefaultValue(nativeInstance, pointSyncCache);
            defaultValue.load(pointSyncCache);
        }
    }

    public void setNativeInstance(long instance) {
        nativeInstance = instance;
    }

    public void sync() {
        native_setCurrentValue(nativeInstance, currentValue.x, currentValue.y, currentValue.z, keep);
    }

    public MTEEParamPosition() {
        currentValue = new Point3F();
        defaultValue = new Point3F();
    }

    /**
     * Points are deep-copied, while the native handle is shared with o.
     */
    public MTEEParamPosition(MTEEParamPosition o) {
        nativeInstance = o.nativeInstance;
        keep = o.keep;
        hasValue = o.hasValue;
        currentValue = new Point3F(o.currentValue);
        defaultValue = new Point3F(o.defaultValue);
    }

    private native boolean native_isKeep(long instance);

    private native boolean native_getHasValue(long instance);

    private native void native_getCurrentValue(long instance, float[] data);

    private native void native_getDefaultValue(long instance, float[] data);

    private native void native_setCurrentValue(long instance, float x, float y, float z, boolean keep);
}
