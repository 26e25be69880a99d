// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.utils.MPPointF), which no registry serves: a
// point, here the anchor of a label (0 to 1 of its width and height).
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
