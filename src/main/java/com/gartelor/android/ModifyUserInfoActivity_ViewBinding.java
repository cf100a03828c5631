/*
 * Wires ModifyUserInfoActivity's screen. Eighteen views, from layRetPwd, iv_head_modify and
 * tv_NickName through layZongPaiHang, layCangKu, layRiJi and layInvite, all forward taps to the
 * activity's single OnClick. That handler gets the tapped view and must branch on its id. Only
 * three of them (laySetPwd, userIcon, tvNickName) are also stored on the activity; the rest are
 * held here solely so unbind can remove their listeners. unbind clears those three fields first,
 * then detaches all eighteen listeners, and throws on a second call.
 */
package com.gartelor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartelor.android.customview.CircleImageView;

public class ModifyUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity instance to fill. It is null after unbind, which is how a second unbind is
   * detected.
   */
  private ModifyUserInfoActivity target;

  /**
   * Each of these eighteen fields holds one clickable view so unbind can reach it. The activity
   * itself keeps only three of them.
   */
  private View viewLayRetPwd;

  private View viewIvHeadModify;

  private View viewTvNickName;

  private View viewLayZhongZhiTips;

  private View viewLayZongPaiHang;

  private View viewLaygreenSource;

  private View viewTvYeLvGreen;

  private View viewLayPaiHang;

  private View viewLayPaiHang1;

  private View viewLayPaiHang2;

  private View viewLayCangKu;

  private View viewLayCangKu2;

  private View viewLayModifyNickName;

  private View viewLayspeedUpRaider;

  private View viewLayYeCenter;

  private View viewLayGreenbi;

  private View viewLayRiJi;

  private View viewLayInvite;

  @UiThread
  public ModifyUserInfoActivity_ViewBinding(ModifyUserInfoActivity target) {
    // Looks up views in the window's decor view, so setContentView must have run. If any of the
    // eighteen ids is missing, the two-argument constructor throws partway, leaving earlier fields
    // and listeners already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyUserInfoActivity_ViewBinding(final ModifyUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // The id layRetPwd is stored in the field laySetPwd. Because the names differ, a search for
    // either name finds only one side.
    view = Utils.findRequiredView(source, R.id.layRetPwd, "field 'laySetPwd' and method 'OnClick'");
    target.laySetPwd = Utils.castView(view, R.id.layRetPwd, "field 'laySetPwd'", LinearLayout.class);
    viewLayRetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // userIcon is a CircleImageView from the app's customview package. castView throws if the
    // layout uses a different class at iv_head_modify.
    view = Utils.findRequiredView(source, R.id.iv_head_modify, "field 'userIcon' and method 'OnClick'");
    target.userIcon = Utils.castView(view, R.id.iv_head_modify, "field 'userIcon'", CircleImageView.class);
    viewIvHeadModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tvNickName is both a field and a click target, while layModifyNickName further down is
    // click-only. OnClick can therefore be reached from two nickname views with different ids.
    view = Utils.findRequiredView(source, R.id.tv_NickName, "field 'tvNickName' and method 'OnClick'");
    target.tvNickName = Utils.castView(view, R.id.tv_NickName, "field 'tvNickName'", TextView.class);
    viewTvNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // From here on every view is click-only. The activity has no field for it, and the local view
    // variable is reused for each lookup.
    view = Utils.findRequiredView(source, R.id.layZhongZhiTips, "method 'OnClick'");
    viewLayZhongZhiTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layZongPaiHang, "method 'OnClick'");
    viewLayZongPaiHang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.laygreenSource, "method 'OnClick'");
    viewLaygreenSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYeLvGreen, "method 'OnClick'");
    viewTvYeLvGreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layPaiHang, "method 'OnClick'");
    viewLayPaiHang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // layPaiHang, layPaiHang1 and layPaiHang2 are three distinct ids, each with its own listener.
    // OnClick sees which one was tapped from the passed view.
    view = Utils.findRequiredView(source, R.id.layPaiHang1, "method 'OnClick'");
    viewLayPaiHang1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layPaiHang2, "method 'OnClick'");
    viewLayPaiHang2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // layCangKu and layCangKu2 likewise get separate listeners that forward to the same handler.
    view = Utils.findRequiredView(source, R.id.layCangKu, "method 'OnClick'");
    viewLayCangKu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layCangKu2, "method 'OnClick'");
    viewLayCangKu2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layModifyNickName, "method 'OnClick'");
    viewLayModifyNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layspeedUpRaider, "method 'OnClick'");
    viewLayspeedUpRaider = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layYeCenter, "method 'OnClick'");
    viewLayYeCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layGreenbi, "method 'OnClick'");
    viewLayGreenbi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layRiJi, "method 'OnClick'");
    viewLayRiJi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Adding another clickable row means three edits kept in step: a holder field, a lookup with
    // listener here, and a matching detach in unbind.
    view = Utils.findRequiredView(source, R.id.layInvite, "method 'OnClick'");
    viewLayInvite = view;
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
    ModifyUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means a failure later in this method still leaves the
    // binding marked as unbound.
    this.target = null;

    // Only the three views the activity declares are nulled; the click-only views were never
    // assigned to it.
    target.laySetPwd = null;
    target.userIcon = null;
    target.tvNickName = null;

    // Each listener captures target, so every one is removed before its holder field is cleared.
    // Skipping one leaves that view pointing at the activity.
    viewLayRetPwd.setOnClickListener(null);
    viewLayRetPwd = null;
    viewIvHeadModify.setOnClickListener(null);
    viewIvHeadModify = null;
    viewTvNickName.setOnClickListener(null);
    viewTvNickName = null;
    viewLayZhongZhiTips.setOnClickListener(null);
    viewLayZhongZhiTips = null;
    viewLayZongPaiHang.setOnClickListener(null);
    viewLayZongPaiHang = null;
    viewLaygreenSource.setOnClickListener(null);
    viewLaygreenSource = null;
    viewTvYeLvGreen.setOnClickListener(null);
    viewTvYeLvGreen = null;
    viewLayPaiHang.setOnClickListener(null);
    viewLayPaiHang = null;
    viewLayPaiHang1.setOnClickListener(null);
    viewLayPaiHang1 = null;
    viewLayPaiHang2.setOnClickListener(null);
    viewLayPaiHang2 = null;
    viewLayCangKu.setOnClickListener(null);
    viewLayCangKu = null;
    viewLayCangKu2.setOnClickListener(null);
    viewLayCangKu2 = null;
    viewLayModifyNickName.setOnClickListener(null);
    viewLayModifyNickName = null;
    viewLayspeedUpRaider.setOnClickListener(null);
    viewLayspeedUpRaider = null;
    viewLayYeCenter.setOnClickListener(null);
    viewLayYeCenter = null;
    viewLayGreenbi.setOnClickListener(null);
    viewLayGreenbi = null;
    viewLayRiJi.setOnClickListener(null);
    viewLayRiJi = null;
    viewLayInvite.setOnClickListener(null);
    viewLayInvite = null;
  }
}
