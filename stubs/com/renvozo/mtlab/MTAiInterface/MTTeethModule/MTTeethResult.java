package com.renvozo.mtlab.MTAiInterface.MTTeethModule;

/** Stand-in for the native AI engine's MTTeethResult type (the engine library is not in the tree). */
public class MTTeethResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
