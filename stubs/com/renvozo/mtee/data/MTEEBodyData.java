package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEBodyData type (the engine library is not in the tree). */
public class MTEEBodyData extends MTEEBaseData {
}
