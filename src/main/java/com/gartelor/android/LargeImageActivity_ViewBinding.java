/*
 * Binds LargeImageActivity's ivImage and makes the fl_root view forward taps to onViewClicked.
 * unbind clears both and throws if called a second time.
 */
package com.gartelor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LargeImageActivity_ViewBinding implements Unbinder {
  private LargeImageActivity target;

  private View viewFlRoot;

  @UiThread
  public LargeImageActivity_ViewBinding(LargeImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LargeImageActivity_ViewBinding(final LargeImageActivity target, View source) {
    this.target = target;

    View view;
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    // fl_root is not stored on the activity, so viewFlRoot is the only handle unbind has for
    // detaching its listener. Without it, the listener, which captures target, would stay on the
    // view.
    view = Utils.findRequiredView(source, R.id.fl_root, "method 'onViewClicked'");
    viewFlRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LargeImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;

    viewFlRoot.setOnClickListener(null);
    viewFlRoot = null;
  }
}
