/*
 * Circular progress view made of a grey full ring, a dark arc and a filled inner disc. The arc
 * starts at 12 o'clock, and its sweep is the progress value in degrees. The disc's color reflects
 * seed availability. Callers set the sweep with setGudu, which triggers a redraw, and can toggle a
 * dot that marks the arc's end. All geometry comes from the view's width, with a dp inset
 * converted to pixels on each draw.
 */
package com.gartelor.android.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.gartelor.android.util.Common;

public class RoundSpeedProgressView extends View {
    /**
     * Inset of the ring from the view edge, in dp.
     */
    private int mPading = 6; //圆环内边距
    private float mStrokeWidth = 6;//画笔宽度
    private float mPointRadius = 4.5f; //控制灰点大小
    public Paint paint;
    /**
     * A value of 1 draws the inner disc grey, and any other value draws it green.
     */
    public int mSeedAvaliable = 0; //种子是否可用
    private Boolean isShowPoint = false;//是否显示小点
    /**
     * 进度
     */
    protected float mGUdu = 0;

    public RoundSpeedProgressView(Context context) {
        super(context, null);
    }

    public RoundSpeedProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundSpeedProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 更新进度
     *
     * @param mGUdu 刻度
     */
    public void setGudu(float mGUdu) {
        // The value is a sweep in degrees and is not clamped, so 90 draws a quarter ring and 360 a
        // full one. postInvalidate allows this to be called from a non-UI thread.
        this.mGUdu = mGUdu;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint = new Paint();
        paint.setColor(Color.parseColor("#FF6600"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Common.dip2px(getContext(), mStrokeWidth));
        int mBianju = Common.dip2px(getContext(), mPading);
        // 圆环上面的X,y, j轴
        RectF mCircleBounds = new RectF();
        // Both the right and bottom edges use the width, so the ring is a circle sized by the
        // width and the view is expected to be square.
        mCircleBounds.set(mBianju, mBianju, getWidth() - mBianju, getWidth() - mBianju);

        paint.setColor(Color.parseColor("#E9E9E9"));
        //画底层的线
        canvas.drawArc(mCircleBounds, 0, 360, false, paint);
        // 画进度遍历
        paint.setColor(Color.parseColor("#47463e"));
        // -90 starts the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(mCircleBounds, -90, mGUdu, false, paint);
        //画底层种子
        paint = new Paint();
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setColor(Color.parseColor("#49cd74"));
        if (mSeedAvaliable == 1) {
            paint.setColor(Color.parseColor("#A3A3A3"));
        }
        paint.setStrokeWidth(getWidth());
        float mradius = getWidth() / 2 - mBianju;
        canvas.drawCircle(mCircleBounds.centerX(), mCircleBounds.centerY(), mradius - 5, paint);
        // 画角度点
        if (isShowPoint) {
            double radius = getWidth() / 2 - mBianju;
            // Places the dot on the ring at angle mGUdu - 90, measured from the center at radius +
            // inset. For example, mGUdu 90 gives angle 0, so x = 2·radius + inset (the ring's
            // right edge) and y = radius + inset (its vertical middle).
            double pointX = Math.cos(Math.toRadians(mGUdu - 90)) * radius + radius + mBianju;
            double pointY = Math.sin(Math.toRadians(mGUdu - 90)) * radius + radius
                    + mBianju;
            //画点
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle((float) pointX, (float) pointY, Common.dip2px(getContext(), mPointRadius), paint);
        }
    }

    /**
     * Only stores the flag. It takes effect on the next redraw, such as one triggered by setGudu.
     */
    public void isShowSolidPoint(Boolean show) {
        isShowPoint = show;
    }

}
