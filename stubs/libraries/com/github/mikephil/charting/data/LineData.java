// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.LineData), which no registry serves: the
// data sets a line chart draws, and the bounds of their points.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<LineDataSet> dataSets = new ArrayList<>();

    public LineData() {
    }

    public void addDataSet(LineDataSet dataSet) {
        if (dataSet != null) dataSets.add(dataSet);
    }

    public void clearValues() {
        dataSets.clear();
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    /** {xMin, xMax, yMin, yMax} of every point, or null when there is none. */
    public float[] getBounds() {
        float[] b = null;
        for (LineDataSet set : dataSets) {
            for (Entry e : set.getEntries()) {
                if (b == null) {
                    b = new float[] {e.getX(), e.getX(), e.getY(), e.getY()};
                } else {
                    b[0] = Math.min(b[0], e.getX());
                    b[1] = Math.max(b[1], e.getX());
                    b[2] = Math.min(b[2], e.getY());
                    b[3] = Math.max(b[3], e.getY());
                }
            }
        }
        return b;
    }
}
