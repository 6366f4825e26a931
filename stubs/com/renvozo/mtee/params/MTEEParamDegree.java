package com.renvozo.mtee.params;

/** Stand-in for the native render engine's MTEEParamDegree type (the engine library is not in the tree): one adjustable effect value and whether the effect is on. */
public class MTEEParamDegree {
    public float currentValue;

    public boolean currentOption;
}
