package com.renvozo.mtee.data;

/** Stand-in for the native render engine's MTEEAnimalData type (the engine library is not in the tree). */
public class MTEEAnimalData extends MTEEBaseData {

    public void setAnimalCount(int a0) {
        put("setAnimalCount", a0);
    }

    public void setAnimalID(int a0, int a1) {
        put("setAnimalID", a0, a1);
    }

    public void setAnimalLabel(int a0, int a1) {
        put("setAnimalLabel", a0, a1);
    }

    public void setAnimalRect(int a0, float a1, float a2, float a3, float a4) {
        put("setAnimalRect", a0, a1, a2, a3, a4);
    }

    public void setLandmark2D(int a0, float[] a1) {
        put("setLandmark2D", a0, a1);
    }

    public void setScore(int a0, float a1) {
        put("setScore", a0, a1);
    }
}
