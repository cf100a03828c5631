/*
 * Connects VisitWorldActivity to its layout. The constructor looks up seven views by id, each
 * required and typed, and sends ll_go_detail clicks through a debouncing listener to
 * onViewClicked. unbind clears every field, detaches that listener and rejects a repeat call.
 */
package com.gartelor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VisitWorldActivity_ViewBinding implements Unbinder {
  private VisitWorldActivity target;

  /**
   * Held apart from target.llGoDetail so the listener can still be detached in unbind after the
   * fields are nulled.
   */
  private View llGoDetailView;

  @UiThread
  public VisitWorldActivity_ViewBinding(VisitWorldActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitWorldActivity_ViewBinding(final VisitWorldActivity target, View source) {
    this.target = target;

    View view;
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.et_mobile_no, "field 'etMobileNo'", EditText.class);
    target.ivZuohua = Utils.findRequiredViewAsType(source, R.id.iv_zuohua, "field 'ivZuohua'", ImageView.class);
    target.ivYouhua = Utils.findRequiredViewAsType(source, R.id.iv_youhua, "field 'ivYouhua'", ImageView.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_go_detail, "field 'llGoDetail' and method 'onViewClicked'");
    target.llGoDetail = Utils.castView(view, R.id.ll_go_detail, "field 'llGoDetail'", LinearLayout.class);
    llGoDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.vpPlants = Utils.findRequiredViewAsType(source, R.id.vp_plants, "field 'vpPlants'", ViewPager.class);
    target.layChuichong = Utils.findRequiredViewAsType(source, R.id.lay_chuichong, "field 'layChuichong'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitWorldActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobileNo = null;
    target.ivZuohua = null;
    target.ivYouhua = null;
    target.llGoDetail = null;
    target.llBottom = null;
    target.vpPlants = null;
    target.layChuichong = null;

    // Detaching the listener drops the click handler's reference to the activity.
    llGoDetailView.setOnClickListener(null);
    llGoDetailView = null;
  }
}
