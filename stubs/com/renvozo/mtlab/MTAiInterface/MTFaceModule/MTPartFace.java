package com.renvozo.mtlab.MTAiInterface.MTFaceModule;

/** Stand-in for the native AI engine's MTPartFace type (the engine library is not in the tree). */
public class MTPartFace implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
