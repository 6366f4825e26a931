package com.renvozo.mtee.query;

import com.renvozo.mtee.MTEENativeStore;

/** Stand-in for the native render engine's MTEEFeatureQuery type (the engine library is not in the tree). */
public class MTEEFeatureQuery {
    public long nativeInstance;

    /** Whether the loaded effects apply to more than one face. */
    public boolean bIsMultiFaceEffect;

    public void load(long handle) {
        nativeInstance = handle;
        MTEENativeStore.load(this, handle);
    }

    public void sync(long handle) {
        nativeInstance = handle;
        MTEENativeStore.sync(this, handle);
    }
}
