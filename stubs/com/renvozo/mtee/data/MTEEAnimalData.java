package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEAnimalData type (the engine library is not in the tree). */
public class MTEEAnimalData extends MTEEBaseData {
}
