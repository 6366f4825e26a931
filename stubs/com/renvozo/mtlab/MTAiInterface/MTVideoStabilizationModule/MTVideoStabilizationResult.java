package com.renvozo.mtlab.MTAiInterface.MTVideoStabilizationModule;

/** Stand-in for the native AI engine's MTVideoStabilizationResult type (the engine library is not in the tree). */
public class MTVideoStabilizationResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
