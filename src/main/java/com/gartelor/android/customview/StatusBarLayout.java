/*
 * Layout whose height is forced on every measure pass. It is the system status bar height when its
 * activity's window has a translucent status bar, and zero otherwise, so content below it clears
 * the status bar only when the window draws under it.
 */
package com.gartelor.android.customview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 状态栏占位：窗口为透明状态栏时高度等于系统状态栏高度，否则高度为0；背景随标题栏颜色
 */
public class StatusBarLayout extends LinearLayout {

    public StatusBarLayout(Context context) {
        super(context);
    }

    public StatusBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored and the width spec passes through unchanged. Because
        // the check runs on each measure, a change to the window flag takes effect on the next
        // layout pass.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getStatusBarHeight(), MeasureSpec.EXACTLY));
    }

    private int getStatusBarHeight() {
        Context context = getContext();
        // A view inflated with a wrapped context, such as a themed wrapper, does not see its
        // Activity directly. Base contexts are unwrapped until an Activity is found or the chain
        // ends.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !(context instanceof Activity)
                || (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
            return 0;
        }
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height comes from the platform's status_bar_height dimension; when that identifier
        // is not found the result is 0.
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }
}
