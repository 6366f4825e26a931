package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.RectF;

/** Stand-in for the native AI engine's MTAcneMark type (the engine library is not in the tree). */
public class MTAcneMark implements Cloneable {
    public float[] acnemark_rect_conf;

    public int acnemark_count;
    public RectF[] acnemark_rects;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
