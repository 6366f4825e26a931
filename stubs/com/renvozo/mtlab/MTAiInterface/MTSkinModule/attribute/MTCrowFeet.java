package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;

import java.util.ArrayList;

/** Stand-in for the native AI engine's MTCrowFeet type (the engine library is not in the tree). */
public class MTCrowFeet implements Cloneable {
    public boolean crowfeet_left;
    public boolean crowfeet_right;
    public float left_area_percent;
    public float right_area_percent;
    public ArrayList<ArrayList<PointF>> left_path_points;
    public ArrayList<ArrayList<PointF>> right_path_points;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
