package com.renvozo.mtlab.MTAiInterface.MTAnimalModule;

/** Stand-in for the native AI engine's MTAnimal type (the engine library is not in the tree). */
public class MTAnimal implements Cloneable {
    public int ID;
    public int label;
    public float score;
    public android.graphics.RectF animalBounds;
    public android.graphics.PointF[] animalPoints;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
