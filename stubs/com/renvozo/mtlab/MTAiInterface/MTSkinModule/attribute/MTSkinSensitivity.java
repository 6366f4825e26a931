package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

/** Stand-in for the native AI engine's MTSkinSensitivity type (the engine library is not in the tree). */
public class MTSkinSensitivity implements Cloneable {
    public boolean isSensitive;
    public float sensitiveScore;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
