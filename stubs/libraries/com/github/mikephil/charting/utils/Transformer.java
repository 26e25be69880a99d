// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.utils.Transformer), which no registry serves:
// turns chart values into pixels of the content area.
package com.github.mikephil.charting.utils;

public class Transformer {

    private final ViewPortHandler mViewPortHandler;
    private float mXMin;
    private float mYMin;
    private float mScaleX = 1f;
    private float mScaleY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mYMin = yChartMin;
        mScaleX = mViewPortHandler.getContentRect().width() / (deltaX == 0f ? 1f : deltaX);
        mScaleY = mViewPortHandler.getContentRect().height() / (deltaY == 0f ? 1f : deltaY);
    }

    /** pts holds x,y pairs of values; each becomes its pixel position. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = mViewPortHandler.contentLeft() + (pts[i] - mXMin) * mScaleX;
            pts[i + 1] = mViewPortHandler.contentBottom() - (pts[i + 1] - mYMin) * mScaleY;
        }
    }
}
