package com.renvozo.mtlab.MTAiInterface.MTDenseHairModule;

/** Stand-in for the native AI engine's MTDenseHairResult type (the engine library is not in the tree). */
public class MTDenseHairResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
