package com.renvozo.mtee.params;

/** Stand-in for the native render engine's MTEEBeautyParams type (the engine library is not in the tree): the effect values that the beauty panel sets. */
public class MTEEBeautyParams {
    public final MTEEParamDegree acneCleanDegree = new MTEEParamDegree();
    public final MTEEParamDegree appleCheekFillersDegree = new MTEEParamDegree();
    public final MTEEParamDegree blueFaceLightenDegree = new MTEEParamDegree();
    public final MTEEParamDegree blurDegree = new MTEEParamDegree();
    public final MTEEParamDegree bodyBlurDegree = new MTEEParamDegree();
    public final MTEEParamDegree brightEyeDegree = new MTEEParamDegree();
    public final MTEEParamDegree chinFillersDegree = new MTEEParamDegree();
    public final MTEEParamDegree dodgeBurnDegree = new MTEEParamDegree();
    public final MTEEParamDegree dullnessRemoveDegree = new MTEEParamDegree();
    public final MTEEParamDegree eyeSocketFillersDegree = new MTEEParamDegree();
    public final MTEEParamDegree faceColorDegree = new MTEEParamDegree();
    public final MTEEParamDegree laughLineAlpha = new MTEEParamDegree();
    public final MTEEParamDegree poresRefineDegree = new MTEEParamDegree();
    public final MTEEParamDegree removePouchDegree = new MTEEParamDegree();
    public final MTEEParamDegree shadowLightDegree = new MTEEParamDegree();
    public final MTEEParamDegree shadowSmoothDegree = new MTEEParamDegree();
    public final MTEEParamDegree sharpenDegree = new MTEEParamDegree();
    public final MTEEParamDegree tearTroughDegree = new MTEEParamDegree();
}
