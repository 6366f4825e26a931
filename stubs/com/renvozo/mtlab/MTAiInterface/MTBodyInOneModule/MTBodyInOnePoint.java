package com.renvozo.mtlab.MTAiInterface.MTBodyInOneModule;

/** Stand-in for the native AI engine's MTBodyInOnePoint type (the engine library is not in the tree). */
public class MTBodyInOnePoint implements Cloneable {
    public android.graphics.PointF point;
    public float score;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
