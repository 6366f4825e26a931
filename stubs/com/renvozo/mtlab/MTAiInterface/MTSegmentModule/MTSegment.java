package com.renvozo.mtlab.MTAiInterface.MTSegmentModule;

/** Stand-in for the native AI engine's MTSegment type (the engine library is not in the tree). */
public class MTSegment implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
