package com.renvozo.mtlab.MTAiInterface.MTDL3DModule;

/** Stand-in for the native AI engine's MTDL3DResult type (the engine library is not in the tree). */
public class MTDL3DResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
