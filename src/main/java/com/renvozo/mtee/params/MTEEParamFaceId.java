/*
 * Mirrors a native integer face-id parameter: load reads keep, hasValue and the current and
 * default ids, and sync writes the current id together with keep. Before load runs, both ids hold
 * NO_FACE_ID.
 */
package com.renvozo.mtee.params;

/**
 * 美颜-FaceId参数类
 */
public class MTEEParamFaceId {
    // 无对应人脸的faceId值
    public static final int NO_FACE_ID = 100;

    public long nativeInstance;

    public boolean keep = false;
    public boolean hasValue = false;
    public int currentValue = NO_FACE_ID;
    public int defaultValue = NO_FACE_ID;


    public void load() {
        keep = native_isKeep(nativeInstance);
        hasValue = native_getHasValue(nativeInstance);
        currentValue = native_getCurrentValue(nativeInstance);
        defaultValue = native_getDefaultValue(nativeInstance);
    }

    public void setNativeInstance(long instance) {
        nativeInstance = instance;
    }

    /**
     * Sends currentValue without checks, so NO_FACE_ID is passed through like any other id.
     */
    public void sync() {
        native_setCurrentValue(nativeInstance, currentValue, keep);
    }

    public MTEEParamFaceId() {
    }

    /**
     * Copies the ids and the handle, so the copy addresses the same native parameter as o.
     */
    public MTEEParamFaceId(MTEEParamFaceId o) {
        nativeInstance = o.nativeInstance;
        keep = o.keep;
        hasValue = o.hasValue;
        currentValue = o.currentValue;
        defaultValue = o.defaultValue;
    }

    private native boolean native_isKeep(long instance);

    private native boolean native_getHasValue(long instance);

    private native int native_getCurrentValue(long instance);

    private native int native_getDefaultValue(long instance);

    private native void native_setCurrentValue(long instance, int value, boolean keep);
}
