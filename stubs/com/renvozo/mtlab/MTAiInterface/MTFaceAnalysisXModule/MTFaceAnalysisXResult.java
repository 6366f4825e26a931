package com.renvozo.mtlab.MTAiInterface.MTFaceAnalysisXModule;

/** Stand-in for the native AI engine's MTFaceAnalysisXResult type (the engine library is not in the tree). */
public class MTFaceAnalysisXResult implements Cloneable {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
