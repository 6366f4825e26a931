package com.renvozo.mtlab.MTAiInterface.MTBodyModule;

/** Stand-in for the native AI engine's MTBody type (the engine library is not in the tree). */
public class MTBody implements Cloneable {
    public android.graphics.PointF[] bodyPoints;
    public float[] bodyScores;
    public android.graphics.RectF boundRect;
    public float boundScore;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
