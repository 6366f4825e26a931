package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEFrameData type (the engine library is not in the tree). */
public class MTEEFrameData extends MTEEBaseData {
}
