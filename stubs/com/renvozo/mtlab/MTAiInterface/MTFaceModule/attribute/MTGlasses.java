package com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute;

/** Stand-in for the native AI engine's MTGlasses type (the engine library is not in the tree). */
public class MTGlasses implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
