package com.renvozo.mtlab.MTAiInterface.MTEyelidRealtimeModule;

/** Stand-in for the native AI engine's MTEyelidRealtimeResult type (the engine library is not in the tree). */
public class MTEyelidRealtimeResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
