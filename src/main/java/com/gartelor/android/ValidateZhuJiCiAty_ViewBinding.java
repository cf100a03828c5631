/*
 * Connects ValidateZhuJiCiAty to its layout. The constructor looks up both flow layouts and the
 * confirm view, failing if any is absent, and sends confirm clicks through a debouncing listener
 * to OnClick. unbind nulls those fields and detaches the listener; a second call throws.
 */
package com.gartelor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

public class ValidateZhuJiCiAty_ViewBinding implements Unbinder {
  private ValidateZhuJiCiAty target;

  /**
   * Kept so unbind can remove the listener after the target is released.
   */
  private View viewTvConfirm;

  @UiThread
  public ValidateZhuJiCiAty_ViewBinding(ValidateZhuJiCiAty target) {
    // Without an explicit source, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidateZhuJiCiAty_ViewBinding(final ValidateZhuJiCiAty target, View source) {
    this.target = target;

    View view;
    target.bottomfylLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'bottomfylLayout'", TagFlowLayout.class);
    target.topFlowLay = Utils.findRequiredViewAsType(source, R.id.top_flow_lay, "field 'topFlowLay'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'OnClick'");
    viewTvConfirm = view;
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
    ValidateZhuJiCiAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomfylLayout = null;
    target.topFlowLay = null;

    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
