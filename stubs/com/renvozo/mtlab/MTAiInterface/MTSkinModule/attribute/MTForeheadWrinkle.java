package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import java.util.ArrayList;

import android.graphics.PointF;

/** Stand-in for the native AI engine's MTForeheadWrinkle type (the engine library is not in the tree). */
public class MTForeheadWrinkle implements Cloneable {
    public float wrinkle_area_percent;
    public ArrayList<ArrayList<PointF>> path_points;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
