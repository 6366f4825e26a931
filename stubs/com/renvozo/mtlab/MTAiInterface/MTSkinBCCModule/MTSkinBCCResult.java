package com.renvozo.mtlab.MTAiInterface.MTSkinBCCModule;

/** Stand-in for the native AI engine's MTSkinBCCResult type (the engine library is not in the tree). */
public class MTSkinBCCResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
