// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.Description), which no registry
// serves. The app only switches it off; the stand-in chart draws no description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
