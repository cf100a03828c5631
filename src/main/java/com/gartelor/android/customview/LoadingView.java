/*
 * Loading indicator that fills a bitmap with the primary color from the bottom up. A ValueAnimator
 * created at construction moves a horizontal edge y from the bitmap's height to zero over two
 * seconds and invalidates each frame. onDraw paints the bitmap, then paints a rectangle from y to
 * the bottom in SRC_IN mode inside an offscreen layer, so the color shows only where the bitmap
 * has pixels. The view sizes itself to the bitmap.
 */
package com.gartelor.android.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.gartelor.android.R;

public class LoadingView extends View {
    private Paint paint;
    /**
     * SRC_IN keeps the new color only where the layer already holds the bitmap's pixels.
     */
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private Bitmap bitmap;
    private int color;
    /**
     * Top edge of the colored band. It equals the bitmap height (an empty band) at the start of
     * each cycle and 0 (the whole bitmap colored) at the end.
     */
    private float y;
    private ValueAnimator animator;

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        color = context.getResources().getColor(R.color.primary);
        paint.setColor(color);
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dark_loading);
        // The animation starts in the constructor and repeats until the view leaves its window.
        doAnimator();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure spec is overridden, so the view is exactly the bitmap's size whatever its
        // layout params say.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer limits SRC_IN to the bitmap drawn here. Without it, the rectangle
        // would blend with whatever is already on the canvas beneath.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        //画bitmap原图
        canvas.drawBitmap(bitmap, 0, 0, paint);
        //设置混合模式
        paint.setXfermode(xfermode);
        //画另一个图形
        canvas.drawRect(0, y, bitmap.getWidth(), bitmap.getHeight(), paint);
        // Reset so that the next frame draws the bitmap itself with normal blending.
        paint.setXfermode(null);

        canvas.restoreToCount(count);
    }

    public void doAnimator() {
        // Counts down from the height to 0 so the fill rises. RESTART with INFINITE repeat jumps
        // back to an empty band after each 2000 ms pass.
        animator = ValueAnimator.ofFloat(bitmap.getHeight(), 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                y = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(2000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Started again when a detached view comes back.
        if (!animator.isStarted()) animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
