// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis, written for this project from its callers.
package com.github.mikephil.charting.components;

/** A vertical axis, left or right of the bars. */
public class YAxis extends AxisBase {
}
