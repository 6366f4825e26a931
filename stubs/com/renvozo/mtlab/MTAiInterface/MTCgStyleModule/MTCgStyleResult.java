package com.renvozo.mtlab.MTAiInterface.MTCgStyleModule;

/** Stand-in for the native AI engine's MTCgStyleResult type (the engine library is not in the tree). */
public class MTCgStyleResult implements Cloneable {
    public com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegment cgImage;
    public float[] cgMatrix;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
