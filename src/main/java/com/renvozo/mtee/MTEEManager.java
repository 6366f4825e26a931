/*
 * Holds the single native manager that creates, copies and destroys engine interfaces and
 * pre-processing data. The manager is built on the first getInstance, when Holder is initialised,
 * and the base constructor loads the libraries and then calls the createInstance override.
 * Interfaces and data it returns wrap handles the manager made, and destroyInterface hands an
 * interface back.
 */
package com.renvozo.mtee;

import com.renvozo.mtee.data.MTEEPreProcData;

import java.nio.ByteBuffer;

public class MTEEManager extends MTEEBaseNative {

    public static class Holder {
        public static final MTEEManager manager = new MTEEManager();
    }

    public static MTEEManager getInstance() {
        return MTEEManager.Holder.manager;
    }

    @Override
    public long createInstance() {
        return native_createInstance();
    }

    @Override
    public void releaseInstance() {
        native_releaseInstance(nativeInstance);
    }

    public MTEEInterface copyFrom(MTEEInterface mteei) {
        // The copy gets its own handle and a fresh Java wrapper with empty listeners and caches.
        return new MTEEInterface(native_copyFrom(nativeInstance, mteei.nativeInstance));
    }

    /**
     * After the native destroy, the data holder is freed and the handle zeroed, so a later release
     * or finalize on that interface does nothing.
     */
    public void destroyInterface(MTEEInterface mteei) {
        native_destroyInterface(nativeInstance, mteei.nativeInstance);
        mteei.onDestroyed();
        mteei.resetNativeInstance();
    }

    public MTEEInterface createInterface(int engineType) {
        return new MTEEInterface(native_createInterface(nativeInstance, engineType));
    }

    public MTEEPreProcData createCompactBeautyData(ByteBuffer byteBuffer, int width, int height, int stride) {
        MTEEPreProcData data = new MTEEPreProcData();
        data.setCompactBeautyData(native_createCompactBeautyData(nativeInstance, byteBuffer, width, height, stride));
        return data;
    }

    public void destroyCompactBeautyData(MTEEPreProcData data) {
        // The data object's handle is not reset here.
        native_destroyCompactBeautyData(nativeInstance, data.nativeInstance);
    }

    private native long native_createInstance();
    private native void native_releaseInstance(long instance);
    private native long native_copyFrom(long instance, long otherInstance);
    private native long native_createInterface(long instance, int engineType);
    private native void native_destroyInterface(long instance, long meteeInstance);
    private native long native_createCompactBeautyData(long instance, ByteBuffer byteBuffer, int width, int height, int stride);
    private native void native_destroyCompactBeautyData(long instance, long preProcDataInstance);

}
