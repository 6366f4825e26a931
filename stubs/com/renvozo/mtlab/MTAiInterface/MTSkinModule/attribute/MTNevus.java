package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

/** Stand-in for the native AI engine's MTNevus type (the engine library is not in the tree). */
public class MTNevus implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
