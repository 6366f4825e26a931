package com.renvozo.mtee.params;

import com.renvozo.mtee.MTEENativeStore;

/** Stand-in for the native render engine's MTEEEffectParams type (the engine library is not in the tree). */
public class MTEEEffectParams {
    public long nativeInstance;

    public void load(long handle) {
        nativeInstance = handle;
        MTEENativeStore.load(this, handle);
    }

    public void sync(long handle) {
        nativeInstance = handle;
        MTEENativeStore.sync(this, handle);
    }
}
