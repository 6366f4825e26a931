/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, the fork the report charts were
 * built on), which no registry here serves: only the members the report and channel charts call;
 * a point in pixels.
 */
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
