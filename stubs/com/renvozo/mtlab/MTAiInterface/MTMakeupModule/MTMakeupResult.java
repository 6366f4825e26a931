package com.renvozo.mtlab.MTAiInterface.MTMakeupModule;

/** Stand-in for the native AI engine's MTMakeupResult type (the engine library is not in the tree). */
public class MTMakeupResult implements Cloneable {
    public boolean[] isMakeup;
    public float[] confidence;
    public int mouthColor;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
