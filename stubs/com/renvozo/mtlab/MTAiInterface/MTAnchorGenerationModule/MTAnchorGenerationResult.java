package com.renvozo.mtlab.MTAiInterface.MTAnchorGenerationModule;

/** Stand-in for the native AI engine's MTAnchorGenerationResult type (the engine library is not in the tree). */
public class MTAnchorGenerationResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
