/*
 * Wraps a lipstick item that adds alpha and color parameters to the base fields. setNativeInstance
 * stores the handle and fetches both sub-handles from native code, and it must come before load
 * and sync, which run the base step and then each child.
 */
package com.renvozo.mtee.params;

/**
 * 美颜-唇彩实体类
 */
public class MTEELipstickParams extends MTEEBaseParams {
    // 透明度
    public final MTEEParamAlpha alpha;

    // 颜色
    public final MTEEParamColor color;

    @Override
    public void load() {
        super.load();
        alpha.load();
        color.load();
    }

    @Override
    public void setNativeInstance(long instance) {
        this.nativeInstance = instance;
        alpha.setNativeInstance(native_getAlpha(instance));
        color.setNativeInstance(native_getColor(instance));
    }

    @Override
    public void sync() {
        super.sync();
        alpha.sync();
        color.sync();
    }

    public MTEELipstickParams() {
        alpha = new MTEEParamAlpha();
        color = new MTEEParamColor();
    }

    /**
     * The copied children keep o's native handles, so syncing the copy writes to the same native
     * parameters as o.
     */
    public MTEELipstickParams(MTEELipstickParams o) {
        super(o);
        alpha = new MTEEParamAlpha(o.alpha);
        color = new MTEEParamColor(o.color);
    }
    private native long native_getAlpha(long instance);
    private native long native_getColor(long instance);
}
