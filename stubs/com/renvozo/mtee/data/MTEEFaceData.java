package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEFaceData type (the engine library is not in the tree). */
public class MTEEFaceData extends MTEEBaseData {
}
