// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.animation.ChartAnimator), which no registry
// serves: the app only hands the chart's animator on to its renderer. The stand-in chart draws at once, unanimated.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
}
