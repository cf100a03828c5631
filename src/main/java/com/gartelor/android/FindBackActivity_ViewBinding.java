/*
 * Butterknife binding for FindBackActivity: the constructor looks up the activity's views by id,
 * stores them in its fields, and wires both clickable views to its OnClick method through
 * debouncing listeners. unbind reverses all of this.
 */
package com.gartelor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FindBackActivity_ViewBinding implements Unbinder {
  private FindBackActivity target;

  private View viewTvVerifyCodeResetPwd;
  private View viewTvResetPwd;

  @UiThread
  public FindBackActivity_ViewBinding(FindBackActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindBackActivity_ViewBinding(final FindBackActivity target, View source) {
    this.target = target;

    View view;
    target.edtMsgCode = Utils.findRequiredViewAsType(source, R.id.edtMsgCodeFB, "field 'edtMsgCode'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhoneFB, "field 'edtPhone'", EditText.class);
    target.edtNewPwd = Utils.findRequiredViewAsType(source, R.id.edtnewpwdFB, "field 'edtNewPwd'", EditText.class);
    target.edtpwd = Utils.findRequiredViewAsType(source, R.id.edtconfirmpwdFB, "field 'edtpwd'", EditText.class);
    // One view serves both as the tvCountTime field and as a click source, so it is found once and
    // then cast; the required lookups fail if an id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tvVerifyCodeResetPwd, "field 'tvCountTime' and method 'OnClick'");
    target.tvCountTime = Utils.castView(view, R.id.tvVerifyCodeResetPwd, "field 'tvCountTime'", TextView.class);
    // The view is kept here so unbind can detach its listener.
    viewTvVerifyCodeResetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvResetPwd, "method 'OnClick'");
    viewTvResetPwd = view;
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
    FindBackActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtMsgCode = null;
    target.edtPhone = null;
    target.edtNewPwd = null;
    target.edtpwd = null;
    target.tvCountTime = null;

    // Listeners are removed as well as fields so the views no longer reference the activity.
    viewTvVerifyCodeResetPwd.setOnClickListener(null);
    viewTvVerifyCodeResetPwd = null;
    viewTvResetPwd.setOnClickListener(null);
    viewTvResetPwd = null;
  }
}
