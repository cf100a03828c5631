/*
 * Binds BackUpZhuJiCiAty's tvZhuJiCi field to its text view and sends taps on the nextStep view to
 * the activity's OnClick. unbind reverses both steps and may run only once.
 */
package com.gartelor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BackUpZhuJiCiAty_ViewBinding implements Unbinder {
  private BackUpZhuJiCiAty target;

  private View viewNextStep;

  @UiThread
  public BackUpZhuJiCiAty_ViewBinding(BackUpZhuJiCiAty target) {
    // Searches the whole window's decor view, so the content view must already be set. A missing
    // id makes findRequiredView throw IllegalStateException naming the quoted field or method.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackUpZhuJiCiAty_ViewBinding(final BackUpZhuJiCiAty target, View source) {
    this.target = target;

    View view;
    target.tvZhuJiCi = Utils.findRequiredViewAsType(source, R.id.tvZhuJiCiValue, "field 'tvZhuJiCi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextStep, "method 'OnClick'");
    viewNextStep = view;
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
    BackUpZhuJiCiAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZhuJiCi = null;

    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
