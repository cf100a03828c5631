/*
 * Binds ModifyWalletInfoAty's public key and wallet password text views, the titleBar and the
 * wallet name edit text. It also wires five tap targets that all call OnClick with the tapped
 * view: ivBiYan, tvBackUpZhujici, and the name, password and export-private-key rows. Two of the
 * tap targets are also activity fields; the other three are kept only here. unbind clears the six
 * fields, detaches all five listeners, and throws if called twice.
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

import com.gartelor.android.customview.TitleBar;

public class ModifyWalletInfoAty_ViewBinding implements Unbinder {
  private ModifyWalletInfoAty target;

  private View viewIvBiYan;

  private View viewTvBackUpZhujici;

  private View viewLayModifyWalletName;

  private View viewLayModifyWalletPwd;

  private View viewLayExportPrivateKey;

  @UiThread
  public ModifyWalletInfoAty_ViewBinding(ModifyWalletInfoAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyWalletInfoAty_ViewBinding(final ModifyWalletInfoAty target, View source) {
    this.target = target;

    View view;
    target.tvPublicKey = Utils.findRequiredViewAsType(source, R.id.tvPublicKey, "field 'tvPublicKey'", TextView.class);
    // The id tvWalletPwd fills tvCurrentWalPwd and edtWalletNameWallet fills edtWalletName, so
    // layout ids and field names cannot be matched by name.
    target.tvCurrentWalPwd = Utils.findRequiredViewAsType(source, R.id.tvWalletPwd, "field 'tvCurrentWalPwd'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.edtWalletName = Utils.findRequiredViewAsType(source, R.id.edtWalletNameWallet, "field 'edtWalletName'", EditText.class);
    // ivBiYan is both a field and a click target, so the same view object is found once and used
    // for both.
    view = Utils.findRequiredView(source, R.id.ivBiYan, "field 'ivBiYan' and method 'OnClick'");
    target.ivBiYan = Utils.castView(view, R.id.ivBiYan, "field 'ivBiYan'", ImageView.class);
    viewIvBiYan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The id is tvBackUpZhujici but the field is tvBackUpZhuJici, differing only in case. Java is
    // case-sensitive, so both spellings must stay as they are.
    view = Utils.findRequiredView(source, R.id.tvBackUpZhujici, "field 'tvBackUpZhuJici' and method 'OnClick'");
    target.tvBackUpZhuJici = Utils.castView(view, R.id.tvBackUpZhujici, "field 'tvBackUpZhuJici'", TextView.class);
    viewTvBackUpZhujici = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The three rows below are click-only, so their views live only in this class's fields.
    view = Utils.findRequiredView(source, R.id.layModifyWalletName, "method 'OnClick'");
    viewLayModifyWalletName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layModifyWalletPwd, "method 'OnClick'");
    viewLayModifyWalletPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layExportPrivateKey, "method 'OnClick'");
    viewLayExportPrivateKey = view;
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
    ModifyWalletInfoAty target = this.target;
    // A null target means unbind already ran, and the call fails rather than repeat the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPublicKey = null;
    target.tvCurrentWalPwd = null;
    target.titleBar = null;
    target.edtWalletName = null;
    target.ivBiYan = null;
    target.tvBackUpZhuJici = null;

    // Each removed listener held the activity through the captured target. The five holder fields
    // are then nulled.
    viewIvBiYan.setOnClickListener(null);
    viewIvBiYan = null;
    viewTvBackUpZhujici.setOnClickListener(null);
    viewTvBackUpZhujici = null;
    viewLayModifyWalletName.setOnClickListener(null);
    viewLayModifyWalletName = null;
    viewLayModifyWalletPwd.setOnClickListener(null);
    viewLayModifyWalletPwd = null;
    viewLayExportPrivateKey.setOnClickListener(null);
    viewLayExportPrivateKey = null;
  }
}
