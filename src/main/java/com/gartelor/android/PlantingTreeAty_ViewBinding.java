/*
 * Wires PlantingTreeAty to its layout: twenty-two views are looked up by id and stored in the
 * activity's fields, and five image views send taps to the activity's single onViewClicked method.
 * Two of those clickable views, ivAvatar and ivQuchong, are both fields and click targets; the
 * other three are click-only and are kept only in this class. unbind clears the fields and then
 * detaches the five listeners.
 */
package com.gartelor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartelor.android.customview.CustomHorizontalProgressBar;

public class PlantingTreeAty_ViewBinding implements Unbinder {
  private PlantingTreeAty target;

  /**
   * Kept only so unbind can detach the listener; the same view is also stored in the activity's
   * ivAvatar field.
   */
  private View viewIvAvatar;

  private View viewIvQuchong;

  private View viewIvShifei;

  private View viewIvFangchong;

  private View viewIvChuichong;

  @UiThread
  public PlantingTreeAty_ViewBinding(PlantingTreeAty target) {
    // Searches from the window's decor view, so the activity must have set its content view before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlantingTreeAty_ViewBinding(final PlantingTreeAty target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // findRequiredView throws when the id is absent from the layout, and this description names
    // the field and method in the message; castView then checks that the found view is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    viewIvAvatar = view;
    // Every tap is debounced: after one click on any such listener, further clicks are ignored
    // until a posted re-enable runs on the main thread, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked receives the tapped view, so it must tell the five sources apart by id.
        target.onViewClicked(p0);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvPlantTips = Utils.findRequiredViewAsType(source, R.id.tv_plant_tips, "field 'tvPlantTips'", TextView.class);
    target.tvGrown = Utils.findRequiredViewAsType(source, R.id.tv_grown, "field 'tvGrown'", TextView.class);
    target.ivPlantFace = Utils.findRequiredViewAsType(source, R.id.iv_plant_face, "field 'ivPlantFace'", ImageView.class);
    target.ivPlant = Utils.findRequiredViewAsType(source, R.id.iv_plant, "field 'ivPlant'", ImageView.class);
    target.tvCurrentEnergy = Utils.findRequiredViewAsType(source, R.id.tvCurrentEnergy, "field 'tvCurrentEnergy'", TextView.class);
    target.tvNeedEnergy = Utils.findRequiredViewAsType(source, R.id.tvNeedEnergy, "field 'tvNeedEnergy'", TextView.class);
    // CustomHorizontalProgressBar is the app's own view; the type check fails if the layout holds
    // another class under pbPlantLife.
    target.pbPlantLife = Utils.findRequiredViewAsType(source, R.id.pbPlantLife, "field 'pbPlantLife'", CustomHorizontalProgressBar.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.ivWorm1 = Utils.findRequiredViewAsType(source, R.id.iv_worm_1, "field 'ivWorm1'", ImageView.class);
    target.ivWorm2 = Utils.findRequiredViewAsType(source, R.id.iv_worm_2, "field 'ivWorm2'", ImageView.class);
    target.ivWorm3 = Utils.findRequiredViewAsType(source, R.id.iv_worm_3, "field 'ivWorm3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_quchong, "field 'ivQuchong' and method 'onViewClicked'");
    target.ivQuchong = Utils.castView(view, R.id.iv_quchong, "field 'ivQuchong'", ImageView.class);
    viewIvQuchong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clPlant = Utils.findRequiredViewAsType(source, R.id.cl_plant, "field 'clPlant'", ConstraintLayout.class);
    target.llShifeiAction = Utils.findRequiredViewAsType(source, R.id.ll_shifei_action, "field 'llShifeiAction'", LinearLayout.class);
    target.tvGcConsume = Utils.findRequiredViewAsType(source, R.id.tv_gc_consume, "field 'tvGcConsume'", TextView.class);
    target.rvMoments = Utils.findRequiredViewAsType(source, R.id.rv_moments, "field 'rvMoments'", RecyclerView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.tvDixian = Utils.findRequiredViewAsType(source, R.id.tv_dixian, "field 'tvDixian'", TextView.class);
    // Typed as ViewGroup, so the layout may use any container class under this id.
    target.layChuichong = Utils.findRequiredViewAsType(source, R.id.lay_chuichong, "field 'layChuichong'", ViewGroup.class);
    // The activity has no field for this view; only this class holds it, for unbind.
    view = Utils.findRequiredView(source, R.id.iv_shifei, "method 'onViewClicked'");
    viewIvShifei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fangchong, "method 'onViewClicked'");
    viewIvFangchong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the view above, bound for its click alone.
    view = Utils.findRequiredView(source, R.id.iv_chuichong, "method 'onViewClicked'");
    viewIvChuichong = view;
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
    PlantingTreeAty target = this.target;
    // A second call finds target null and throws, because the fields below were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvPlantTips = null;
    target.tvGrown = null;
    target.ivPlantFace = null;
    target.ivPlant = null;
    target.tvCurrentEnergy = null;
    target.tvNeedEnergy = null;
    target.pbPlantLife = null;
    target.llProgress = null;
    target.ivWorm1 = null;
    target.ivWorm2 = null;
    target.ivWorm3 = null;
    target.ivQuchong = null;
    target.clPlant = null;
    target.llShifeiAction = null;
    target.tvGcConsume = null;
    target.rvMoments = null;
    target.nsv = null;
    target.tvDixian = null;
    target.layChuichong = null;

    // Each listener holds the activity through target, so detaching them stops the views from
    // keeping it alive.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewIvQuchong.setOnClickListener(null);
    viewIvQuchong = null;
    viewIvShifei.setOnClickListener(null);
    viewIvShifei = null;
    viewIvFangchong.setOnClickListener(null);
    viewIvFangchong = null;
    viewIvChuichong.setOnClickListener(null);
    viewIvChuichong = null;
  }
}
