package com.renvozo.mtlab.MTAiInterface.MTBodyModule;

/** Stand-in for the native AI engine's MTBodyResult type (the engine library is not in the tree). */
public class MTBodyResult implements Cloneable {
    public MTBody[] contourBodys;
    public MTBody[] poseBodys;
    public boolean normalize;
    public com.renvozo.mtlab.MTAiInterface.common.MTAiEngineSize size;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
