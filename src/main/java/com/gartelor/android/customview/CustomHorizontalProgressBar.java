/*
 * Draws a pill-shaped horizontal bar. setProgress clamps a percentage and requests a redraw, and
 * onDraw paints a grey full-width track and then a green fill whose right edge sits at that
 * percentage of the width.
 */
package com.gartelor.android.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水平圆角进度条，进度0-100，填满整个控件宽度
 */
public class CustomHorizontalProgressBar extends View {

    /**
     * The paint and rectangle are fields so each onDraw reuses them instead of allocating new
     * ones.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public CustomHorizontalProgressBar(Context context) {
        super(context);
    }

    public CustomHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100, so 130 becomes 100 and -5 becomes 0. postInvalidate lets callers set
        // progress from a background thread.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#E9E9E9"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (progress > 0) {
            // The fill reuses the track rectangle with only its right edge moved: a width of 300
            // at progress 40 gives right = 120.
            rect.right = getWidth() * progress / 100f;
            paint.setColor(Color.parseColor("#49cd74"));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
