/*
 * Binds GreenFragment's views. The constructor looks up four text views into the fragment's fields
 * and attaches debounced click listeners to seven more views, all forwarding to the fragment's
 * OnClick. unbind undoes both and may run only once. The constructor needs source to already hold
 * the inflated layout.
 */
package com.gartelor.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartelor.android.R;

public class GreenFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on the null to detect a second call.
   */
  private GreenFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewTvWhatGEl;

  private View viewIvGonglue;

  private View viewRlGreenWalking;

  private View viewLlGcBalance;

  private View viewIvInvite;

  private View viewIvGreenPaiHang;

  private View viewFlGetLvxin;

  @UiThread
  public GreenFragment_ViewBinding(final GreenFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing or
    // the view has another type, so a layout mismatch surfaces at bind time.
    target.tvTotalC = Utils.findRequiredViewAsType(source, R.id.tvTotalC, "field 'tvTotalC'", TextView.class);
    target.tvLvXinValue = Utils.findRequiredViewAsType(source, R.id.tvLvXinValue, "field 'tvLvXinValue'", TextView.class);
    target.tvTanJianPai = Utils.findRequiredViewAsType(source, R.id.tvTanJianPai, "field 'tvTanJianPai'", TextView.class);
    target.tvWalkCoast = Utils.findRequiredViewAsType(source, R.id.tvWalkCoast, "field 'tvWalkCoast'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvWhatGEl, "method 'OnClick'");
    viewTvWhatGEl = view;
    // Every listener passes the tapped view to the same OnClick, so the fragment tells the seven
    // apart by the view's id. The debouncing listener drops a repeat tap that arrives before the
    // previous click has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gonglue, "method 'OnClick'");
    viewIvGonglue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_green_walking, "method 'OnClick'");
    viewRlGreenWalking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gc_balance, "method 'OnClick'");
    viewLlGcBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invite, "method 'OnClick'");
    viewIvInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGreenPaiHang, "method 'OnClick'");
    viewIvGreenPaiHang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_get_lvxin, "method 'OnClick'");
    viewFlGetLvxin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GreenFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running the teardown again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalC = null;
    target.tvLvXinValue = null;
    target.tvTanJianPai = null;
    target.tvWalkCoast = null;

    // The anonymous listeners capture the final target, so leaving them on the views would keep
    // the fragment reachable through its old view tree.
    viewTvWhatGEl.setOnClickListener(null);
    viewTvWhatGEl = null;
    viewIvGonglue.setOnClickListener(null);
    viewIvGonglue = null;
    viewRlGreenWalking.setOnClickListener(null);
    viewRlGreenWalking = null;
    viewLlGcBalance.setOnClickListener(null);
    viewLlGcBalance = null;
    viewIvInvite.setOnClickListener(null);
    viewIvInvite = null;
    viewIvGreenPaiHang.setOnClickListener(null);
    viewIvGreenPaiHang = null;
    viewFlGetLvxin.setOnClickListener(null);
    viewFlGetLvxin = null;
  }
}
