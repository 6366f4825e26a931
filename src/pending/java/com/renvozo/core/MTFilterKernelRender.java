/*
 * Wraps a native filter renderer whose handle is made in the constructor and passed to every
 * private native method. The Java methods add no logic beyond turning enums into ordinals. Splice
 * settings are edited on the Java object from getSpliceFilterData and reach native code only when
 * flushSpliceFilterData passes that object. finalize calls the native finalizer with the same
 * handle, separately from release.
 */
package com.renvozo.core;

import androidx.annotation.Keep;


@Keep
public class MTFilterKernelRender {
    public static final String TAG = "lier_MTFilterKernelRender";

    /**
     * Stays zero only if nCreate never returns.
     */
    public long nativeInstance=0;
    public MTFilterKernelListener mFilterKernelListener;

    /**
     * Callers mutate this shared object, and changes stay on the Java side until
     * flushSpliceFilterData.
     */
    public FilterKernelSpliceData mSpliceFilterData = new FilterKernelSpliceData();
    public FilterKernelConfig mKernelConfig = new FilterKernelConfig();

    /**
     * Sent to native code as an ordinal, so constant order matters.
     */
    public enum MTFilterKernelFrameType{
        MTFilterKernelFrameType_VideoFrame,
        MTFilterKernelFrameType_LastFrame,
        MTFilterKernelFrameType_CaptureFrame,
        MTFilterKernelFrameType_IsolateFrame,
    }

    public MTFilterKernelRender() {
        try {
            nativeInstance = nCreate();
        }catch (UnsatisfiedLinkError error){
            MTFilterKernelConfigJNI.loadLibrary();
            nativeInstance = nCreate();
        }
    }

    public void init(){
        nInit(nativeInstance);
    }
    public void activeEffect() {
        nActiveEffect(nativeInstance);
    }

    public int renderToTexture(int inputTexture,int inputWidth, int inputHeight, int width, int height, int ori){
        // All six ints are passed through unchanged, and the result comes straight from native
        // code.
        return nRenderToOutTexture(nativeInstance,inputTexture,inputWidth,inputHeight,width,height,ori);
    }
    public void release() {
        nRelease(nativeInstance);
    }

    public void setDeviceOrientation(int orientation) {
        nSetDeviceOrientation(nativeInstance,orientation);
    }

    public void setFrameType(MTFilterKernelFrameType type) {
        nSetFrameType(nativeInstance,type.ordinal());
    }

    public boolean loadFilterConfig(String filterPath){
        return nLoadFilterConfig(nativeInstance,filterPath);
    }

    public void setMTFilterKernelListener(MTFilterKernelListener mListener) {
        // Keeps a Java reference to the listener in addition to registering it with native code.
        this.mFilterKernelListener = mListener;
        nSetMTFilterKernelListener(nativeInstance,mFilterKernelListener);
    }

    /**
     * Implemented by callers and registered with native code through setMTFilterKernelListener.
     */
    public interface MTFilterKernelListener {
        void messageCallBack(String command, String message);
    }

    public void setSpliceFilterStatus(boolean enable) {
        nSetSpliceFilterStatus(nativeInstance,enable);
    }

    public void flushSpliceFilterData(){
        nSetFilterKernelSpliceData(nativeInstance,mSpliceFilterData);
    }
    public FilterKernelSpliceData getSpliceFilterData() {
        return mSpliceFilterData;
    }

    public enum MTFilterKernelScaleType {
        FilterKernel_Scale_NO,
        FilterKernel_Scale_4_3,
        FilterKernel_Scale_16_9,
        FilterKernel_Scale_1_1,
        FilterKernel_Scale_FullScreen,
    }

    public static class FilterKernelConfig{
        public MTFilterKernelScaleType previewRatioType = MTFilterKernelScaleType.FilterKernel_Scale_16_9;
    }

    public void flushFilterKernelConfig(){
    }

    public FilterKernelConfig getFilterKernelConfig() {
        return mKernelConfig;
    }

    /**
     * Passed as a whole object to nSetFilterKernelSpliceData; all three flags start false.
     */
    public static class FilterKernelSpliceData {
        public boolean drawTwoGridEnable = false;
        public boolean freezeLastFboEnable = false;
        public boolean drawFrameEnable = false;
    }



    private native long nCreate();
    private native void nInit(long instance);

    private native void nSetMTFilterKernelListener(long instance, MTFilterKernelListener listener);

    private native void nActiveEffect(long instance);
    private native int nRenderToOutTexture(long instance, int inputTexture, int inputWidth, int inputHeight, int width, int height, int ori);

    private native void nRelease(long instance);

    private native void nSetDeviceOrientation(long instance, int ori);

    private native void nSetFrameType(long instance, int frameType);


    private native boolean nLoadFilterConfig(long instance, String path);

    private native void nSetSpliceFilterStatus(long instance, boolean spliceEnable);

    private native void nSetFilterKernelSpliceData(long instance, FilterKernelSpliceData spliceFilterData);

    private native void nFinalizer(long instance);

    @Override
    public void finalize() throws Throwable {
        // The finally block makes the superclass finalizer run even if the native call throws.
        try {
            nFinalizer(nativeInstance);
        } finally {
            super.finalize();
        }
    }
}
