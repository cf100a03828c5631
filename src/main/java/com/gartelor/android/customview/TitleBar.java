/*
 * Custom title bar that inflates its own layout into itself and exposes chainable setters for the
 * parts it looks up. Those parts are a status-bar strip, a container, a middle title, left, close
 * and right icons, and a right text. When built from XML it reads custom attributes for the title,
 * right text, text color, transparency and an icon style, and the style decides which icons appear
 * with default actions. Icon listeners attach only to icons that are visible at that moment, so an
 * icon must be set before its listener. With an Activity context, the back icon calls
 * onBackPressed and the close icon finishes the activity.
 */
package com.gartelor.android.customview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartelor.android.R;

public class TitleBar extends FrameLayout {

    protected StatusBarLayout llStatusBar;
    protected RelativeLayout rlLayout;
    protected TextView tvMiddle;
    protected ImageView ivLeft;
    protected ImageView ivLeftClose;
    protected View layoutLeft;
    protected ImageView ivRight;
    protected ImageView ivRight2;
    protected TextView tvRight;
    /**
     * Set only when the inflating context is an Activity. Otherwise it stays null, and the back
     * and close taps get no default actions.
     */
    protected Activity _activity;
    protected View titleView;
    /**
     * Values of the tb_g_style attribute. When the attribute is absent, the default of -1 falls to
     * the plain back-icon branch.
     */
    final int withBackIcon = 0;
    final int withRightIcon = 1;
    final int withAllIcon = 2;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    @LayoutRes
    protected int getLayout() {
        return R.layout.common_titlebar;
    }

    protected TitleBar initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(getLayout(), this);
        if (context instanceof Activity)
            _activity = (Activity) context;
        //instanceObjects
        instanceObjects(this);
        // Without attrs (construction from code), no icon style is applied and the views keep
        // whatever the layout gives them.
        if (attrs != null) {
            TypedArray taCustom = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
            int leftIcon = taCustom.getResourceId(R.styleable.TitleBar_tb_b_left_icon, 0);
            int rightIcon = taCustom.getResourceId(R.styleable.TitleBar_tb_c_right_icon, 0);
            String rightText = taCustom.getString(R.styleable.TitleBar_tb_d_right_text);
            int textColor = taCustom.getColor(R.styleable.TitleBar_tb_e_text_color, getResources().getColor(R.color.white));
            int style = taCustom.getInt(R.styleable.TitleBar_tb_g_style, -1);
            boolean isTransparent = taCustom.getBoolean(R.styleable.TitleBar_tb_a_transparent, false);
            String titleMiddle = taCustom.getString(R.styleable.TitleBar_tb_f_title);
            setMiddleTitleText(titleMiddle);
            setRightText(rightText);
            setTextColor(textColor);
            // Applied after instanceObjects set the default green, so a true value overrides that
            // color.
            isBackgroundTransparent(isTransparent);

            switch (style) {
                case withBackIcon:
                    // A missing left-icon attribute yields 0 here, which hides the left icon.
                    withBackIcon(leftIcon);
                    break;
                case withRightIcon:
                    // Clearing the right text hides it even when tb_d_right_text was given, so the
                    // icon stands alone.
                    setRightIcon(rightIcon).setRightText(null);
                    break;
                case withAllIcon:
                    // Read again with back_white as the default, because the earlier read
                    // defaulted to 0, which would hide the left icon.
                    leftIcon = taCustom.getResourceId(R.styleable.TitleBar_tb_b_left_icon, R.drawable.back_white);
                    withBackIcon(leftIcon).setRightIcon(rightIcon);
                    break;
                default:
                    withBackIcon(R.drawable.back_white);
                    break;
            }
            taCustom.recycle();
        }

