package com.renvozo.mtlab.MTAiInterface.MTSkinModule;

/** Stand-in for the native AI engine's MTSkinResult type (the engine library is not in the tree). */
public class MTSkinResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
