// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend, written for this project from its callers.
package com.github.mikephil.charting.components;

/** The chart legend; when enabled, BarChart lists each data set's label with its colour. */
public class Legend {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
