package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEShoulderData type (the engine library is not in the tree). */
public class MTEEShoulderData extends MTEEBaseData {
}
