package com.renvozo.mtlab.MTAiInterface.common;

/**
 * Stand-in for the native AI engine's option base type (the engine library is not in the tree):
 * the flag word that each module option sets and syncs to its own native instance.
 */
public abstract class MTAiEngineOption extends MTAiEngineNativeBase {
    public long option = 0;

    public abstract int detectorType();

    public abstract void syncOption();

    public abstract void clearOption();

    public abstract long getNativeInstance();
}
