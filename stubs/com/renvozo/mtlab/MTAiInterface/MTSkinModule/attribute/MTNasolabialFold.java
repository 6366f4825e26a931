package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;

import java.util.ArrayList;

/** Stand-in for the native AI engine's MTNasolabialFold type (the engine library is not in the tree). */
public class MTNasolabialFold implements Cloneable {
    public boolean nasolabialfold_left;
    public boolean nasolabialfold_right;
    public ArrayList<ArrayList<PointF>> left_path_points;
    public ArrayList<ArrayList<PointF>> right_path_points;

    public float left_area_percent;
    public float right_area_percent;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
