package com.renvozo.mtlab.MTAiInterface.MTFoodModule;

/** Stand-in for the native AI engine's MTFoodResult type (the engine library is not in the tree). */
public class MTFoodResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
