package com.renvozo.mtlab.MTAiInterface.MT3DFaceModule;

/** Stand-in for the native AI engine's MT3DFaceResult type (the engine library is not in the tree). */
public class MT3DFaceResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
