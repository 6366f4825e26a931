/*
 * Pairs one MTEEParamAlpha and one MTEEParamColor under an MTEEBaseParams object.
 * setNativeInstance binds both from the parent handle through native getters, while load and sync
 * run the base class step first and then alpha before color.
 */
package com.renvozo.mtee.params;

public class MTEEFoundationParams extends MTEEBaseParams {
    public final MTEEParamAlpha alpha;
    public final MTEEParamColor color;

    public MTEEFoundationParams() {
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

    public MTEEFoundationParams(MTEEFoundationParams from) {
        super(from);
        alpha = new MTEEParamAlpha(from.alpha);
        color = new MTEEParamColor(from.color);
    }

    /**
     * Private JNI accessors. JNI resolves them against this class, apart from the same-named
     * methods in MTEEHairParams.
     */
    private native long native_getAlpha(long inst);
    private native long native_getColor(long inst);
}
