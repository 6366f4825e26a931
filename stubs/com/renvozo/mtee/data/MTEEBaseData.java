package com.renvozo.mtee.data;

/** Stand-in for the native render engine's data base type (the engine library is not in the tree). */
public class MTEEBaseData {
    public long nativeInstance;

    public int getSubDataType() {
        return 0;
    }
}
