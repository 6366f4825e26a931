package com.renvozo.mtlab.MTAiInterface.MTLandmarkModule;

/** Stand-in for the native AI engine's MTLandmarkResult type (the engine library is not in the tree). */
public class MTLandmarkResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
