/*
 * Binds SettingActivity to its layout: four views are stored in the activity's fields, and five
 * views, tvExitLogin and four rows, forward taps to the activity's OnClick. Only tvExitLogin is
 * both a field and a click target. unbind reverses the binding and may run only once.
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

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewTvExitLogin;

  private View viewLayFeedback;

  private View viewLayQuestion;

  private View viewLayAboutUs;

  private View viewLayVersionInfo;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks up views under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; castView then requires a TextView.
    view = Utils.findRequiredView(source, R.id.tvExitLogin, "field 'tvExitLogin' and method 'OnClick'");
    target.tvExitLogin = Utils.castView(view, R.id.tvExitLogin, "field 'tvExitLogin'", TextView.class);
    viewTvExitLogin = view;
    // Debounced: a click on any such listener blocks further clicks until a re-enable posted to
    // the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // OnClick gets the tapped view, so it must branch on the view id to tell the five sources
        // apart.
        target.OnClick(p0);
      }
    });
    // These three are display-only fields; no listener is set on them.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvVersionUpdate = Utils.findRequiredViewAsType(source, R.id.tv_version_update, "field 'tvVersionUpdate'", TextView.class);
    target.ivArrowVersion = Utils.findRequiredViewAsType(source, R.id.iv_arrow_version, "field 'ivArrowVersion'", ImageView.class);
    // Click-only row: the activity keeps no field for it, so viewLayFeedback holds the reference
    // for unbind.
    view = Utils.findRequiredView(source, R.id.layFeedback, "method 'OnClick'");
    viewLayFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layQuestion, "method 'OnClick'");
    viewLayQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layAboutUs, "method 'OnClick'");
    viewLayAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layVersionInfo, "method 'OnClick'");
    viewLayVersionInfo = view;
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
    SettingActivity target = this.target;
    // Nulling target before the fields means a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExitLogin = null;
    target.tvVersion = null;
    target.tvVersionUpdate = null;
    target.ivArrowVersion = null;

    // Detaching the listeners lets the views drop their hold on the activity.
    viewTvExitLogin.setOnClickListener(null);
    viewTvExitLogin = null;
    viewLayFeedback.setOnClickListener(null);
    viewLayFeedback = null;
    viewLayQuestion.setOnClickListener(null);
    viewLayQuestion = null;
    viewLayAboutUs.setOnClickListener(null);
    viewLayAboutUs = null;
    viewLayVersionInfo.setOnClickListener(null);
    viewLayVersionInfo = null;
  }
}