        return this;
    }

    protected void instanceObjects(View titleView) {
        this.titleView = titleView;
        this.llStatusBar = ((StatusBarLayout) titleView.findViewById(R.id.title_statusBar));
        this.rlLayout = ((RelativeLayout) titleView.findViewById(R.id.title_rlContainer));
        // Default background for both the status strip and the container, applied before any XML
        // attribute is read.
        setTitleBackgroundColor(titleView.getResources().getColor(R.color.bg_49cd74));
        this.ivLeftClose = ((ImageView) titleView.findViewById(R.id.title_left_imageview));
        this.layoutLeft = titleView.findViewById(R.id.layout_title_left);
        this.tvMiddle = ((TextView) titleView.findViewById(R.id.title_middle_textview));
        this.ivLeft = ((ImageView) titleView.findViewById(R.id.title_left));
        this.ivRight = ((ImageView) titleView.findViewById(R.id.title_right));
        this.ivRight2 = ((ImageView) titleView.findViewById(R.id.title_right2));
        this.tvRight = ((TextView) titleView.findViewById(R.id.title_right_textview));
    }

    public View getTitleView() {
        return titleView;
    }

    /**
     * 仅拥有返回图标
     *
     * @param resId drawable资源ID
     * @return TitleBar
     */
    public TitleBar withBackIcon(@DrawableRes int resId) {
        // Listeners are attached after setLeftIcon because setLeftIconListener ignores a hidden
        // icon. A resId of 0 hides the icon, so no back listener is set.
        setLeftIcon(resId);
        if (_activity != null) {
            setLeftIconListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.onBackPressed();
                }
            });
            // The close icon gets finish whatever its visibility, which setLeftClose controls
            // separately.
            ivLeftClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    _activity.finish();
                }
            });
        }
        return this;
    }

    /**
     * 设置中间标题文本
     *
     * @param text
     * @return
     */
    public TitleBar setMiddleTitleText(String text) {
        // Empty or null text hides the title view entirely (GONE).
        tvMiddle.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        tvMiddle.setText(text);
        return this;
    }

    /**
     * 设置左侧图标，资源为0则隐藏
     *
     * @param resId
     * @return
     */
    public TitleBar setLeftIcon(int resId) {
        // Zero or a negative value hides the icon but leaves its previous image in the view.
        if (resId > 0)
            this.ivLeft.setImageResource(resId);
        this.ivLeft.setVisibility(resId > 0 ? VISIBLE : GONE);
        return this;
    }

    /**
     * 设置右侧图标，资源为0则隐藏
     *
     * @param resId
     * @return
     */
    public TitleBar setRightIcon(int resId) {
        if (resId > 0)
            ivRight.setImageResource(resId);
        ivRight.setVisibility(resId > 0 ? VISIBLE : GONE);
        return this;
    }

    public TitleBar setRightIcon2(int resId) {
        if (resId > 0)
            ivRight2.setImageResource(resId);
        ivRight2.setVisibility(resId > 0 ? VISIBLE : GONE);
        return this;
    }


    /**
     * 设置左侧图标按钮监听
     *
     * @param listener
     * @return
     */
    public TitleBar setLeftIconListener(OnClickListener listener) {
        // A hidden left icon keeps its old listener, so callers must make it visible first. A null
        // listener is passed through.
        if (ivLeft.getVisibility() == VISIBLE)
            ivLeft.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置右侧图标按钮监听
     *
     * @param listener
     * @return
     */
    public TitleBar setRightIconListener(OnClickListener listener) {
        // A null listener or a hidden icon is ignored, and any earlier listener is kept.
        if (listener != null && ivRight.getVisibility() == VISIBLE)
            ivRight.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置赛选键可见或gone
     *
     * @return
     */
    public TitleBar setRightIconVisibility(int visibility) {
        this.ivRight.setVisibility(visibility);
        return this;
    }

    public TitleBar setRightIconListener2(OnClickListener listener) {
        if (listener != null && ivRight2.getVisibility() == VISIBLE)
            ivRight2.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置赛选键可见或gone
     *
     * @return
     */
    public TitleBar setRightIconVisibility2(int visibility) {
        this.ivRight2.setVisibility(visibility);
        return this;
    }

    /**
     * 添加右侧按钮点击监听
     *
     * @param listener 监听
     * @return
     */
    public TitleBar setRightTextListener(OnClickListener listener) {
        // Attaches whether or not the text is visible, unlike the icon listeners.
        if (listener != null)
            tvRight.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置右侧文案
     *
     * @param text 文案
     * @return
     */
    public TitleBar setRightText(String text) {
        tvRight.setText(text);
        // GONE when empty, so neighboring views take its space.
        tvRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    /**
     * 设置titlebar内容
     *
     * @param leftIcon            左边图标
     * @param leftCilckListener   左边图标点击事件
     * @param titleName           标题名称
     * @param rightIcon           右边图标
     * @param rightCilckListener  右边图标点击事件
     * @return
     */
    public TitleBar setTitlebar(int leftIcon, OnClickListener leftCilckListener, String titleName, int rightIcon, OnClickListener rightCilckListener) {
        // A null left listener defaults to finishing the activity. Without an Activity context the
        // tap does nothing.
        leftCilckListener = leftCilckListener==null?new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_activity != null)
                    _activity.finish();
            }
        }:leftCilckListener;
        // The left icon is set before its listener so that the visibility check in
        // setLeftIconListener passes. A rightIcon of 0 hides the right icon, and its listener is
        // then skipped.
        return setLeftIcon(leftIcon)
                .setLeftIconListener(leftCilckListener)
                .setMiddleTitleText(titleName)
                .setRightIcon(rightIcon)
                .setRightIconListener(rightCilckListener);
    }

    /**
     * 设置titlebar尺寸和颜色
     * @param width
     * @param height
     * @param backgroundResId
     * @return
     */
    public TitleBar setTitlebar(int width,int height,int backgroundResId) {
        // Replaces the container's size and gives both the status strip and the container the same
        // background resource.
        rlLayout.setLayoutParams(new LinearLayout.LayoutParams(width,height));
        llStatusBar.setBackgroundResource(backgroundResId);
        rlLayout.setBackgroundResource(backgroundResId);
        return this;
    }

    /**
     * 设置titlebar的文案
     * @param titleName
     * @return
     */
    public TitleBar setTitlebar(String titleName) {
        // Back arrow with the default finish action, the given title and no right icon.
        return setTitlebar(R.drawable.arrow_left,null,titleName,0,null);
    }

    /**
     * TitleBar背景透明
     *
     * @return
     */
    public TitleBar isBackgroundTransparent() {
        return isBackgroundTransparent(true);
    }

    /**
     * @param flag true则TitleBar背景透明，false常量
     * @return
     */
    public TitleBar isBackgroundTransparent(boolean flag) {
        // A false flag leaves the current background untouched instead of restoring the default
        // green.
        return flag ? setTitleBackgroundColor(getResources().getColor(android.R.color.transparent)) : this;
    }

    public TitleBar setTitleBackgroundColor(int color) {
        llStatusBar.setBackgroundColor(color);
        rlLayout.setBackgroundColor(color);
        return this;
    }

    public TitleBar setTitleBackgroundResource(int resId) {
        llStatusBar.setBackgroundResource(resId);
        rlLayout.setBackgroundResource(resId);
        return this;
    }

    public TitleBar setTextColor(int color) {
        // Only the middle and right texts take the color, and the icons are unaffected.
        tvMiddle.setTextColor(color);
        tvRight.setTextColor(color);
        return this;
    }

    /**
     * 设置关闭按钮是否可见
     *
     * @param enable
     * @return
     */
    public TitleBar setLeftClose(boolean enable) {
        if (enable) {
            ivLeftClose.setVisibility(VISIBLE);
        } else {
            ivLeftClose.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 设置右侧按钮的文案，且处理点击事件
     *
     * @param text          null:隐藏
     * @param rigtTvListener ：空
     */
    public TitleBar setRightText(String text , OnClickListener rigtTvListener ) {

        // Empty text makes the right text INVISIBLE, which keeps its space and its old text,
        // unlike setRightText(String), which uses GONE.
        if (TextUtils.isEmpty(text)) {
            tvRight.setVisibility(INVISIBLE);
        } else {
            tvRight.setVisibility(VISIBLE);
            tvRight.setText(text);
            if (rigtTvListener != null)
                tvRight.setOnClickListener(rigtTvListener);
        }
        return this;
    }


}
