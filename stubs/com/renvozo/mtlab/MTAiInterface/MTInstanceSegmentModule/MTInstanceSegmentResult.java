package com.renvozo.mtlab.MTAiInterface.MTInstanceSegmentModule;

/** Stand-in for the native AI engine's MTInstanceSegmentResult type (the engine library is not in the tree). */
public class MTInstanceSegmentResult implements Cloneable {
    public MTInstanceSeg[] segments;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
