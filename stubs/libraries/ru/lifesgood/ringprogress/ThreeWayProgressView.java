// Stand-in for ru.lifesgood.ringprogress.ThreeWayProgressView, which no registry serves: a progress ring that
// draws its first way, the arc from firstWayStartPercent to firstWayStartPercent + firstWayPercent (shares of the
// whole ring, 0 to 1, clockwise from the top), in a colour going from firstWayColorStart to firstWayColorEnd over a
// grey track.
package ru.lifesgood.ringprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class ThreeWayProgressView extends View {

    private int firstWayColorStart = Color.GRAY;
    private int firstWayColorEnd = Color.GRAY;
    private float firstWayStartPercent = 0f;
    private float firstWayPercent = 0f;

    private final float strokeWidth = 4f * getResources().getDisplayMetrics().density;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ThreeWayProgressView(Context context) {
        this(context, null);
    }

    public ThreeWayProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeWayProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.argb(40, 128, 128, 128));
        wayPaint.setStyle(Paint.Style.STROKE);
        wayPaint.setStrokeWidth(strokeWidth);
        wayPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getFirstWayColorStart() {
        return firstWayColorStart;
    }

    public void setFirstWayColorStart(int color) {
        firstWayColorStart = color;
        invalidate();
    }

    public int getFirstWayColorEnd() {
        return firstWayColorEnd;
    }

    public void setFirstWayColorEnd(int color) {
        firstWayColorEnd = color;
        invalidate();
    }

    public float getFirstWayStartPercent() {
        return firstWayStartPercent;
    }

    public void setFirstWayStartPercent(float percent) {
        firstWayStartPercent = percent;
        invalidate();
    }

    public float getFirstWayPercent() {
        return firstWayPercent;
    }

    public void setFirstWayPercent(float percent) {
        firstWayPercent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(contentWidth, contentHeight);
        if (size <= strokeWidth) return;
        float left = getPaddingLeft() + (contentWidth - size) / 2 + strokeWidth / 2;
        float top = getPaddingTop() + (contentHeight - size) / 2 + strokeWidth / 2;
        oval.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        canvas.drawArc(oval, 0f, 360f, false, trackPaint);

        float sweep = Math.max(0f, Math.min(1f, firstWayPercent)) * 360f;
        if (sweep <= 0f) return;
        float start = Math.max(0f, Math.min(1f, firstWayStartPercent)) * 360f - 90f;
        // The gradient runs from the arc's start to its end.
        SweepGradient shader = new SweepGradient(oval.centerX(), oval.centerY(),
                new int[] {firstWayColorStart, firstWayColorEnd}, new float[] {0f, sweep / 360f});
        Matrix rotation = new Matrix();
        rotation.setRotate(start, oval.centerX(), oval.centerY());
        shader.setLocalMatrix(rotation);
        wayPaint.setShader(shader);
        canvas.drawArc(oval, start, sweep, false, wayPaint);
    }
}
