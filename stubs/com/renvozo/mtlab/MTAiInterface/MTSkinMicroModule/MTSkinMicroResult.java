package com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule;

/** Stand-in for the native AI engine's MTSkinMicroResult type (the engine library is not in the tree). */
public class MTSkinMicroResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
