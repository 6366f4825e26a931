package com.renvozo.mtlab.MTAiInterface.MTFaceHDModule;

/** Stand-in for the native AI engine's MTFaceHDResult type (the engine library is not in the tree). */
public class MTFaceHDResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
