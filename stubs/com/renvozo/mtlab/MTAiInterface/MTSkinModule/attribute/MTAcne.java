package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.RectF;

/** Stand-in for the native AI engine's MTAcne type (the engine library is not in the tree). */
public class MTAcne implements Cloneable {
    public int acne_count;
    public RectF[] acne_rects;

    public float[] acne_rect_conf;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
