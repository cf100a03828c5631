/*
 * Binds MineFragment's views. The constructor stores nine views in the fragment's fields and
 * attaches debounced click listeners to twelve views, all forwarding the tapped view to the
 * fragment's OnClick, and it keeps the clickable views in its own fields. The head image, nickname
 * and wallet address are both stored and clickable. unbind nulls the fragment's fields and removes
 * the listeners, and it may run only once.
 */
package com.gartelor.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartelor.android.R;
import com.gartelor.android.customview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses the null to reject a second call.
   */
  private MineFragment target;

  /**
   * These twelve references exist only so unbind can detach the listeners; the fragment receives a
   * view only when it is also listed as one of its fields.
   */
  private View viewIvHead;

  private View viewUserNickName;

  private View viewTvCurrentWalletAddr;

  private View viewIvSetting;

  private View viewLayCreate;

  private View viewLayInsert;

  private View viewTvDigetAssets;

  private View viewLayDigitalAsset;

  private View viewLayLvxin;

  private View viewIvEnergy;

  private View viewIvManagerWallet;

  private View viewIvErWeiMaMine;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once, with a description naming
    // both, and then cast to the field's type. A missing id throws with that description.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'circleImageView' and method 'OnClick'");
    // castView checks the type here, so a layout that swaps iv_head for another view class fails
    // at bind time rather than at first use.
    target.circleImageView = Utils.castView(view, R.id.iv_head, "field 'circleImageView'", CircleImageView.class);
    viewIvHead = view;
    // All twelve listeners call the same OnClick with the tapped view, so the fragment
    // distinguishes them by id. A repeat tap that reaches a listener before the previous click has
    // been dispatched is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userNickName, "field 'tvNickName' and method 'OnClick'");
    target.tvNickName = Utils.castView(view, R.id.userNickName, "field 'tvNickName'", TextView.class);
    viewUserNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Display-only views are looked up and typed in one call and get no listener, so unbind only
    // nulls their fields.
    target.tvEnergyBlock = Utils.findRequiredViewAsType(source, R.id.energy_block, "field 'tvEnergyBlock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCurrentWalletAddr, "field 'currentWalletAddr' and method 'OnClick'");
    target.currentWalletAddr = Utils.castView(view, R.id.tvCurrentWalletAddr, "field 'currentWalletAddr'", TextView.class);
    viewTvCurrentWalletAddr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvLinXinZhi = Utils.findRequiredViewAsType(source, R.id.lvxinzhi, "field 'tvLinXinZhi'", TextView.class);
    target.layWalletAddr = Utils.findRequiredViewAsType(source, R.id.layManageWallet, "field 'layWalletAddr'", LinearLayout.class);
    target.layAsset = Utils.findRequiredViewAsType(source, R.id.layAssetInfo, "field 'layAsset'", LinearLayout.class);
    target.layinfo = Utils.findRequiredViewAsType(source, R.id.layinfo, "field 'layinfo'", LinearLayout.class);
    // The web view is required like the rest, so a layout without webviewAsset makes binding
    // throw.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webviewAsset, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'OnClick'");
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layCreate, "method 'OnClick'");
    viewLayCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layInsert, "method 'OnClick'");
    viewLayInsert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDigetAssets, "method 'OnClick'");
    viewTvDigetAssets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layDigitalAsset, "method 'OnClick'");
    viewLayDigitalAsset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layLvxin, "method 'OnClick'");
    viewLayLvxin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEnergy, "method 'OnClick'");
    viewIvEnergy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivManagerWallet, "method 'OnClick'");
    viewIvManagerWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivErWeiMaMine, "method 'OnClick'");
    viewIvErWeiMaMine = view;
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
    MineFragment target = this.target;
    // The local copy lets the binding let go of the fragment first and still clear the fragment's
    // fields afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to these views; the fragment must not use them after unbind.
    target.circleImageView = null;
    target.tvNickName = null;
    target.tvEnergyBlock = null;
    target.currentWalletAddr = null;
    target.tvLinXinZhi = null;
    target.layWalletAddr = null;
    target.layAsset = null;
    target.layinfo = null;
    target.mWebView = null;

    // The listeners capture the final target, so they are removed before the references are
    // dropped; otherwise the old views would keep the fragment reachable.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewUserNickName.setOnClickListener(null);
    viewUserNickName = null;
    viewTvCurrentWalletAddr.setOnClickListener(null);
    viewTvCurrentWalletAddr = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewLayCreate.setOnClickListener(null);
    viewLayCreate = null;
    viewLayInsert.setOnClickListener(null);
    viewLayInsert = null;
    viewTvDigetAssets.setOnClickListener(null);
    viewTvDigetAssets = null;
    viewLayDigitalAsset.setOnClickListener(null);
    viewLayDigitalAsset = null;
    viewLayLvxin.setOnClickListener(null);
    viewLayLvxin = null;
    viewIvEnergy.setOnClickListener(null);
    viewIvEnergy = null;
    viewIvManagerWallet.setOnClickListener(null);
    viewIvManagerWallet = null;
    viewIvErWeiMaMine.setOnClickListener(null);
    viewIvErWeiMaMine = null;
  }
}
