package com.renvozo.mtlab.MTAiInterface.MTSceneryBoundaryLineModule;

/** Stand-in for the native AI engine's MTSceneryBoundaryLineResult type (the engine library is not in the tree). */
public class MTSceneryBoundaryLineResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
