/*
 * Builds a rounded white card in code with a title, a content line hidden when empty, a divider
 * and two equal-width buttons. Both buttons go through one onClick, which tells the listener which
 * one was pressed. The title is set after construction with setTitle, which returns the dialog so
 * calls can be chained.
 */
package com.gartelor.android.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirm/cancel dialog: title, optional content and two buttons. Its views are built in code.
 * Confirm only reports to the listener (which dismisses); cancel reports and then dismisses.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept as fields because setTitle and onClick use them after the constructor; the cancel and
     * content views are not needed later.
     */
    private final TextView titleTxt;
    private final TextView submitTxt;
    private final OnCloseListener listener;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        // requestWindowFeature must come before setContentView, which is called at the end of the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = Common.dip2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The minimum width is four fifths of the screen width, so short text still gives a wide
        // dialog.
        root.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(Common.dip2px(context, 8));
        root.setBackground(bg);

        titleTxt = text(context, 17, Color.BLACK);
        // The top padding is one and a half times the rest: 24 dp against 16 dp.
        titleTxt.setPadding(pad, pad * 3 / 2, pad, pad);
        root.addView(titleTxt);

        TextView contentTxt = text(context, 14, Color.DKGRAY);
        contentTxt.setPadding(pad, 0, pad, pad);
        contentTxt.setText(content);
        // GONE rather than INVISIBLE, so null or empty content takes no space.
        contentTxt.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        root.addView(contentTxt);

        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        // A divider 1 pixel high across the full width.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        TextView cancelTxt = text(context, 16, Color.GRAY);
        cancelTxt.setText("取消");
        submitTxt = text(context, 16, Color.parseColor("#49CD74"));
        submitTxt.setText("确定");
        // Each button gets width 0 and weight 1, so the two share the row equally whatever their
        // text.
        for (TextView btn : new TextView[]{cancelTxt, submitTxt}) {
            btn.setPadding(0, pad, 0, pad);
            btn.setOnClickListener(this);
            buttons.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        setContentView(root);
        // A touch outside the dialog does not cancel it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * A centered TextView with its size in sp and the given color.
     */
    private static TextView text(Context context, float sp, int color) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        return tv;
    }

    public CommomDialog setTitle(String title) {
        titleTxt.setText(title);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than submitTxt counts as cancel.
        boolean confirm = v == submitTxt;
        if (listener != null) {
            listener.onClick(this, confirm);
        }
        // On confirm the dialog stays open unless the listener dismisses it.
        if (!confirm) {
            dismiss();
        }
    }

    /**
     * Called on every button press with the dialog itself, so the listener can dismiss it; confirm
     * is true only for the confirm button.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
