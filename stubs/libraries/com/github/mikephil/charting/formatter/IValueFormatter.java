// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.formatter.IValueFormatter), which no registry
// serves: turns a drawn value into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
