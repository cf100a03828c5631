/*
 * Binds ModifyNickNameAty's medtNickName edit text and sends taps on the back view and the save
 * view to the same OnClick. That handler tells the two apart by the view it is passed. unbind
 * clears the field and detaches both listeners, and it may run only once.
 */
package com.gartelor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModifyNickNameAty_ViewBinding implements Unbinder {
  private ModifyNickNameAty target;

  private View viewFlBackNickname;

  private View viewTvSaveModify;

  @UiThread
  public ModifyNickNameAty_ViewBinding(ModifyNickNameAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNickNameAty_ViewBinding(final ModifyNickNameAty target, View source) {
    this.target = target;

    View view;
    target.medtNickName = Utils.findRequiredViewAsType(source, R.id.edtNickNameModify, "field 'medtNickName'", EditText.class);
    // Neither clickable view is a field on the activity, so the binding keeps them itself for
    // unbind.
    view = Utils.findRequiredView(source, R.id.fl_back_nickname, "method 'OnClick'");
    viewFlBackNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_modify, "method 'OnClick'");
    viewTvSaveModify = view;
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
    ModifyNickNameAty target = this.target;
    // A repeat call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medtNickName = null;

    viewFlBackNickname.setOnClickListener(null);
    viewFlBackNickname = null;
    viewTvSaveModify.setOnClickListener(null);
    viewTvSaveModify = null;
  }
}
