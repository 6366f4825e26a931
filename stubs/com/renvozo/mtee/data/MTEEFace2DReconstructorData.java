package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEFace2DReconstructorData type (the engine library is not in the tree). */
public class MTEEFace2DReconstructorData extends MTEEBaseData {
}
