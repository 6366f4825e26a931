/*
 * Adds one alpha parameter to the base fields of this item. setNativeInstance stores the handle
 * and asks native code for the alpha sub-handle, and load and sync then run the base step first
 * and the alpha step second.
 */
package com.renvozo.mtee.params;

/**
 * 美颜-人中实体类
 */
public class MTEERenzhongParams extends MTEEBaseParams {
    // 透明度
    public final MTEEParamAlpha alpha;

    @Override
    public void load() {
        super.load();
        alpha.load();
    }

    @Override
    public void setNativeInstance(long instance) {
        this.nativeInstance = instance;
        alpha.setNativeInstance(native_getAlpha(instance));
    }

    @Override
    public void sync() {
        super.sync();
        alpha.sync();
    }

    public MTEERenzhongParams() {
        alpha = new MTEEParamAlpha();
    }

    public MTEERenzhongParams(MTEERenzhongParams o) {
        super(o);
        alpha = new MTEEParamAlpha(o.alpha);
    }

    private native long native_getAlpha(long instance);
}
