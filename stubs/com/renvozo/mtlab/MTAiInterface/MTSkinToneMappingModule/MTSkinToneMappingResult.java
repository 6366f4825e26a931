package com.renvozo.mtlab.MTAiInterface.MTSkinToneMappingModule;

/** Stand-in for the native AI engine's MTSkinToneMappingResult type (the engine library is not in the tree). */
public class MTSkinToneMappingResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
