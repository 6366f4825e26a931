package com.renvozo.mtee;

/** Stand-in for the native render engine's face limit rule (the engine library is not in the tree). */
public class MTEEFaceLimitRule {
    public int[] faceIds;
    public int faceGenderType;
}
