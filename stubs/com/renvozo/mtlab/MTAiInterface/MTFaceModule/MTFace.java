package com.renvozo.mtlab.MTAiInterface.MTFaceModule;

/** Stand-in for the native AI engine's MTFace type (the engine library is not in the tree). */
public class MTFace implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
