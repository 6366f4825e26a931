package com.renvozo.mtlab.MTAiInterface.MTEyeSegmentModule;

/** Stand-in for the native AI engine's MTEyeSegmentResult type (the engine library is not in the tree). */
public class MTEyeSegmentResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
