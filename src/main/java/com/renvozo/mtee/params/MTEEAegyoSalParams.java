/*
 * Wraps a native parameter block that holds a single alpha child. setNativeInstance must run
 * before load or sync so that the child is given its own handle.
 */
package com.renvozo.mtee.params;

/**
 * 卧蚕参数
 */

public class MTEEAegyoSalParams extends MTEEBaseParams {

    // 透明度参数
    final public MTEEParamAlpha alpha;

    public MTEEAegyoSalParams() {
        alpha = new MTEEParamAlpha();
    }

    public MTEEAegyoSalParams(MTEEAegyoSalParams other) {
        super(other);
        alpha = new MTEEParamAlpha(other.alpha);
    }

    @Override
    public void setNativeInstance(long nativeInstance) {
        this.nativeInstance = nativeInstance;
        // The child's handle comes from native code, which derives it from the parent handle
        // passed in.
        alpha.setNativeInstance(native_getAlpha(nativeInstance));
    }

    @Override
    public void load() {
        super.load();
        alpha.load();
    }

    @Override
    public void sync() {
        super.sync();
        alpha.sync();
    }

    private native long native_getAlpha(long nativeInstance);

}
