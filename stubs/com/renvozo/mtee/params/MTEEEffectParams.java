package com.renvozo.mtee.params;

import com.renvozo.mtee.MTEENativeStore;

/** Stand-in for the native render engine's MTEEEffectParams type (the engine library is not in the tree). */
public class MTEEEffectParams {
    public long nativeInstance;

    public final MTEEBeautyParams beautyParams = new MTEEBeautyParams();

    public final MTEEFaceliftParams faceliftParams = new MTEEFaceliftParams();

    public final MTEEFacelift3DParams facelift3DParams = new MTEEFacelift3DParams();

    public final MTEEFilterParams filterParams = new MTEEFilterParams();

    public final MTEEMakeupParams eyeBrowParams = new MTEEMakeupParams();

    public final MTEEMakeupParams extDimpleParam = new MTEEMakeupParams();

    public final MTEEAegyoSalParams aegyoSalParams = new MTEEAegyoSalParams();

    public void load(long handle) {
        nativeInstance = handle;
        MTEENativeStore.load(this, handle);
    }

    /** A snapshot: a new holder loaded with the values stored for the same engine handle. */
    @Override
    public MTEEEffectParams clone() {
        MTEEEffectParams copy = new MTEEEffectParams();
        copy.load(nativeInstance);
        return copy;
    }

    public void sync(long handle) {
        nativeInstance = handle;
        MTEENativeStore.sync(this, handle);
    }
}
