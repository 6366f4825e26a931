package com.renvozo.mtlab.MTAiInterface.MTHandModule;

/** Stand-in for the native AI engine's MTHandResult type (the engine library is not in the tree). */
public class MTHandResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
