/*
 * Connects ShakeSeedAty's view fields to its layout. The constructor looks up each id in the
 * source view and assigns the matching field, and gives tvDoPlanting a click listener that
 * forwards to OnClick. unbind nulls every field, detaches that listener and may run once per
 * binding.
 */
package com.gartelor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartelor.android.customview.TitleBar;

public class ShakeSeedAty_ViewBinding implements Unbinder {
  private ShakeSeedAty target;

  private View doPlantingView;

  /**
   * Uses the window's decor view as the source, so the content view must already be set.
   */
  @UiThread
  public ShakeSeedAty_ViewBinding(ShakeSeedAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShakeSeedAty_ViewBinding(final ShakeSeedAty target, View source) {
    this.target = target;

    target.shakeAction = Utils.findRequiredViewAsType(source, R.id.shake_action, "field 'shakeAction'", FrameLayout.class);
    target.shakeActionTop = Utils.findRequiredViewAsType(source, R.id.shake_action_top, "field 'shakeActionTop'", FrameLayout.class);
    target.shakeResult = Utils.findRequiredViewAsType(source, R.id.shake_result, "field 'shakeResult'", FrameLayout.class);
    target.imgShakeHand = Utils.findRequiredViewAsType(source, R.id.ivShakeHands, "field 'imgShakeHand'", ImageView.class);
    target.imgUrl = Utils.findRequiredViewAsType(source, R.id.imgUrl, "field 'imgUrl'", ImageView.class);
    target.tvPlantName = Utils.findRequiredViewAsType(source, R.id.tvPlantName, "field 'tvPlantName'", TextView.class);
    target.tvGrownUpGreen = Utils.findRequiredViewAsType(source, R.id.tvGrownUpGreen, "field 'tvGrownUpGreen'", TextView.class);
    target.tvGrownUpTime = Utils.findRequiredViewAsType(source, R.id.tvGrownUpTime, "field 'tvGrownUpTime'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvAvaliableBoZhongTime = Utils.findRequiredViewAsType(source, R.id.tvValiableBoZhongTime, "field 'tvAvaliableBoZhongTime'", TextView.class);
    target.tvCostLvXin = Utils.findRequiredViewAsType(source, R.id.tvCostLvXin, "field 'tvCostLvXin'", TextView.class);
    // A missing view throws; the text names the field and the method for that error.
    View view = Utils.findRequiredView(source, R.id.tvDoPlanting, "field 'tvDoPlanting' and method 'OnClick'");
    target.tvDoPlanting = Utils.castView(view, R.id.tvDoPlanting, "field 'tvDoPlanting'", TextView.class);
    // Kept only so unbind can remove the listener.
    doPlantingView = view;
    // ButterKnife's debouncing listener drops a click that follows too closely on another, so one
    // tap cannot send two plant requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.llShakeResultBottom = Utils.findRequiredViewAsType(source, R.id.ll_shake_result_bottom, "field 'llShakeResultBottom'", LinearLayout.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.main_linear_top, "field 'mTopLayout'", LinearLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.main_linear_bottom, "field 'mBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShakeSeedAty target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shakeAction = null;
    target.shakeActionTop = null;
    target.shakeResult = null;
    target.imgShakeHand = null;
    target.imgUrl = null;
    target.tvPlantName = null;
    target.tvGrownUpGreen = null;
    target.tvGrownUpTime = null;
    target.tvDescription = null;
    target.tvAvaliableBoZhongTime = null;
    target.tvCostLvXin = null;
    target.tvDoPlanting = null;
    target.titleBar = null;
    target.llShakeResultBottom = null;
    target.mTopLayout = null;
    target.mBottomLayout = null;

    // Removing the listener drops its reference to the activity held by the view.
    doPlantingView.setOnClickListener(null);
    doPlantingView = null;
  }
}
