package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEETextureData type (the engine library is not in the tree). */
public class MTEETextureData extends MTEEBaseData {
}
