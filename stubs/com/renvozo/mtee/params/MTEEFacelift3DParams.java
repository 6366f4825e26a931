package com.renvozo.mtee.params;

/** Stand-in for the native render engine's MTEEFacelift3DParams type (the engine library is not in the tree): the 3D fillers that the beauty panel sets. */
public class MTEEFacelift3DParams {
    public final MTEEParamDegree noseFill = new MTEEParamDegree();

    public final MTEEParamDegree foreheadFill = new MTEEParamDegree();
}
