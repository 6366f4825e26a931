package com.renvozo.mtlab.MTAiInterface.MTImageDetectionModule;

/** Stand-in for the native AI engine's MTImageDetectionResult type (the engine library is not in the tree). */
public class MTImageDetectionResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
