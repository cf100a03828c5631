/*
 * Connects ModifyWalletPwdAty to its layout: three password inputs are assigned to the activity's
 * fields, and two clickable views forward taps to its OnClick method. unbind undoes both and may
 * run only once per binding.
 */
package com.gartelor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModifyWalletPwdAty_ViewBinding implements Unbinder {
  private ModifyWalletPwdAty target;

  private View viewTvInserPrivateKey;

  private View viewTvSubmit;

  @UiThread
  public ModifyWalletPwdAty_ViewBinding(ModifyWalletPwdAty target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyWalletPwdAty_ViewBinding(final ModifyWalletPwdAty target, View source) {
    this.target = target;

    View view;
    target.edtCurrentPwdWallet = Utils.findRequiredViewAsType(source, R.id.edtCurrentPwdWalet, "field 'edtCurrentPwdWallet'", EditText.class);
    target.edtNewPwdWallet = Utils.findRequiredViewAsType(source, R.id.edtNewPwdWallet, "field 'edtNewPwdWallet'", EditText.class);
    target.edtConfirmPwdWallet = Utils.findRequiredViewAsType(source, R.id.edtConfirmPwdWallet, "field 'edtConfirmPwdWallet'", EditText.class);
    // Found for its click only; the activity holds no field for it, so this class keeps the
    // reference to remove the listener later.
    view = Utils.findRequiredView(source, R.id.tvInserPrivateKey, "method 'OnClick'");
    viewTvInserPrivateKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'OnClick'");
    viewTvSubmit = view;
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
    ModifyWalletPwdAty target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtCurrentPwdWallet = null;
    target.edtNewPwdWallet = null;
    target.edtConfirmPwdWallet = null;

    // Removing the listeners means the views no longer reference the anonymous listeners, which
    // hold the activity.
    viewTvInserPrivateKey.setOnClickListener(null);
    viewTvInserPrivateKey = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
