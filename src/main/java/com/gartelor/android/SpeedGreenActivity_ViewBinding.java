/*
 * Connects SpeedGreenActivity to its layout: two text views and a frame layout become activity
 * fields, and five other views send taps to the activity's onViewClicked. None of the clickable
 * views is a field; this class holds them so unbind can detach their listeners.
 */
package com.gartelor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SpeedGreenActivity_ViewBinding implements Unbinder {
  private SpeedGreenActivity target;

  private View viewBtnChanyuan;

  private View viewLlYelvsu;

  private View viewBtnGonglue;

  private View viewLlLvxin;

  private View viewLlGetYelvsu;

  @UiThread
  public SpeedGreenActivity_ViewBinding(SpeedGreenActivity target) {
    // Takes the window's decor view as the root, so the activity's content view must already
    // exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedGreenActivity_ViewBinding(final SpeedGreenActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView.
    target.tvLvxin = Utils.findRequiredViewAsType(source, R.id.tv_lvxin, "field 'tvLvxin'", TextView.class);
    target.tvYelvsu = Utils.findRequiredViewAsType(source, R.id.tv_yelvsu, "field 'tvYelvsu'", TextView.class);
    target.flBubbles = Utils.findRequiredViewAsType(source, R.id.fl_bubbles, "field 'flBubbles'", FrameLayout.class);
    // All five listeners call the same method, which must branch on the tapped view's id.
    view = Utils.findRequiredView(source, R.id.btn_chanyuan, "method 'onViewClicked'");
    viewBtnChanyuan = view;
    // The debouncing listener ignores clicks on any such listener until its posted re-enable runs,
    // so one fast double tap makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yelvsu, "method 'onViewClicked'");
    viewLlYelvsu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gonglue, "method 'onViewClicked'");
    viewBtnGonglue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lvxin, "method 'onViewClicked'");
    viewLlLvxin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_get_yelvsu, "method 'onViewClicked'");
    viewLlGetYelvsu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedGreenActivity target = this.target;
    // Once target is null, calling unbind again throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLvxin = null;
    target.tvYelvsu = null;
    target.flBubbles = null;

    // Removing each listener drops the views' indirect reference to the activity through target.
    viewBtnChanyuan.setOnClickListener(null);
    viewBtnChanyuan = null;
    viewLlYelvsu.setOnClickListener(null);
    viewLlYelvsu = null;
    viewBtnGonglue.setOnClickListener(null);
    viewBtnGonglue = null;
    viewLlLvxin.setOnClickListener(null);
    viewLlLvxin = null;
    viewLlGetYelvsu.setOnClickListener(null);
    viewLlGetYelvsu = null;
  }
}
