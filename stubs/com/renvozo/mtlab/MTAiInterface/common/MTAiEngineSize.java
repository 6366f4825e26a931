package com.renvozo.mtlab.MTAiInterface.common;

/** Stand-in for the native AI engine's image size type (the engine library is not in the tree). */
public class MTAiEngineSize {
    public int width;
    public int height;

    public MTAiEngineSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
