package com.renvozo.mtlab.MTAiInterface.MTShoulderModule;

/** Stand-in for the native AI engine's MTShoulderResult type (the engine library is not in the tree). */
public class MTShoulderResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
