package com.renvozo.mtlab.MTAiInterface.MTRemoveWatermarkModule;

/** Stand-in for the native AI engine's MTRemoveWatermarkResult type (the engine library is not in the tree). */
public class MTRemoveWatermarkResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
