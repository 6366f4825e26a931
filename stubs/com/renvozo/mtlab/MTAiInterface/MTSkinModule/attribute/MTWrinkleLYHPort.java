package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;

import java.util.ArrayList;

/** Stand-in for the native AI engine's MTWrinkleLYHPort type (the engine library is not in the tree). */
public class MTWrinkleLYHPort implements Cloneable {
    public boolean nasolabial_left_have;
    public boolean nasolabial_right_have;

    public float nasolabial_left_area_ratio;
    public ArrayList<ArrayList<PointF>> nasolabial_left_path;
    public float nasolabial_right_area_ratio;
    public ArrayList<ArrayList<PointF>> nasolabial_right_path;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
