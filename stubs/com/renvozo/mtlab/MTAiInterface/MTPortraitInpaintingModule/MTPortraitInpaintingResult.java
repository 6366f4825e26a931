package com.renvozo.mtlab.MTAiInterface.MTPortraitInpaintingModule;

/** Stand-in for the native AI engine's MTPortraitInpaintingResult type (the engine library is not in the tree). */
public class MTPortraitInpaintingResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
