package com.renvozo.mtlab.MTAiInterface.MTEveQualityModule;

/** Stand-in for the native AI engine's MTEveQualityResult type (the engine library is not in the tree). */
public class MTEveQualityResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
