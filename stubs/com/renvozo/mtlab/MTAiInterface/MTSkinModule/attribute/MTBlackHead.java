package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;

import java.util.ArrayList;

/** Stand-in for the native AI engine's MTBlackHead type (the engine library is not in the tree). */
public class MTBlackHead implements Cloneable {
    public float blackheads_area_percent;
    public int blackheads_count;
    public ArrayList<ArrayList<PointF>> path_points;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
