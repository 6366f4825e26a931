package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.RectF;

/** Stand-in for the native AI engine's MTShiny type (the engine library is not in the tree). */
public class MTShiny implements Cloneable {
    public int shiny_count;
    public float skiny_area_percent;
    public RectF[] shiny_rects;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
