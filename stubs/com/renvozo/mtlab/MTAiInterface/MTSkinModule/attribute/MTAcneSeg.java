package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.RectF;

import java.util.ArrayList;

/** Stand-in for the native AI engine's MTAcneSeg type (the engine library is not in the tree). */
public class MTAcneSeg implements Cloneable {
    public int acne_count;
    public ArrayList<RectF> acne_bbox;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
