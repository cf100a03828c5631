/*
 * Connects LoginActivity's two login forms to the layout. layNormal holds phone and password
 * fields for normal login, and layQuick holds phone and password fields for quick login; tip,
 * invitation and protocol views are bound too. Nine views, from the two mode switches to the
 * register, forgot-password, login and protocol links, all send taps to one OnClick. That handler
 * receives the tapped view and must branch on it. unbind nulls the fifteen activity fields and
 * detaches the nine listeners, and it fails if run twice.
 */
package com.gartelor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewTvCheckNormal;

  private View viewTvCheckQuick;

  private View viewTvLoginQuick;

  private View viewTvCountTime;

  private View viewCheckImg;

  private View viewTvRegisterNormal;

  private View viewTvForgotPwdNormal;

  private View viewTvLoginNormal;

  private View viewTvUserProtol;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form searches the activity's decor view. It has to run after the content
    // view is set, or every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The id and field names differ here: tvCheckNormal fills tvloginNormal, and tvCheckQuick
    // below fills tvQuickLogin. Searching the activity by id name will not find these fields.
    view = Utils.findRequiredView(source, R.id.tvCheckNormal, "field 'tvloginNormal' and method 'OnClick'");
    target.tvloginNormal = Utils.castView(view, R.id.tvCheckNormal, "field 'tvloginNormal'", TextView.class);
    viewTvCheckNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCheckQuick, "field 'tvQuickLogin' and method 'OnClick'");
    target.tvQuickLogin = Utils.castView(view, R.id.tvCheckQuick, "field 'tvQuickLogin'", TextView.class);
    viewTvCheckQuick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tvLoginQuick and tvCheckQuick are separate ids with separate fields. Only the id
    // tvLoginQuick maps to the field of the same name.
    view = Utils.findRequiredView(source, R.id.tvLoginQuick, "field 'tvLoginQuick' and method 'OnClick'");
    target.tvLoginQuick = Utils.castView(view, R.id.tvLoginQuick, "field 'tvLoginQuick'", TextView.class);
    viewTvLoginQuick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Several plain fields also differ from their ids: edtPhone_normal fills phoneNormal,
    // edtPwdNoarmla fills pwdNormal and tvPhoneNumTips fills tips. Renaming an id means updating
    // the matching call here.
    target.layNormal = Utils.findRequiredViewAsType(source, R.id.layNormal, "field 'layNormal'", LinearLayout.class);
    target.layQuick = Utils.findRequiredViewAsType(source, R.id.layQuick, "field 'layQuick'", LinearLayout.class);
    target.phoneQuick = Utils.findRequiredViewAsType(source, R.id.edtPhoneQuick, "field 'phoneQuick'", EditText.class);
    target.pwdQuick = Utils.findRequiredViewAsType(source, R.id.edtPwdQuick, "field 'pwdQuick'", EditText.class);
    target.phoneNormal = Utils.findRequiredViewAsType(source, R.id.edtPhone_normal, "field 'phoneNormal'", EditText.class);
    target.pwdNormal = Utils.findRequiredViewAsType(source, R.id.edtPwdNoarmla, "field 'pwdNormal'", EditText.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumTips, "field 'tips'", TextView.class);
    // tvCountTime is both a field and a click target, so the activity can change its text while
    // taps on it still reach OnClick.
    view = Utils.findRequiredView(source, R.id.tvCountTime, "field 'tvCountTime' and method 'OnClick'");
    target.tvCountTime = Utils.castView(view, R.id.tvCountTime, "field 'tvCountTime'", TextView.class);
    viewTvCountTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // layYaoQingMa fills layYaoQinMa and dealLay fills layProtocol. These spellings must match the
    // activity's declared fields exactly.
    target.layYaoQinMa = Utils.findRequiredViewAsType(source, R.id.layYaoQingMa, "field 'layYaoQinMa'", LinearLayout.class);
    target.layProtocol = Utils.findRequiredViewAsType(source, R.id.dealLay, "field 'layProtocol'", LinearLayout.class);
    // checkImg must be an ImageView in the layout. Otherwise castView throws IllegalStateException
    // naming field 'checkImg'.
    view = Utils.findRequiredView(source, R.id.checkImg, "field 'checkImg' and method 'OnClick'");
    target.checkImg = Utils.castView(view, R.id.checkImg, "field 'checkImg'", ImageView.class);
    viewCheckImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.medtYaoQin = Utils.findRequiredViewAsType(source, R.id.edtYaoQinLogin, "field 'medtYaoQin'", EditText.class);
    // The last four click targets have no activity field, so only this class keeps them, and only
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_registerNormal, "method 'OnClick'");
    viewTvRegisterNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgotPwdNormal, "method 'OnClick'");
    viewTvForgotPwdNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoginNormal, "method 'OnClick'");
    viewTvLoginNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserProtol, "method 'OnClick'");
    viewTvUserProtol = view;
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
    LoginActivity target = this.target;
    // Checking and clearing target first makes a second call throw before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvloginNormal = null;
    target.tvQuickLogin = null;
    target.tvLoginQuick = null;
    target.layNormal = null;
    target.layQuick = null;
    target.phoneQuick = null;
    target.pwdQuick = null;
    target.phoneNormal = null;
    target.pwdNormal = null;
    target.tips = null;
    target.tvCountTime = null;
    target.layYaoQinMa = null;
    target.layProtocol = null;
    target.checkImg = null;
    target.medtYaoQin = null;

    // Every stored view loses its listener, so the views stop referencing listeners that capture
    // the activity.
    viewTvCheckNormal.setOnClickListener(null);
    viewTvCheckNormal = null;
    viewTvCheckQuick.setOnClickListener(null);
    viewTvCheckQuick = null;
    viewTvLoginQuick.setOnClickListener(null);
    viewTvLoginQuick = null;
    viewTvCountTime.setOnClickListener(null);
    viewTvCountTime = null;
    viewCheckImg.setOnClickListener(null);
    viewCheckImg = null;
    viewTvRegisterNormal.setOnClickListener(null);
    viewTvRegisterNormal = null;
    viewTvForgotPwdNormal.setOnClickListener(null);
    viewTvForgotPwdNormal = null;
    viewTvLoginNormal.setOnClickListener(null);
    viewTvLoginNormal = null;
    viewTvUserProtol.setOnClickListener(null);
    viewTvUserProtol = null;
  }
}
