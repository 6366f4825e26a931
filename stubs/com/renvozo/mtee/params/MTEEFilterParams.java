package com.renvozo.mtee.params;

/** Stand-in for the native render engine's MTEEFilterParams type (the engine library is not in the tree): the effect values that the beauty panel sets. */
public class MTEEFilterParams {
    public final MTEEParamDegree filterAlpha = new MTEEParamDegree();
}
