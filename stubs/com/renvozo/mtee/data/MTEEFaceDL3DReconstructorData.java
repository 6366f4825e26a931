package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEFaceDL3DReconstructorData type (the engine library is not in the tree). */
public class MTEEFaceDL3DReconstructorData extends MTEEBaseData {
}
