package com.renvozo.mtlab.MTAiInterface.MTMaterialTrackingModule;

/** Stand-in for the native AI engine's MTMaterialResult type (the engine library is not in the tree). */
public class MTMaterialResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
