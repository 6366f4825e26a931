package com.renvozo.mtlab.MTAiInterface.MTToKidModule;

/** Stand-in for the native AI engine's MTToKidResult type (the engine library is not in the tree). */
public class MTToKidResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
