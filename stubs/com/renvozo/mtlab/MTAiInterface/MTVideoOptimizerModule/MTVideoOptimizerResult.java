package com.renvozo.mtlab.MTAiInterface.MTVideoOptimizerModule;

/** Stand-in for the native AI engine's MTVideoOptimizerResult type (the engine library is not in the tree). */
public class MTVideoOptimizerResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
