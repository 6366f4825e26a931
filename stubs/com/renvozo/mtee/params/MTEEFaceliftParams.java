package com.renvozo.mtee.params;

/** Stand-in for the native render engine's MTEEFaceliftParams type (the engine library is not in the tree): the effect values that the beauty panel sets. */
public class MTEEFaceliftParams {
    public final MTEEParamDegree cheekBone = new MTEEParamDegree();
    public final MTEEParamDegree chinImplants = new MTEEParamDegree();
    public final MTEEParamDegree comicMouthShapeM = new MTEEParamDegree();
    public final MTEEParamDegree eyebrowsDistance = new MTEEParamDegree();
    public final MTEEParamDegree eyebrowsHeight = new MTEEParamDegree();
    public final MTEEParamDegree eyelid = new MTEEParamDegree();
    public final MTEEParamDegree faceForehead = new MTEEParamDegree();
    public final MTEEParamDegree faceTemple = new MTEEParamDegree();
    public final MTEEParamDegree faceTrans = new MTEEParamDegree();
    public final MTEEParamDegree innerEyeCorner = new MTEEParamDegree();
    public final MTEEParamDegree lowerLip = new MTEEParamDegree();
    public final MTEEParamDegree mouthTrans = new MTEEParamDegree();
    public final MTEEParamDegree nasalTip = new MTEEParamDegree();
    public final MTEEParamDegree outerEyeCorner = new MTEEParamDegree();
    public final MTEEParamDegree philtrumWarp = new MTEEParamDegree();
    public final MTEEParamDegree scaleAlaNasi = new MTEEParamDegree();
    public final MTEEParamDegree thinLowerLip = new MTEEParamDegree();
    public final MTEEParamDegree thinUpperLip = new MTEEParamDegree();
    public final MTEEParamDegree upperLip = new MTEEParamDegree();
}
