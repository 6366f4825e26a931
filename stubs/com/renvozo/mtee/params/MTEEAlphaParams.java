package com.renvozo.mtee.params;

/** Stand-in for the native render engine's MTEEAlphaParams type (the engine library is not in the tree): the strength of a single-value effect. */
public class MTEEAlphaParams {
    public final MTEEParamDegree alpha = new MTEEParamDegree();
}
