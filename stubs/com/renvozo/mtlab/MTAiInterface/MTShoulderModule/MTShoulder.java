package com.renvozo.mtlab.MTAiInterface.MTShoulderModule;

/** Stand-in for the native AI engine's MTShoulder type (the engine library is not in the tree). */
public class MTShoulder implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
