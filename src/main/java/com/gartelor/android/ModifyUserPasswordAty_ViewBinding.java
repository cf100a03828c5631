/*
 * Binds ModifyUserPasswordAty's current, new and confirm password edit texts and its titleBar, and
 * forwards taps on the tvForgetPwdMo view to OnClick. unbind clears the four fields and that one
 * listener.
 */
package com.gartelor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartelor.android.customview.TitleBar;

public class ModifyUserPasswordAty_ViewBinding implements Unbinder {
  private ModifyUserPasswordAty target;

  private View viewTvForgetPwdMo;

  @UiThread
  public ModifyUserPasswordAty_ViewBinding(ModifyUserPasswordAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyUserPasswordAty_ViewBinding(final ModifyUserPasswordAty target, View source) {
    this.target = target;

    View view;
    // Ids and fields differ slightly: edtCurrentPwdMo fills currentPwd and edtNewPwdMo fills
    // edtNewPwd.
    target.currentPwd = Utils.findRequiredViewAsType(source, R.id.edtCurrentPwdMo, "field 'currentPwd'", EditText.class);
    target.edtNewPwd = Utils.findRequiredViewAsType(source, R.id.edtNewPwdMo, "field 'edtNewPwd'", EditText.class);
    target.edtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edtConfirmPwd, "field 'edtConfirmPwd'", EditText.class);
    // titleBar must be the app's TitleBar class at title_bar, or the cast inside this lookup
    // throws with the quoted field name.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // The forget-password view is click-only, so viewTvForgetPwdMo is the binding's sole reference
    // to it.
    view = Utils.findRequiredView(source, R.id.tvForgetPwdMo, "method 'OnClick'");
    viewTvForgetPwdMo = view;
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
    ModifyUserPasswordAty target = this.target;
    // Throws if unbind already ran, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentPwd = null;
    target.edtNewPwd = null;
    target.edtConfirmPwd = null;
    target.titleBar = null;

    viewTvForgetPwdMo.setOnClickListener(null);
    viewTvForgetPwdMo = null;
  }
}
