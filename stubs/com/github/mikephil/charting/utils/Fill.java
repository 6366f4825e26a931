/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, the fork the report charts were
 * built on), which no registry here serves: only the members the report and channel charts call;
 * a bar's fill: a drawable, or a colour.
 */
package com.github.mikephil.charting.utils;

import android.graphics.drawable.Drawable;

public class Fill {
    private Drawable drawable;
    private int color;

    public Fill(Drawable drawable) {
        this.drawable = drawable;
    }

    public Fill(int color) {
        this.color = color;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getColor() {
        return color;
    }
}
