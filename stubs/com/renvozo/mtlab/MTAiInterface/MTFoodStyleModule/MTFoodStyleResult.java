package com.renvozo.mtlab.MTAiInterface.MTFoodStyleModule;

/** Stand-in for the native AI engine's MTFoodStyleResult type (the engine library is not in the tree). */
public class MTFoodStyleResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
