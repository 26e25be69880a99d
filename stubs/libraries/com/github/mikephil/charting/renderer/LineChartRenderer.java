// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.renderer.LineChartRenderer), which no registry
// serves: draws each data set of a line chart (its line, its circles, its value labels).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChartRenderer {

    protected final LineChart mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The pixel positions of a data set's points, as x,y pairs. */
    private float[] positions(LineDataSet set) {
        List<Entry> entries = set.getEntries();
        float[] pts = new float[entries.size() * 2];
        for (int i = 0; i < entries.size(); i++) {
            pts[i * 2] = entries.get(i).getX();
            pts[i * 2 + 1] = entries.get(i).getY();
        }
        // Always maps through the left axis's transformer, whereas the library uses the
        // transformer of the data set's axis dependency and scales y by the animator's phase.
        mChart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pts);
        return pts;
    }

    /** The lines, straight or as horizontal curves between the points. */
    public void drawData(Canvas c) {
        LineData data = mChart.getData();
        if (data == null) return;
        for (LineDataSet set : data.getDataSets()) {
            float[] pts = positions(set);
            if (pts.length < 4) continue;
            Path path = new Path();
            path.moveTo(pts[0], pts[1]);
            for (int i = 2; i < pts.length; i += 2) {
                if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float cx = pts[i - 2] + (pts[i] - pts[i - 2]) / 2f;
                    path.cubicTo(cx, pts[i - 1], cx, pts[i + 1], pts[i], pts[i + 1]);
                } else {
                    path.lineTo(pts[i], pts[i + 1]);
                }
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            c.drawPath(path, mRenderPaint);
        }
    }

    /** The circles on the points of the data sets that draw them, a white hole in the middle. */
    public void drawExtras(Canvas c) {
        LineData data = mChart.getData();
        if (data == null) return;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (LineDataSet set : data.getDataSets()) {
            if (!set.isDrawCirclesEnabled()) continue;
            float[] pts = positions(set);
            for (int i = 0; i < pts.length; i += 2) {
                mRenderPaint.setColor(set.getCircleColor());
                c.drawCircle(pts[i], pts[i + 1], set.getCircleRadius(), mRenderPaint);
                if (set.getCircleHoleRadius() > 0f && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    // The hole is always white here; the library paints it in the data set's
                    // circle hole colour, white by default, and only while the hole is enabled.
                    mRenderPaint.setColor(Color.WHITE);
                    c.drawCircle(pts[i], pts[i + 1], set.getCircleHoleRadius(), mRenderPaint);
                }
            }
        }
    }

    /** The value labels of the data sets that draw them, just above each point. */
    public void drawValues(Canvas c) {
        LineData data = mChart.getData();
        if (data == null) return;
        List<LineDataSet> sets = data.getDataSets();
        // Draws a label for every point, unlike the library, which skips all labels above the
        // chart's maximum visible count (100 by default) and skips points outside the content
        // area.
        for (int i = 0; i < sets.size(); i++) {
            LineDataSet set = sets.get(i);
            if (!set.isDrawValuesEnabled() || set.getEntries().isEmpty()) continue;
            mValuePaint.setTextSize(set.getValueTextSize());
            int valOffset = (int) (set.getCircleRadius() * 1.75f);
            if (!set.isDrawCirclesEnabled()) valOffset = valOffset / 2;
            float[] pts = positions(set);
            for (int j = 0; j < set.getEntries().size(); j++) {
                Entry e = set.getEntries().get(j);
                drawValue(c, set.getValueFormatter(), e.getY(), e, i, pts[j * 2], pts[j * 2 + 1] - valOffset,
                        set.getValueTextColor());
            }
        }
    }

    public void drawValue(Canvas c, IValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x,
            float y, int color) {
        mValuePaint.setColor(color);
        c.drawText(formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler), x, y, mValuePaint);
    }
}
