package com.renvozo.mtee.query;

import com.renvozo.mtee.MTEENativeStore;

/** Stand-in for the native render engine's MTEEEffectControlData type (the engine library is not in the tree). */
public class MTEEEffectControlData {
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
