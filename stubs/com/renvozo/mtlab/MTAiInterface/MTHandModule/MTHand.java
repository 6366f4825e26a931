package com.renvozo.mtlab.MTAiInterface.MTHandModule;

/** Stand-in for the native AI engine's MTHand type (the engine library is not in the tree). */
public class MTHand implements Cloneable {
    public float score;
    public int gesture;
    public android.graphics.RectF handBounds;
    public android.graphics.PointF handPoint;
    public android.graphics.PointF[] handPosePoints;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
