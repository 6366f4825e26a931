package com.renvozo.mtlab.MTAiInterface.MTBodyModule;

/** Stand-in for the native AI engine's MTBodyResult type (the engine library is not in the tree). */
public class MTBodyResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
