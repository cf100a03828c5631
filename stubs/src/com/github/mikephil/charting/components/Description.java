// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description, written for this project from its callers.
package com.github.mikephil.charting.components;

/** Text drawn in the chart's bottom right corner. */
public class Description {
    /**
     * Empty by default, unlike MPAndroidChart's "Description Label".
     */
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }
}
