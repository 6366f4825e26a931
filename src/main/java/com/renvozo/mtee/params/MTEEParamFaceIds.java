/*
 * Mirrors a native parameter holding a list of face ids. load hands each side's current array to
 * native code and copies what comes back into a FaceIds holder, reusing the holder's array when
 * the length matches, and sync sends the current array with keep. The copy constructor gives the
 * new object arrays of its own.
 */
package com.renvozo.mtee.params;

import java.util.Arrays;

/**
 * 美颜-FaceId集合参数类
 */
public class MTEEParamFaceIds {
    public static class FaceIds {
        public int[] faceIds;

        public FaceIds() {
        }

        /**
         * faceIds starts null, so a null source hits the identity check and stays null, while a
         * non-null source is copied into a new array.
         */
        public FaceIds(FaceIds o) {
            load(o.faceIds);
        }

        /**
         * If data is the very array already held, nothing is copied. Otherwise null clears the
         * list, a same-length array is copied in place, and any other length gets a fresh copy;
         * for example, holding 2 ids and loading 3 allocates a new 3-element array.
         */
        public void load(int[] data) {
            if (data == faceIds) {
                return;
            }
            if (data != null) {
                if (faceIds == null || faceIds.length != data.length) {
                    faceIds = Arrays.copyOf(data, data.length);
                } else {
                    System.arraycopy(data, 0, faceIds, 0, data.length);
                }
            } else {
                faceIds = null;
            }
        }
    }

    public long nativeInstance;

    public boolean keep = false;
    public boolean hasValue = false;
    public final FaceIds currentValue;
    public final FaceIds defaultValue;


    public void load() {
        keep = native_isKeep(nativeInstance);
        hasValue = native_getHasValue(nativeInstance);
        // The held array is offered to native code, which may fill and return it; load then sees
        // the same array and skips the copy.
        currentValue.load(native_getCurrentValue(nativeInstance, currentValue.faceIds));
        defaultValue.load(native_getDefaultValue(nativeInstance, defaultValue.faceIds));
    }

    public void setNativeInstance(long instance) {
        nativeInstance = instance;
    }

    public void sync() {
        native_setCurrentValue(nativeInstance, currentValue.faceIds, keep);
    }

    public MTEEParamFaceIds() {
        currentValue = new FaceIds();
        defaultValue = new FaceIds();
    }

    public MTEEParamFaceIds(MTEEParamFaceIds o) {
        nativeInstance = o.nativeInstance;
        keep = o.keep;
        hasValue = o.hasValue;
        currentValue = new FaceIds(o.currentValue);
        defaultValue = new FaceIds(o.defaultValue);
    }

    private native boolean native_isKeep(long instance);

    private native boolean native_getHasValue(long instance);

    private native int[] native_getCurrentValue(long instance, int[] data);

    private native int[] native_getDefaultValue(long instance, int[] data);

    private native void native_setCurrentValue(long instance, int[] values, boolean keep);
}
