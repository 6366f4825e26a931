package com.renvozo.mtlab.MTAiInterface.MTShoulderModule;

/** Stand-in for the native AI engine's MTShoulder type (the engine library is not in the tree). */
public class MTShoulder implements Cloneable {
    public android.graphics.RectF shoulderBox;
    public float boxScore;
    public android.graphics.PointF[] shoulderPoints;
    public float[] pointScores;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
