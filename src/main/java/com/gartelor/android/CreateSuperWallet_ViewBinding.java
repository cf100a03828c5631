/*
 * Connects CreateSuperWallet to its layout. It binds four EditText fields for name, password,
 * repeated password and tips, plus the ivWalletCheck image, and three tap targets that all call
 * the activity's single OnClick. unbind reverses the work and may be called only once. After it,
 * the activity's view fields are null, so code that reads them must not run after unbinding.
 */
package com.gartelor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateSuperWallet_ViewBinding implements Unbinder {
  private CreateSuperWallet target;

  private View viewIvWalletCheck;

  private View viewTvCreateWallet;

  private View viewTvWalletProtocal;

  @UiThread
  public CreateSuperWallet_ViewBinding(CreateSuperWallet target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateSuperWallet_ViewBinding(final CreateSuperWallet target, View source) {
    this.target = target;

    View view;
    target.edtWalletName = Utils.findRequiredViewAsType(source, R.id.edtWalletName, "field 'edtWalletName'", EditText.class);
    target.edtWalletPwd = Utils.findRequiredViewAsType(source, R.id.edtWalletPwd, "field 'edtWalletPwd'", EditText.class);
    target.edtWalletRepwd = Utils.findRequiredViewAsType(source, R.id.edtWalletRePwd, "field 'edtWalletRepwd'", EditText.class);
    target.edtPwdTips = Utils.findRequiredViewAsType(source, R.id.edtPwdTips, "field 'edtPwdTips'", EditText.class);
    // ivWalletCheck is both a stored field and clickable, so the view is found once and then cast.
    // castView throws if the layout holds something other than an ImageView at that id.
    view = Utils.findRequiredView(source, R.id.ivWalletCheck, "field 'ivWalletCheck' and method 'OnClick'");
    target.ivWalletCheck = Utils.castView(view, R.id.ivWalletCheck, "field 'ivWalletCheck'", ImageView.class);
    viewIvWalletCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The create and protocol views are not kept on the activity. This class holds them in its own
    // fields only so it can detach their listeners in unbind.
    view = Utils.findRequiredView(source, R.id.tvCreateWallet, "method 'OnClick'");
    viewTvCreateWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWalletProtocal, "method 'OnClick'");
    viewTvWalletProtocal = view;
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
    CreateSuperWallet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtWalletName = null;
    target.edtWalletPwd = null;
    target.edtWalletRepwd = null;
    target.edtPwdTips = null;
    target.ivWalletCheck = null;

    // Detaching the listeners matters because each one captures target. If left attached, the
    // views would keep the activity reachable.
    viewIvWalletCheck.setOnClickListener(null);
    viewIvWalletCheck = null;
    viewTvCreateWallet.setOnClickListener(null);
    viewTvCreateWallet = null;
    viewTvWalletProtocal.setOnClickListener(null);
    viewTvWalletProtocal = null;
  }
}
