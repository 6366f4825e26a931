package com.renvozo.mtlab.MTAiInterface.MTCsketchModule;

/** Stand-in for the native AI engine's MTCsketchResult type (the engine library is not in the tree). */
public class MTCsketchResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
