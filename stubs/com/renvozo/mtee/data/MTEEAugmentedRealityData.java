package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEAugmentedRealityData type (the engine library is not in the tree). */
public class MTEEAugmentedRealityData extends MTEEBaseData {

    public void setDataSourceType(int a0) {
        put("setDataSourceType", a0);
    }
}
