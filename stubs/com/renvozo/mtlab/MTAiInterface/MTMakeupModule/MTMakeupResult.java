package com.renvozo.mtlab.MTAiInterface.MTMakeupModule;

/** Stand-in for the native AI engine's MTMakeupResult type (the engine library is not in the tree). */
public class MTMakeupResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
