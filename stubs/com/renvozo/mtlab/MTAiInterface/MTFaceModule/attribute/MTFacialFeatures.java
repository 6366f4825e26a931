package com.renvozo.mtlab.MTAiInterface.MTFaceModule.attribute;

/** Stand-in for the native AI engine's MTFacialFeatures type (the engine library is not in the tree). */
public class MTFacialFeatures implements Cloneable {
    public String eyeAreaCode;
    public String eyeSpacingCode;
    public float eyeScore;
    public String noseWingCode;
    public float noseWingScore;
    public String lipPeakCode;
    public String lipThickCode;
    public float lipScore;
    public String eyebrowDistributeCode;
    public String eyebrowSpacingCode;
    public String eyebrowTypeCode;
    public String eyebrowThickCode;
    public float eyebrowScore;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
