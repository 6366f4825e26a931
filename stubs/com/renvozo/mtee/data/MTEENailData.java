package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEENailData type (the engine library is not in the tree). */
public class MTEENailData extends MTEEBaseData {

    public void setNailCount(int a0) {
        put("setNailCount", a0);
    }

    public void setNailID(int a0, int a1) {
        put("setNailID", a0, a1);
    }

    public void setNailKeyPoints(int a0, float[] a1) {
        put("setNailKeyPoints", a0, a1);
    }

    public void setNailRect(int a0, float a1, float a2, float a3, float a4) {
        put("setNailRect", a0, a1, a2, a3, a4);
    }

    public void setNailScore(int a0, float a1) {
        put("setNailScore", a0, a1);
    }
}
