package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

/** Stand-in for the native AI engine's MTSkinType type (the engine library is not in the tree). */
public class MTSkinType implements Cloneable {
    public int skinType;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
