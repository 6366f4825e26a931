package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

/** Stand-in for the native AI engine's MTPore type (the engine library is not in the tree). */
public class MTPore implements Cloneable {
    public boolean betweenBrow;
    public boolean forehead;
    public boolean leftCheek;
    public boolean rightCheek;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
