package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEImageData type (the engine library is not in the tree). */
public class MTEEImageData extends MTEEBaseData {
}
