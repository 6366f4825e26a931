/*
 * Mutable settings object for a render hub. Setters fill in the context, tag, EGL context,
 * initializer, controller map, shared result sink, material-load mode and feature flags, and a
 * subclass's create() builds the RenderProtocol from them. A hub built on BaseRenderHub calls
 * getContext().getApplicationContext() and getRenderEglContext() in its constructor, so setContext
 * must run before such a hub is built or that call throws NullPointerException.
 */
package app.render.hub;

import android.content.Context;

import app.render.egl.EglContext;
import app.camera.library.effect.core.render.common.result.ResultSink;
import app.render.initializer.RenderInitializer;
import camera.input.source.SourceCallback;

import java.util.Map;

public abstract class HubConfig<Protocol extends RenderProtocol> {
    /**
     * Stays null until setContext runs, and then holds the application context of whatever was
     * passed in, never the passed object itself.
     */
    public Context mAppCtx;
    public String mHubTag;
    public ResultSink sharedEERenderInfo;
    public Map<Class<?>, SourceCallback> controllerMap;
    public EglContext mMTRenderEglContext;
    /**
     * Boxed, so it stays null when no ratio type has been set.
     */
    public Integer mFrameResolutionRatioType;
    public RenderInitializer mRenderInitializer;

    /**
     * Defaults to 0 and is stored without any range check.
     */
    public int mLoadMaterialMode = 0;
    public boolean mIsSupportArCore = false;
    public boolean mIsSupportGyroscopeSensor = false;
    /**
     * Defaults to false; no method in this class writes it.
     */
    public boolean mIsPrimaryHub;
    public boolean mIsControllerQueueOptType = false;

    public void setContext(Context ctx) {
        // Passing a null ctx throws NullPointerException here.
        this.mAppCtx = ctx.getApplicationContext();
    }

    public Context getContext() {
        return this.mAppCtx;
    }

    public void setHubTag(String hubTag) {
        this.mHubTag = hubTag;
    }

    public void setRenderEglContext(EglContext mtRenderEglContext) {
        this.mMTRenderEglContext = mtRenderEglContext;
    }

    public void setRenderInitializer(RenderInitializer mRenderInitializer) {
        this.mRenderInitializer = mRenderInitializer;
    }

    public void setControllerMap(Map<Class<?>, SourceCallback> map) {
        this.controllerMap = map;
    }

    public Map<Class<?>, SourceCallback> getControllerMap() {
        return this.controllerMap;
    }

    public void setLoadMaterialMode(int mode) {
        mLoadMaterialMode = mode;
    }

    public void setControllerQueueOptType(boolean optType) {
        mIsControllerQueueOptType = optType;
    }

    public void setFrameResolutionRatioType(Integer frameResolutionRatioType) {
        this.mFrameResolutionRatioType = frameResolutionRatioType;
    }

    public void setIsSupportGyroscopeSensor(boolean mIsSupportGyroscopeSensor) {
        this.mIsSupportGyroscopeSensor = mIsSupportGyroscopeSensor;
    }

    public void setIsSupportArCore(boolean mIsSupportArCore) {
        this.mIsSupportArCore = mIsSupportArCore;
    }

    public String getHubTag() {
        return this.mHubTag;
    }

    public EglContext getRenderEglContext() {
        return this.mMTRenderEglContext;
    }

    public RenderInitializer getRenderInitializer() {
        return this.mRenderInitializer;
    }

    public int getLoadMaterialMode() {
        return mLoadMaterialMode;
    }

    public boolean isControllerQueueOptType() {
        return mIsControllerQueueOptType;
    }

    public Integer getFrameResolutionRatioType() {
        return this.mFrameResolutionRatioType;
    }

    public void setSharedEERenderInfo(ResultSink info) {
        this.sharedEERenderInfo = info;
    }

    public ResultSink getSharedEERenderInfo() {
        return this.sharedEERenderInfo;
    }

    public boolean isSupportArCore() {
        return mIsSupportArCore;
    }

    public boolean isSupportGyroscopeSensor() {
        return mIsSupportGyroscopeSensor;
    }

    /**
     * Abstract, so the config cannot produce a hub by itself; each subclass decides how to build
     * the protocol instance from the fields above.
     */
    public abstract Protocol create();
}
