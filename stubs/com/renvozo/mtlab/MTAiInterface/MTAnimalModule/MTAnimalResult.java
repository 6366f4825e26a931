package com.renvozo.mtlab.MTAiInterface.MTAnimalModule;

/** Stand-in for the native AI engine's MTAnimalResult type (the engine library is not in the tree). */
public class MTAnimalResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
