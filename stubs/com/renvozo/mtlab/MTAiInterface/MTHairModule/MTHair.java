package com.renvozo.mtlab.MTAiInterface.MTHairModule;

/** Stand-in for the native AI engine's MTHair type (the engine library is not in the tree). */
public class MTHair implements Cloneable {
    public int[] typeIndex;
    public float[] typeConfidence;
    public float[] colorMeans;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
