// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.utils.Utils), which no registry serves: the
// measuring and drawing helpers the stand-in chart and the app use.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class Utils {

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    /** Rounds to one significant digit: 4.83 gives 5, 0.26 gives 0.3. */
    public static float roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) return 0f;
        final float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        final int pw = 1 - (int) d;
        final float magnitude = (float) Math.pow(10, pw);
        final long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }

    /** The decimals a label needs for the given step between labels: none from 1 up, 1 for 0.5, 2 for 0.05. */
    public static int getDecimals(float interval) {
        return interval > 0f && interval < 1f ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    /**
     * Draws an axis label at x, y, shifted by the anchor (a share of the text's width and height) and turned
     * by angleDegrees about that point.
     */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor,
            float angleDegrees) {
        if (c == null || text == null) return;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        float anchorX = anchor == null ? 0f : anchor.x;
        float anchorY = anchor == null ? 0f : anchor.y;
        float drawOffsetX = -bounds.left - bounds.width() * anchorX;
        float drawOffsetY = -metrics.ascent - lineHeight * anchorY;
        Paint.Align originalAlign = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        if (angleDegrees != 0f) {
            c.save();
            c.translate(x, y);
            c.rotate(angleDegrees);
            c.drawText(text, drawOffsetX, drawOffsetY, paint);
            c.restore();
        } else {
            c.drawText(text, x + drawOffsetX, y + drawOffsetY, paint);
        }
        paint.setTextAlign(originalAlign);
    }
}
