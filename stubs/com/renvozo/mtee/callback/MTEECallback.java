package com.renvozo.mtee.callback;

/** Stand-in for the native render engine's callback type (the engine library is not in the tree). */
public interface MTEECallback {
    void messageCallback(String key, String value);

    void keysUpdateCallback(String[] keys);

    void arIsInFreezeCallback(boolean freeze);

    void arIsCanUndoCallback(boolean canUndo);

    void arIsInPaintingCallback(boolean is);
}
