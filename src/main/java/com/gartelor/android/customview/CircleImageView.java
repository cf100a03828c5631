/*
 * Image view that draws its content clipped to a circle: onSizeChanged rebuilds a circular path,
 * and onDraw clips to it around the normal drawing.
 */
package com.gartelor.android.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像：按宽高中较小的一边裁成圆形
 */
public class CircleImageView extends AppCompatImageView {

    private final Path path = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path.reset();
        // The circle is centered, with a radius of half the shorter side: a 200 by 100 view gets
        // center (100, 50) and radius 50.
        path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // clipPath is supported by hardware acceleration from API 18.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        // restore undoes the clip, so later drawing on the same canvas is not clipped.
        canvas.restore();
    }
}
