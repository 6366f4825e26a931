package com.renvozo.mtlab.MTAiInterface.MTBodyInOneModule;

/** Stand-in for the native AI engine's MTBodyInOnePoint type (the engine library is not in the tree). */
public class MTBodyInOnePoint implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
