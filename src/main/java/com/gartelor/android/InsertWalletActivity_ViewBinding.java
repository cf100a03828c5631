/*
 * Binds InsertWalletActivity's views and click handlers in the ButterKnife style: the constructor
 * looks up each view by id in the activity's decor view, assigns it to the activity field and
 * sends the clicks of five views to the activity's single OnClick method. unbind reverses this
 * once, clearing the fields and listeners so the views no longer keep references to the activity.
 */
package com.gartelor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InsertWalletActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private InsertWalletActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners even after the
   * activity's fields are cleared.
   */
  private View viewTvZhujici1;

  private View viewTvPrivateKey1;

  private View viewIvWalletCheck1;

  private View viewTvStartInsertWallet;

  private View viewTvWalletProtocal1;

  @UiThread
  public InsertWalletActivity_ViewBinding(InsertWalletActivity target) {
    // Binds against the window's decor view, so every id must be in the activity's current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsertWalletActivity_ViewBinding(final InsertWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.tvZhujici1, "field 'tvZhuJiCi1' and method 'OnClick'");
    target.tvZhuJiCi1 = Utils.castView(view, R.id.tvZhujici1, "field 'tvZhuJiCi1'", TextView.class);
    viewTvZhujici1 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable is posted on the main
    // thread, so a quick double tap reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.left = Utils.findRequiredView(source, R.id.viewleft, "field 'left'");
    view = Utils.findRequiredView(source, R.id.tvPrivateKey1, "field 'tvPrivateKey1' and method 'OnClick'");
    target.tvPrivateKey1 = Utils.castView(view, R.id.tvPrivateKey1, "field 'tvPrivateKey1'", TextView.class);
    viewTvPrivateKey1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.right = Utils.findRequiredView(source, R.id.viewright, "field 'right'");
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivWalletCheck1, "field 'ivCheck1' and method 'OnClick'");
    target.ivCheck1 = Utils.castView(view, R.id.ivWalletCheck1, "field 'ivCheck1'", ImageView.class);
    viewIvWalletCheck1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.edtWalletPwd = Utils.findRequiredViewAsType(source, R.id.edtWalletPwd1, "field 'edtWalletPwd'", EditText.class);
    target.edtRepeatPwd = Utils.findRequiredViewAsType(source, R.id.edtWalletRePwd1, "field 'edtRepeatPwd'", EditText.class);
    target.edtPwdTips = Utils.findRequiredViewAsType(source, R.id.edtPwdTips, "field 'edtPwdTips'", EditText.class);
    // The start and agreement buttons have no field in the activity, so they are only found to get
    // a click listener.
    view = Utils.findRequiredView(source, R.id.tvStartInsertWallet, "method 'OnClick'");
    viewTvStartInsertWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWalletProtocal1, "method 'OnClick'");
    viewTvWalletProtocal1 = view;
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
    InsertWalletActivity target = this.target;
    // Guards against a second unbind, which would otherwise call methods on views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZhuJiCi1 = null;
    target.left = null;
    target.tvPrivateKey1 = null;
    target.right = null;
    target.edtContent = null;
    target.ivCheck1 = null;
    target.edtWalletPwd = null;
    target.edtRepeatPwd = null;
    target.edtPwdTips = null;

    // Listeners are removed before the references are dropped so the views no longer hold the
    // listener that points back to the activity.
    viewTvZhujici1.setOnClickListener(null);
    viewTvZhujici1 = null;
    viewTvPrivateKey1.setOnClickListener(null);
    viewTvPrivateKey1 = null;
    viewIvWalletCheck1.setOnClickListener(null);
    viewIvWalletCheck1 = null;
    viewTvStartInsertWallet.setOnClickListener(null);
    viewTvStartInsertWallet = null;
    viewTvWalletProtocal1.setOnClickListener(null);
    viewTvWalletProtocal1 = null;
  }
}
