package com.renvozo.mtlab.MTAiInterface.MTOrnamentModule;

/** Stand-in for the native AI engine's MTOrnamentResult type (the engine library is not in the tree). */
public class MTOrnamentResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
