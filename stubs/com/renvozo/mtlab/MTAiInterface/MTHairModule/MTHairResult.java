package com.renvozo.mtlab.MTAiInterface.MTHairModule;

/** Stand-in for the native AI engine's MTHairResult type (the engine library is not in the tree). */
public class MTHairResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
