/*
 * Connects OneKeyOutWalletAty's annotated fields to the views in its layout. Taps on tvOneKeyOut
 * go to the activity's OnClick through a DebouncingOnClickListener, which drops taps that arrive
 * too close together. unbind() reverses the work by nulling the fields and removing the click
 * listener, and it may run only once.
 */
package com.gartelor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OneKeyOutWalletAty_ViewBinding implements Unbinder {
  private OneKeyOutWalletAty target;

  private View viewTvOneKeyOut;

  @UiThread
  public OneKeyOutWalletAty_ViewBinding(OneKeyOutWalletAty target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneKeyOutWalletAty_ViewBinding(final OneKeyOutWalletAty target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing, and the message names the field.
    target.walletsLv = Utils.findRequiredViewAsType(source, R.id.lvUncenterWallets, "field 'walletsLv'", ListView.class);
    target.layNoData = Utils.findRequiredViewAsType(source, R.id.layNoData, "field 'layNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvOneKeyOut, "field 'tvOut' and method 'OnClick'");
    target.tvOut = Utils.castView(view, R.id.tvOneKeyOut, "field 'tvOut'", TextView.class);
    // The clickable view is kept so that unbind() can detach its listener.
    viewTvOneKeyOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneKeyOutWalletAty target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletsLv = null;
    target.layNoData = null;
    target.tvOut = null;
    target.scrollView = null;

    viewTvOneKeyOut.setOnClickListener(null);
    viewTvOneKeyOut = null;
  }
}
