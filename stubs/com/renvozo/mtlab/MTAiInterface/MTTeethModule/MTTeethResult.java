package com.renvozo.mtlab.MTAiInterface.MTTeethModule;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineSize;

/** Stand-in for the native AI engine's MTTeethResult type (the engine library is not in the tree). */
public class MTTeethResult implements Cloneable {
    public boolean normalize;
    public int orientation;
    public MTAiEngineSize size;
    public float runTime;
    public MTAiEngineImage image;
    /** The whitening strengths per tooth area, as the engine applied them and as measured. */
    public int[] strengths;
    public int[] orgStrengths;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
