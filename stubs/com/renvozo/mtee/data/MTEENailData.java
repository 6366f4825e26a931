package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEENailData type (the engine library is not in the tree). */
public class MTEENailData extends MTEEBaseData {
}
