package com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute;

/** Stand-in for the native AI engine's MTAge type (the engine library is not in the tree). */
public class MTAge implements Cloneable {
    public int value = -1;

    public float score;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
