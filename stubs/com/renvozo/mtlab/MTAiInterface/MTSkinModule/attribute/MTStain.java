package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.RectF;

import java.util.ArrayList;

/** Stand-in for the native AI engine's MTStain type (the engine library is not in the tree). */
public class MTStain implements Cloneable {
    public int stain_count;
    public ArrayList<RectF> stain_bbox;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
