package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEHandData type (the engine library is not in the tree). */
public class MTEEHandData extends MTEEBaseData {

    public void setHandCount(int a0) {
        put("setHandCount", a0);
    }

    public void setHandGesture(int a0, int a1) {
        put("setHandGesture", a0, a1);
    }

    public void setHandGestureScore(int a0, float a1) {
        put("setHandGestureScore", a0, a1);
    }

    public void setHandID(int a0, int a1) {
        put("setHandID", a0, a1);
    }

    public void setHandKeyPoints(int a0, float[] a1) {
        put("setHandKeyPoints", a0, a1);
    }

    public void setHandPoint(int a0, float a1, float a2) {
        put("setHandPoint", a0, a1, a2);
    }

    public void setHandRect(int a0, float a1, float a2, float a3, float a4) {
        put("setHandRect", a0, a1, a2, a3, a4);
    }
}
