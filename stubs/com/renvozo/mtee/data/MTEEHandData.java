package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEHandData type (the engine library is not in the tree). */
public class MTEEHandData extends MTEEBaseData {
}
