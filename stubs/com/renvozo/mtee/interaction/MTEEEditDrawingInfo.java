package com.renvozo.mtee.interaction;

/** Stand-in for the native render engine's MTEEEditDrawingInfo type (the engine library is not in the tree). */
public class MTEEEditDrawingInfo {
}
