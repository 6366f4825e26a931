package com.renvozo.mtee.interaction;

import android.graphics.Point;

/** Stand-in for the native render engine's MTEEEditDrawingInfo type (the engine library is not in the tree). */
public class MTEEEditDrawingInfo {
    public boolean isFirstSelected;
    public long selectedTag;
    public int selectVertex = -1;
    public Point[] vertex;
    public int textCount;
    public int textSelectIndex;
}
