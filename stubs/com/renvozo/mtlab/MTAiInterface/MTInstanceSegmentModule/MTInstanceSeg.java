package com.renvozo.mtlab.MTAiInterface.MTInstanceSegmentModule;

/** Stand-in for the native AI engine's MTInstanceSeg type (the engine library is not in the tree). */
public class MTInstanceSeg implements Cloneable {
    /** The instance mask: one byte per pixel, width x height. */
    public int width;
    public int height;
    public byte[] segMask;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
