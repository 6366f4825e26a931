package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEShoulderData type (the engine library is not in the tree). */
public class MTEEShoulderData extends MTEEBaseData {

    public void setLandmark2D(int a0, float[] a1) {
        put("setLandmark2D", a0, a1);
    }

    public void setScore(int a0, float[] a1) {
        put("setScore", a0, a1);
    }

    public void setShoulderCount(int a0) {
        put("setShoulderCount", a0);
    }

    public void setShoulderID(int a0, int a1) {
        put("setShoulderID", a0, a1);
    }

    public void setShoulderPointThreshold(int a0, float a1) {
        put("setShoulderPointThreshold", a0, a1);
    }

    public void setShoulderRect(int a0, float a1, float a2, float a3, float a4) {
        put("setShoulderRect", a0, a1, a2, a3, a4);
    }

    public void setShoulderRectScore(int a0, float a1) {
        put("setShoulderRectScore", a0, a1);
    }
}
