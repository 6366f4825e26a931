package com.renvozo.mtlab.MTAiInterface.MTWrinkleDetectionModule;

/** Stand-in for the native AI engine's MTWrinkleDetectionResult type (the engine library is not in the tree). */
public class MTWrinkleDetectionResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
