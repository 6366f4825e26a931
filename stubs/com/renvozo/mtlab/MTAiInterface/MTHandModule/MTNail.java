package com.renvozo.mtlab.MTAiInterface.MTHandModule;

/** Stand-in for the native AI engine's MTNail type (the engine library is not in the tree). */
public class MTNail implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
