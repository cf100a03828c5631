// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart, written for this project from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.TreeSet;

/**
 * A static bar chart: keeps the data and axis settings it is given and draws them in onDraw
 * (the no-data text while there are no entries). It has no touch gestures.
 */
public class BarChart extends View {
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean fitBars;
    private boolean touchEnabled = true;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
    }

    /** Widens the x range by half a bar on each side so the end bars are not cut. */
    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TreeSet<Float> xs = new TreeSet<>();
        float minY = 0f, maxY = 0f;
        if (data != null) {
            for (BarDataSet set : data.getDataSets()) {
                for (BarEntry e : set.getValues()) {
                    xs.add(e.getX());
                    minY = Math.min(minY, e.getY());
                    maxY = Math.max(maxY, e.getY());
                }
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        if (xs.isEmpty()) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(dp(12));
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float barWidth = data.getBarWidth();
        float minX = xs.first(), maxX = xs.last();
        if (fitBars) {
            minX -= barWidth / 2;
            maxX += barWidth / 2;
        }
        if (maxX - minX <= 0) {
            minX -= 0.5f;
            maxX += 0.5f;
        }
        float yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : minY;
        float yMax = Math.max(maxY, yMin);
        yMax += yMax > yMin ? (yMax - yMin) * 0.1f : 1f;

        // Content area, leaving room for the labels.
        float pad = dp(8);
        float left = getPaddingLeft() + pad + (axisLeft.isEnabled() ? labelWidth(axisLeft, yMin, yMax) : 0);
        float right = getWidth() - getPaddingRight() - pad - (axisRight.isEnabled() ? labelWidth(axisRight, yMin, yMax) : 0);
        float xLabelHeight = xAxis.isEnabled() ? dp(xAxis.getTextSize()) + dp(4) : 0;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float top = getPaddingTop() + pad + (xBottom ? 0 : xLabelHeight);
        float bottom = getHeight() - getPaddingBottom() - pad - (xBottom ? xLabelHeight : 0);
        if (legend.isEnabled()) bottom -= dp(16);
        float sx = (right - left) / (maxX - minX), sy = (bottom - top) / (yMax - yMin);

        drawYAxis(canvas, axisLeft, left, true, yMin, yMax, top, bottom, right);
        drawYAxis(canvas, axisRight, right, false, yMin, yMax, top, bottom, left);

        if (xAxis.isEnabled()) {
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            int step = (int) Math.ceil(xs.size() / (double) xAxis.getLabelCount());
            int i = 0;
            Float last = null;
            for (float x : xs) {
                if (i++ % step != 0 || (last != null && x - last < xAxis.getGranularity())) continue;
                last = x;
                float px = left + (x - minX) * sx;
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawLine(px, top, px, bottom, paint);
                }
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(xAxis.getFormattedLabel(x), px,
                        xBottom ? bottom + xLabelHeight : top - dp(4), paint);
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(Color.GRAY);
                float py = xBottom ? bottom : top;
                canvas.drawLine(left, py, right, py, paint);
            }
        }

        float base = Math.max(yMin, Math.min(0f, yMax));
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                float cx = left + (e.getX() - minX) * sx;
                float y1 = bottom - (e.getY() - yMin) * sy, y0 = bottom - (base - yMin) * sy;
                paint.setColor(set.getColor());
                canvas.drawRect(cx - barWidth / 2 * sx, Math.min(y0, y1), cx + barWidth / 2 * sx,
                        Math.max(y0, y1), paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(Color.DKGRAY);
                    paint.setTextSize(dp(9));
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(String.format("%.1f", e.getY()), cx, Math.min(y0, y1) - dp(3), paint);
                }
            }
        }

        float textBase = getHeight() - getPaddingBottom() - dp(4);
        if (legend.isEnabled()) {
            paint.setTextSize(dp(10));
            paint.setTextAlign(Paint.Align.LEFT);
            float lx = left;
            for (BarDataSet set : data.getDataSets()) {
                String label = set.getLabel() == null ? "" : set.getLabel();
                paint.setColor(set.getColor());
                canvas.drawRect(lx, textBase - dp(8), lx + dp(8), textBase, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(label, lx + dp(12), textBase, paint);
                lx += dp(20) + paint.measureText(label);
            }
        }
        if (description.getText().length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(8));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight() - dp(4), textBase, paint);
        }
    }

    private float labelWidth(AxisBase axis, float yMin, float yMax) {
        paint.setTextSize(dp(axis.getTextSize()));
        return Math.max(paint.measureText(axis.getFormattedLabel(yMin)),
                paint.measureText(axis.getFormattedLabel(yMax))) + dp(6);
    }

    /** Labels (and grid and axis lines) of a y axis standing at x. */
    private void drawYAxis(Canvas canvas, YAxis axis, float x, boolean isLeft, float yMin, float yMax,
                           float top, float bottom, float otherX) {
        if (!axis.isEnabled()) return;
        int count = axis.getLabelCount();
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(isLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < count; i++) {
            float value = yMin + (yMax - yMin) * i / (count - 1);
            float py = bottom - (bottom - top) * i / (count - 1);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, py, otherX, py, paint);
            }
            paint.setColor(axis.getTextColor());
            canvas.drawText(axis.getFormattedLabel(value), isLeft ? x - dp(4) : x + dp(4),
                    py + paint.getTextSize() / 3, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(x, top, x, bottom, paint);
        }
    }
}
