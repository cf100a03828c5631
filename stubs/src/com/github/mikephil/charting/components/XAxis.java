// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.XAxis, written for this project from its callers.
package com.github.mikephil.charting.components;

/** The horizontal axis; its labels go below or above the bars. */
public class XAxis extends AxisBase {
    /**
     * Lacks MPAndroidChart's BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE positions.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
