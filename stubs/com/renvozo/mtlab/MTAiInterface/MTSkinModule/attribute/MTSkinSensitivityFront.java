package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

/** Stand-in for the native AI engine's MTSkinSensitivityFront type (the engine library is not in the tree). */
public class MTSkinSensitivityFront implements Cloneable {
    public boolean isSensitive;

    public float sensitiveArea;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
