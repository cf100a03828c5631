/*
 * Hooks RegisterActivity up to its layout: eight views go into the activity's fields, and six
 * views send taps to OnClick, one of them also to SeeProtoclal. Four views are both a field and a
 * click target, and two are click-only. unbind nulls the fields and detaches all six listeners.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewTvVerify;

  private View viewCheckImg;

  private View viewTvRegister;

  private View viewIvShowPwd;

  private View viewTvToLoginPage;

  private View viewTvUserProtol;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the decor view as the lookup root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Bound both as tvVerify and as a click source; castView fails if the view under this id is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.tvVerify, "field 'tvVerify' and method 'OnClick'");
    target.tvVerify = Utils.castView(view, R.id.tvVerify, "field 'tvVerify'", TextView.class);
    viewTvVerify = view;
    // The debouncing listener ignores further clicks on any such listener until its posted
    // re-enable runs, so a quick double tap on, say, tvRegister reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These three inputs are fields only; no listener is attached to them here.
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    target.edtMsgCode = Utils.findRequiredViewAsType(source, R.id.edtMsgCode, "field 'edtMsgCode'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edtPwd, "field 'edtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.checkImg, "field 'checkImg' and method 'OnClick'");
    target.checkImg = Utils.castView(view, R.id.checkImg, "field 'checkImg'", ImageView.class);
    viewCheckImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.edtYaoQin = Utils.findRequiredViewAsType(source, R.id.edtYaoQin, "field 'edtYaoQin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'OnClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'ivShowPwd' and method 'OnClick'");
    target.ivShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'ivShowPwd'", ImageView.class);
    viewIvShowPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Click-only: the activity has no field for it, so only viewTvToLoginPage keeps the reference
    // that unbind needs.
    view = Utils.findRequiredView(source, R.id.tvToLoginPage, "method 'OnClick'");
    viewTvToLoginPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserProtol, "methods 'OnClick' and 'SeeProtoclal'");
    viewTvUserProtol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs OnClick with the view first, then SeeProtoclal with no argument, in this order on
        // every tap.
        target.OnClick(p0);
        target.SeeProtoclal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws here rather than nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVerify = null;
    target.edtPhone = null;
    target.edtMsgCode = null;
    target.edtPwd = null;
    target.checkImg = null;
    target.edtYaoQin = null;
    target.tvRegister = null;
    target.ivShowPwd = null;

    // Removing the listeners breaks the link from each view back to the activity held by target.
    viewTvVerify.setOnClickListener(null);
    viewTvVerify = null;
    viewCheckImg.setOnClickListener(null);
    viewCheckImg = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewIvShowPwd.setOnClickListener(null);
    viewIvShowPwd = null;
    viewTvToLoginPage.setOnClickListener(null);
    viewTvToLoginPage = null;
    viewTvUserProtol.setOnClickListener(null);
    viewTvUserProtol = null;
  }
}
