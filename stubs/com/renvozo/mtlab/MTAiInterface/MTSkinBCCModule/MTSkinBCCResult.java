package com.renvozo.mtlab.MTAiInterface.MTSkinBCCModule;

import android.graphics.RectF;

import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineSize;

/** Stand-in for the native AI engine's MTSkinBCCResult type (the engine library is not in the tree). */
public class MTSkinBCCResult implements Cloneable {
    public boolean normalize;
    public int orientation;
    public MTAiEngineSize size;
    public float runTime;
    public MTSkinBCC skinBCC;

    /** The suspicious areas found on the skin and their scores, one score per area. */
    public static class MTSkinBCC {
        public RectF[] rects;
        public float[] rectScores;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
