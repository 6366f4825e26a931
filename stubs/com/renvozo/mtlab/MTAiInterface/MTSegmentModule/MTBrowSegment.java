package com.renvozo.mtlab.MTAiInterface.MTSegmentModule;

/** Stand-in for the native AI engine's MTBrowSegment type (the engine library is not in the tree). */
public class MTBrowSegment implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
