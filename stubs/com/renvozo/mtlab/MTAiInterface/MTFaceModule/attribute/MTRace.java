package com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute;

/** Stand-in for the native AI engine's MTRace type (the engine library is not in the tree). */
public class MTRace implements Cloneable {
    public int top = -1;
    public float whilteScore;
    public float yellowScore;
    public float blackScore;
    public float indiaNorthScore;
    public float indiaSouthScore;
    public float southestAsiaScore;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
