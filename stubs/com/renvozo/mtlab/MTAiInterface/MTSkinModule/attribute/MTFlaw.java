package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.RectF;

/** Stand-in for the native AI engine's MTFlaw type (the engine library is not in the tree). */
public class MTFlaw implements Cloneable {
    public RectF[] skinFlawRect;
    public int[] skinFlawType;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
