/*
 * Same structure as MTEEFoundationParams: an alpha child and a color child under MTEEBaseParams,
 * bound from one parent handle. Loading, syncing and copying handle the base first, then alpha,
 * then color.
 */
package com.renvozo.mtee.params;

public class MTEEHairParams extends MTEEBaseParams {
    public final MTEEParamAlpha alpha;
    public final MTEEParamColor color;

    public MTEEHairParams() {
        super();
        alpha = new MTEEParamAlpha();
        color = new MTEEParamColor();
    }

    @Override
    public void load() {
        super.load();
        alpha.load();
        color.load();
    }

    @Override
    public void setNativeInstance(long inst) {
        this.nativeInstance = inst;
        alpha.setNativeInstance(native_getAlpha(inst));
        color.setNativeInstance(native_getColor(inst));
    }

    @Override
    public void sync() {
        super.sync();
        alpha.sync();
        color.sync();
    }

    public MTEEHairParams(MTEEHairParams from) {
        super(from);
        alpha = new MTEEParamAlpha(from.alpha);
        color = new MTEEParamColor(from.color);
    }

    /**
     * Native getters keyed to this class, so their JNI implementations are separate from those of
     * MTEEFoundationParams even though the names match.
     */
    private native long native_getAlpha(long inst);
    private native long native_getColor(long inst);
}
