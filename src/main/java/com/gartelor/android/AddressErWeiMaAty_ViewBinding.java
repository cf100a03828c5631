/*
 * Wires AddressErWeiMaAty's two views and its copy click handler by looking their ids up in a
 * source view, and undoes that wiring in unbind. Every lookup is required, so the layout must
 * already be inflated when the constructor runs, and unbind may be called only once.
 */
package com.gartelor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddressErWeiMaAty_ViewBinding implements Unbinder {
  private AddressErWeiMaAty target;

  private View viewTvCutAddress;

  @UiThread
  public AddressErWeiMaAty_ViewBinding(AddressErWeiMaAty target) {
    // The window's decor view is the lookup root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressErWeiMaAty_ViewBinding(final AddressErWeiMaAty target, View source) {
    this.target = target;

    View view;
    target.tvWalletAddr = Utils.findRequiredViewAsType(source, R.id.tvWalletAddr, "field 'tvWalletAddr'", TextView.class);
    target.ivErWeiMa = Utils.findRequiredViewAsType(source, R.id.ivErWeiMa, "field 'ivErWeiMa'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvCutAddress, "method 'OnClick'");
    // Kept so unbind can detach the listener later.
    viewTvCutAddress = view;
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
    AddressErWeiMaAty target = this.target;
    // A second unbind fails fast instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWalletAddr = null;
    target.ivErWeiMa = null;

    viewTvCutAddress.setOnClickListener(null);
    viewTvCutAddress = null;
  }
}
