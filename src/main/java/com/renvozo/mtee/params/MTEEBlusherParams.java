/*
 * Wraps a native parameter block that has an alpha child and a color child, each bound to a
 * sub-handle fetched from the parent handle.
 */
package com.renvozo.mtee.params;

/**
 * 腮红参数
 */

public class MTEEBlusherParams extends MTEEBaseParams {

    public final MTEEParamAlpha alpha;
    public final MTEEParamColor color;

    public MTEEBlusherParams() {
        alpha = new MTEEParamAlpha();
        color = new MTEEParamColor();
    }

    public MTEEBlusherParams(MTEEBlusherParams other) {
        // Copies the handle, effectType and hasParams from other, then builds new child wrappers
        // from the source's children; a null other throws in the super call.
        super(other);
        alpha = new MTEEParamAlpha(other.alpha);
        color = new MTEEParamColor(other.color);
    }

    @Override
    public void setNativeInstance(long nativeInstance) {
        // The base setNativeInstance does nothing, so this assignment is what base load later
        // reads.
        this.nativeInstance = nativeInstance;
        alpha.setNativeInstance(native_getAlpha(nativeInstance));
        color.setNativeInstance(native_getColor(nativeInstance));
    }

    @Override
    public void load() {
        // The base fields load first, so effectType and hasParams are current before the alpha
        // child and then the color child load.
        super.load();
        alpha.load();
        color.load();
    }

    @Override
    public void sync() {
        super.sync();
        alpha.sync();
        color.sync();
    }

    private native long native_getAlpha(long nativeInstance);
    private native long native_getColor(long nativeInstance);

}
