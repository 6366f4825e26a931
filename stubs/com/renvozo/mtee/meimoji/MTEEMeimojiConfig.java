package com.renvozo.mtee.meimoji;

import com.renvozo.mtee.MTEENativeStore;

/** Stand-in for the native render engine's MTEEMeimojiConfig type (the engine library is not in the tree). */
public class MTEEMeimojiConfig {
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
