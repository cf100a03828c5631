/*
 * Connects ManageWalletAty's walletsLv to the ListView with id lvWallets, found in the activity's
 * decor view or in a given root, and nulls it again on unbind. The lookup requires the view to
 * exist and to be a ListView.
 */
package com.gartelor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ManageWalletAty_ViewBinding implements Unbinder {
  private ManageWalletAty target;

  @UiThread
  public ManageWalletAty_ViewBinding(ManageWalletAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageWalletAty_ViewBinding(ManageWalletAty target, View source) {
    this.target = target;

    target.walletsLv = Utils.findRequiredViewAsType(source, R.id.lvWallets, "field 'walletsLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageWalletAty target = this.target;
    // Unbinding twice throws here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletsLv = null;
  }
}
