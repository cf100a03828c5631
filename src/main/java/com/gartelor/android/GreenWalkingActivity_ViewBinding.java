/*
 * Butterknife binding for GreenWalkingActivity: the constructor looks up seven views by id and
 * assigns them to the activity's fields, and unbind sets those fields back to null. No click
 * listeners are attached, so unbind has nothing else to detach.
 */
package com.gartelor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

public class GreenWalkingActivity_ViewBinding implements Unbinder {
  private GreenWalkingActivity target;

  @UiThread
  public GreenWalkingActivity_ViewBinding(GreenWalkingActivity target) {
    // With no root given, the lookups run under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreenWalkingActivity_ViewBinding(GreenWalkingActivity target, View source) {
    this.target = target;

    // Each required lookup fails if its id is absent from the source or the view has a different
    // type.
    target.tvTatalJinapai = Utils.findRequiredViewAsType(source, R.id.tv_tatal_jinapai, "field 'tvTatalJinapai'", TextView.class);
    target.tvTodayJianpai = Utils.findRequiredViewAsType(source, R.id.tv_today_jianpai, "field 'tvTodayJianpai'", TextView.class);
    target.bcChart = Utils.findRequiredViewAsType(source, R.id.bc_chart, "field 'bcChart'", BarChart.class);
    target.rvJianpaiList = Utils.findRequiredViewAsType(source, R.id.rv_jianpai_list, "field 'rvJianpaiList'", RecyclerView.class);
    target.llChart = Utils.findRequiredViewAsType(source, R.id.ll_chart, "field 'llChart'", LinearLayout.class);
    target.llChartEmpty = Utils.findRequiredViewAsType(source, R.id.ll_chart_empty, "field 'llChartEmpty'", LinearLayout.class);
    target.llListEmpty = Utils.findRequiredViewAsType(source, R.id.ll_list_empty, "field 'llListEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GreenWalkingActivity target = this.target;
    // Calling unbind twice throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTatalJinapai = null;
    target.tvTodayJianpai = null;
    target.bcChart = null;
    target.rvJianpaiList = null;
    target.llChart = null;
    target.llChartEmpty = null;
    target.llListEmpty = null;
  }
}
