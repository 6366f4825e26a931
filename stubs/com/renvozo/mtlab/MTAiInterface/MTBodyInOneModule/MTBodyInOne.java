package com.renvozo.mtlab.MTAiInterface.MTBodyInOneModule;

/** Stand-in for the native AI engine's MTBodyInOne type (the engine library is not in the tree). */
public class MTBodyInOne implements Cloneable {
    public android.graphics.RectF box;
    public float box_score;
    public MTBodyInOnePoint[] pose;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
