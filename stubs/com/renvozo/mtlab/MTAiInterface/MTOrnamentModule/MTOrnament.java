package com.renvozo.mtlab.MTAiInterface.MTOrnamentModule;

/** Stand-in for the native AI engine's MTOrnament type (the engine library is not in the tree). */
public class MTOrnament implements Cloneable {
    public int type;
    public float score;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
