package com.renvozo.mtlab.MTAiInterface.MTHandModule;

/** Stand-in for the native AI engine's MTNail type (the engine library is not in the tree). */
public class MTNail implements Cloneable {
    public android.graphics.RectF box;
    public float box_score;
    public android.graphics.PointF[] kpt;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
