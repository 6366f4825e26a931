package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

/** Stand-in for the native AI engine's MTSkinTone type (the engine library is not in the tree). */
public class MTSkinTone implements Cloneable {
    public int skinBrightLvl;
    public int skinHueDelta = -1;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
