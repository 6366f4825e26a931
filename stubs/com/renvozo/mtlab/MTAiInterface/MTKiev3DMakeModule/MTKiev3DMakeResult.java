package com.renvozo.mtlab.MTAiInterface.MTKiev3DMakeModule;

/** Stand-in for the native AI engine's MTKiev3DMakeResult type (the engine library is not in the tree). */
public class MTKiev3DMakeResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
