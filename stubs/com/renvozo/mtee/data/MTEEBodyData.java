package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEBodyData type (the engine library is not in the tree). */
public class MTEEBodyData extends MTEEBaseData {

    public void setBodyCount(int a0) {
        put("setBodyCount", a0);
    }

    public void setBodyData(int a0, float[] a1, float[] a2, int a3) {
        put("setBodyData", a0, a1, a2, a3);
    }

    public void setBodyRect(int a0, float a1, float a2, float a3, float a4, float a5) {
        put("setBodyRect", a0, a1, a2, a3, a4, a5);
    }

    public void setContourData(int a0, float[] a1, float[] a2, int a3) {
        put("setContourData", a0, a1, a2, a3);
    }
}
