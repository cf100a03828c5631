/*
 * Binds HomeActivity's three tab labels and icons (tvPlant/ivPlant, tvLvxin/ivLvxin,
 * tvMine/ivMine). It sends taps on ivPlant and on the tab_gc, tab_plant and tab_mine containers to
 * onViewClicked. Only ivPlant is both a field and a click target; the tab containers are held only
 * here. unbind clears the six fields and then detaches the four listeners.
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

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View viewIvPlant;

  private View viewTabGc;

  private View viewTabPlant;

  private View viewTabMine;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.tvPlant = Utils.findRequiredViewAsType(source, R.id.tvPlant, "field 'tvPlant'", TextView.class);
    // ivPlant gets its own listener in addition to the tab_plant container. onViewClicked can
    // therefore receive either view and has to tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.ivPlant, "field 'ivPlant' and method 'onViewClicked'");
    target.ivPlant = Utils.castView(view, R.id.ivPlant, "field 'ivPlant'", ImageView.class);
    viewIvPlant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The Lvxin and Mine labels and icons are looked up but get no listener here; only their tab
    // containers are clickable.
    target.tvLvxin = Utils.findRequiredViewAsType(source, R.id.tvLvxin, "field 'tvLvxin'", TextView.class);
    target.ivLvxin = Utils.findRequiredViewAsType(source, R.id.ivLvxin, "field 'ivLvxin'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tvMine, "field 'tvMine'", TextView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.ivMine, "field 'ivMine'", ImageView.class);
    // Every tab listener forwards the tapped view unchanged. Because debouncing is shared, a tap
    // on one tab right after another is ignored until clicks are re-enabled.
    view = Utils.findRequiredView(source, R.id.tab_gc, "method 'onViewClicked'");
    viewTabGc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_plant, "method 'onViewClicked'");
    viewTabPlant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_mine, "method 'onViewClicked'");
    viewTabMine = view;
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
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlant = null;
    target.ivPlant = null;
    target.tvLvxin = null;
    target.ivLvxin = null;
    target.tvMine = null;
    target.ivMine = null;

    // Removing the listeners drops the views' references to them, and each listener captures the
    // activity.
    viewIvPlant.setOnClickListener(null);
    viewIvPlant = null;
    viewTabGc.setOnClickListener(null);
    viewTabGc = null;
    viewTabPlant.setOnClickListener(null);
    viewTabPlant = null;
    viewTabMine.setOnClickListener(null);
    viewTabMine = null;
  }
}
