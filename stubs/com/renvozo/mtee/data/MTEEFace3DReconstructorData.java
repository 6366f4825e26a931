package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEFace3DReconstructorData type (the engine library is not in the tree). */
public class MTEEFace3DReconstructorData extends MTEEBaseData {
}
