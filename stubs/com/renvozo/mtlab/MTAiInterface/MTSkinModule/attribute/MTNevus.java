package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.RectF;

/** Stand-in for the native AI engine's MTNevus type (the engine library is not in the tree). */
public class MTNevus implements Cloneable {
    public RectF[] nevus_rects;
    public float[] nevus_rect_conf;

    public int nevus_count;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
