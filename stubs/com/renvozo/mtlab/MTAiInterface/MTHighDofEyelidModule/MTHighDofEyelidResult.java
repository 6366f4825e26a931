package com.renvozo.mtlab.MTAiInterface.MTHighDofEyelidModule;

/** Stand-in for the native AI engine's MTHighDofEyelidResult type (the engine library is not in the tree). */
public class MTHighDofEyelidResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
