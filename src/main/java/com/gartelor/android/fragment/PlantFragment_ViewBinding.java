/*
 * Connects a PlantFragment to the views of its inflated layout. The constructor looks up each
 * required view by resource id under source, checks its type and stores it in a field of the
 * fragment. It also attaches a click listener to sixteen of those views, and each listener
 * forwards the click to the fragment's single OnClick method. Those sixteen views are also kept in
 * this object's own fields, so that unbind can later detach their listeners. unbind is meant to
 * run once: it leaves the fragment's view fields null, and a second call throws.
 */
package com.gartelor.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartelor.android.R;
import com.gartelor.android.customview.CustomHorizontalProgressBar;
import com.gartelor.android.customview.RoundSpeedProgressView;

public class PlantFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in. It is set in the constructor and nulled in unbind, which treats
   * null as the sign that the bindings were already cleared.
   */
  private PlantFragment target;

  /**
   * Each of these sixteen fields holds a view that received a click listener, kept only so unbind
   * can remove it. Nine of these views are also fields of the fragment; the seven bound from
   * imgWorld onward exist only here.
   */
  private View viewRoundProgress;
  private View viewLayWorld1;
  private View viewLayWorld2;
  private View viewLayWorld3;
  private View viewIvCollect;
  private View viewImgTreeAsset;
  private View viewImgPlantFragment;
  private View viewRlQuChong;
  private View viewRlShiFei;
  private View viewImgWorld;
  private View viewLayCangKu;
  private View viewRlGuangGuang;
  private View viewPlantLayGongLve;
  private View viewTvQiangSeed;
  private View viewIvShare;
  private View viewPlantClick;

  /**
   * The constructor touches views, so it must run on the main thread after inflation, with source
   * being a root that contains every id used below.
   */
  @UiThread
  public PlantFragment_ViewBinding(final PlantFragment target, View source) {
    // Stored so that unbind can both reach the fragment and detect a repeated call.
    this.target = target;

    // findRequiredViewAsType looks up and casts in one call. If the id is absent or the view has
    // another class, it throws with the quoted field name in the message, and construction stops
    // with the fields assigned so far left set.
    target.frameLayCity = Utils.findRequiredViewAsType(source, R.id.frameLayCity, "field 'frameLayCity'", FrameLayout.class);
    target.frameGetSeed = Utils.findRequiredViewAsType(source, R.id.framelayGetSeed, "field 'frameGetSeed'", FrameLayout.class);
    // A view that fills a field and also gets a listener is first looked up untyped, because the
    // listener needs the plain View. The description names both uses, so a missing id reports
    // both.
    View view = Utils.findRequiredView(source, R.id.round_progress, "field 'roundSpeedProgressView' and method 'OnClick'");
    // castView checks the type after the lookup; a round_progress that is not a
    // RoundSpeedProgressView fails here, before any listener is attached.
    target.roundSpeedProgressView = Utils.castView(view, R.id.round_progress, "field 'roundSpeedProgressView'", RoundSpeedProgressView.class);
    viewRoundProgress = view;
    // DebouncingOnClickListener shares one enabled flag among all its instances and re-enables it
    // by posting to the view. A second click on any bound view before that post runs is dropped:
    // quick taps on lay_world1 then lay_world2 deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same OnClick with the clicked view, so that method can tell the
        // sources apart only by the view it receives. target here is the final constructor
        // parameter captured by this inner class.
        target.OnClick(p0);
      }
    });
    // Same lookup, cast and listener as round_progress. Each world layout must be a RelativeLayout
    // in the layout file.
    view = Utils.findRequiredView(source, R.id.lay_world1, "field 'layWorld1' and method 'OnClick'");
    target.layWorld1 = Utils.castView(view, R.id.lay_world1, "field 'layWorld1'", RelativeLayout.class);
    viewLayWorld1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_world2, "field 'layWorld2' and method 'OnClick'");
    target.layWorld2 = Utils.castView(view, R.id.lay_world2, "field 'layWorld2'", RelativeLayout.class);
    viewLayWorld2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_world3, "field 'layWorld3' and method 'OnClick'");
    target.layWorld3 = Utils.castView(view, R.id.lay_world3, "field 'layWorld3'", RelativeLayout.class);
    viewLayWorld3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // From here on, views that are only displayed are bound without a listener and need no entry
    // among this object's own fields.
    target.layCityC = Utils.findRequiredViewAsType(source, R.id.layCityC, "field 'layCityC'", LinearLayout.class);
    target.tvCount1 = Utils.findRequiredViewAsType(source, R.id.tvCount1, "field 'tvCount1'", TextView.class);
    target.tvCount2 = Utils.findRequiredViewAsType(source, R.id.tvCount2, "field 'tvCount2'", TextView.class);
    target.tvCount3 = Utils.findRequiredViewAsType(source, R.id.tvCount3, "field 'tvCount3'", TextView.class);
    target.tvStrZhongzi = Utils.findRequiredViewAsType(source, R.id.tvStrZhongzi, "field 'tvStrZhongzi'", TextView.class);
    target.tvStrEndTime = Utils.findRequiredViewAsType(source, R.id.tvStrEndTime, "field 'tvStrEndTime'", TextView.class);
    target.tvSumCount = Utils.findRequiredViewAsType(source, R.id.tvSumCount, "field 'tvSumCount'", TextView.class);
    target.tvRemainCount = Utils.findRequiredViewAsType(source, R.id.tvRemainCount, "field 'tvRemainCount'", TextView.class);
    target.tvRestTime = Utils.findRequiredViewAsType(source, R.id.tvRestTime, "field 'tvRestTime'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvTemperature'", TextView.class);
    target.tvCarbonTotal = Utils.findRequiredViewAsType(source, R.id.tvCarbonTotal, "field 'tvCarbonTotal'", TextView.class);
    target.tvCurrentCarbon = Utils.findRequiredViewAsType(source, R.id.tvCurrentCarbon, "field 'tvCurrentCarbon'", TextView.class);
    target.tvTotalCarbonWorld = Utils.findRequiredViewAsType(source, R.id.tv_total_carbon_world, "field 'tvTotalCarbonWorld'", TextView.class);
    target.tvTemperatureWorld = Utils.findRequiredViewAsType(source, R.id.tv_temperature_world, "field 'tvTemperatureWorld'", TextView.class);
    // Declared as ViewGroup, so any layout class at this id passes the type check.
    target.layChuichong = Utils.findRequiredViewAsType(source, R.id.lay_chuichong, "field 'layChuichong'", ViewGroup.class);
    // iv_collect is a clickable ImageView set among display-only fields. Binding order does not
    // matter beyond every id having to be present.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'OnClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvGcConsume = Utils.findRequiredViewAsType(source, R.id.tv_gc_consume, "field 'tvGcConsume'", TextView.class);
    target.tvFirstTime = Utils.findRequiredViewAsType(source, R.id.tvFirstTime, "field 'tvFirstTime'", TextView.class);
    target.tvThirdTime = Utils.findRequiredViewAsType(source, R.id.tvThirdTime, "field 'tvThirdTime'", TextView.class);
    target.tvHuanJing1 = Utils.findRequiredViewAsType(source, R.id.tvHuanJing1, "field 'tvHuanJing1'", TextView.class);
    target.tvHuanJing2 = Utils.findRequiredViewAsType(source, R.id.tvHuanJing2, "field 'tvHuanJing2'", TextView.class);
    target.tvHuanJing3 = Utils.findRequiredViewAsType(source, R.id.tvHuanJing3, "field 'tvHuanJing3'", TextView.class);
    target.imgHands = Utils.findRequiredViewAsType(source, R.id.imgHands, "field 'imgHands'", ImageView.class);
    target.layPlantTree = Utils.findRequiredViewAsType(source, R.id.layPlantTree, "field 'layPlantTree'", FrameLayout.class);
    target.rlPlantingTree = Utils.findRequiredViewAsType(source, R.id.rlPlantingTree, "field 'rlPlantingTree'", RelativeLayout.class);
    target.layTreeGrowUp = Utils.findRequiredViewAsType(source, R.id.layTreeGrowUp, "field 'layTreeGrowUp'", LinearLayout.class);
    target.tvTreeAssetId = Utils.findRequiredViewAsType(source, R.id.tvTreeAssetId, "field 'tvTreeAssetId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgTreeAsset, "field 'imgTreeAsset' and method 'OnClick'");
    target.imgTreeAsset = Utils.castView(view, R.id.imgTreeAsset, "field 'imgTreeAsset'", ImageView.class);
    viewImgTreeAsset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The id plantTips differs from the field name tvPlantTips, so search by id when renaming in
    // the layout.
    target.tvPlantTips = Utils.findRequiredViewAsType(source, R.id.plantTips, "field 'tvPlantTips'", TextView.class);
    target.tvNeedEnergy = Utils.findRequiredViewAsType(source, R.id.tvNeedEnergy, "field 'tvNeedEnergy'", TextView.class);
    target.tvCurrentEnergy = Utils.findRequiredViewAsType(source, R.id.tvCurrentEnergy, "field 'tvCurrentEnergy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgPlantFragment, "field 'imgPlantFragment' and method 'OnClick'");
    target.imgPlantFragment = Utils.castView(view, R.id.imgPlantFragment, "field 'imgPlantFragment'", ImageView.class);
    viewImgPlantFragment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The three imgChong views and imgPlantIcon are display-only; the clickable controls near them
    // are rlQuChong and rlShiFei.
    target.imgChong1 = Utils.findRequiredViewAsType(source, R.id.imgChong1, "field 'imgChong1'", ImageView.class);
    target.imgChong2 = Utils.findRequiredViewAsType(source, R.id.imgChong2, "field 'imgChong2'", ImageView.class);
    target.imgChong3 = Utils.findRequiredViewAsType(source, R.id.imgChong3, "field 'imgChong3'", ImageView.class);
    target.imgPlantIcon = Utils.findRequiredViewAsType(source, R.id.imgPlantIcon, "field 'imgPlantIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlQuChong, "field 'rlQuChong' and method 'OnClick'");
    target.rlQuChong = Utils.castView(view, R.id.rlQuChong, "field 'rlQuChong'", RelativeLayout.class);
    viewRlQuChong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlShiFei, "field 'rlShiFei' and method 'OnClick'");
    target.rlShiFei = Utils.castView(view, R.id.rlShiFei, "field 'rlShiFei'", RelativeLayout.class);
    viewRlShiFei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.LayAnimationShiFei = Utils.findRequiredViewAsType(source, R.id.LayAnimationShiFei, "field 'LayAnimationShiFei'", LinearLayout.class);
    // The view at pbPlantLife must be this custom progress bar class or a subclass, or the cast
    // throws.
    target.pbPlantLife = Utils.findRequiredViewAsType(source, R.id.pbPlantLife, "field 'pbPlantLife'", CustomHorizontalProgressBar.class);
    target.gvGrowUp = Utils.findRequiredViewAsType(source, R.id.gvGrowUp, "field 'gvGrowUp'", GridView.class);
    // The view must be the support-library RecyclerView from the imports for the type check to
    // pass.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.llWaitingPlant = Utils.findRequiredViewAsType(source, R.id.ll_waiting_plant, "field 'llWaitingPlant'", LinearLayout.class);
    target.layError = Utils.findRequiredViewAsType(source, R.id.lay_error, "field 'layError'", LinearLayout.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.tvDixian = Utils.findRequiredViewAsType(source, R.id.tv_dixian, "field 'tvDixian'", TextView.class);
    // The seven views from here on are bound only for clicks. No fragment field receives them, and
    // their descriptions mention only the method, so the fragment reaches them only through the
    // view passed to OnClick.
    view = Utils.findRequiredView(source, R.id.imgWorld, "method 'OnClick'");
    viewImgWorld = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layCangKu, "method 'OnClick'");
    viewLayCangKu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGuangGuang, "method 'OnClick'");
    viewRlGuangGuang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plantLayGongLve, "method 'OnClick'");
    viewPlantLayGongLve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQiangSeed, "method 'OnClick'");
    viewTvQiangSeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'OnClick'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Adding another clickable view takes three matching changes: a field above, a block like this
    // one, and a listener-clearing pair in unbind.
    view = Utils.findRequiredView(source, R.id.v_plant_click, "method 'OnClick'");
    viewPlantClick = view;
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
    PlantFragment target = this.target;
    // The target is read into a local and the field is nulled before any clearing, so a second
    // call fails fast with this exception instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the view hierarchy be freed while the fragment
    // itself lives on. Fragment code that runs after unbind sees null in all of these fields and
    // must not use them.
    target.frameLayCity = null;
    target.frameGetSeed = null;
    target.roundSpeedProgressView = null;
    target.layWorld1 = null;
    target.layWorld2 = null;
    target.layWorld3 = null;
    target.layCityC = null;
    target.tvCount1 = null;
    target.tvCount2 = null;
    target.tvCount3 = null;
    target.tvStrZhongzi = null;
    target.tvStrEndTime = null;
    target.tvSumCount = null;
    target.tvRemainCount = null;
    target.tvRestTime = null;
    target.tvTemperature = null;
    target.tvCarbonTotal = null;
    target.tvCurrentCarbon = null;
    target.tvTotalCarbonWorld = null;
    target.tvTemperatureWorld = null;
    target.layChuichong = null;
    target.ivCollect = null;
    target.tvGcConsume = null;
    target.tvFirstTime = null;
    target.tvThirdTime = null;
    target.tvHuanJing1 = null;
    target.tvHuanJing2 = null;
    target.tvHuanJing3 = null;
    target.imgHands = null;
    target.layPlantTree = null;
    target.rlPlantingTree = null;
    target.layTreeGrowUp = null;
    target.tvTreeAssetId = null;
    target.imgTreeAsset = null;
    target.tvPlantTips = null;
    target.tvNeedEnergy = null;
    target.tvCurrentEnergy = null;
    target.imgPlantFragment = null;
    target.imgChong1 = null;
    target.imgChong2 = null;
    target.imgChong3 = null;
    target.imgPlantIcon = null;
    target.rlQuChong = null;
    target.rlShiFei = null;
    target.LayAnimationShiFei = null;
    target.pbPlantLife = null;
    target.gvGrowUp = null;
    target.recyclerView = null;
    target.nsv = null;
    target.llWaitingPlant = null;
    target.layError = null;
    target.tvErrorMsg = null;
    target.tvDixian = null;

    // Each anonymous listener holds the fragment through the captured target, so removing the
    // listener drops that reference from the view. All sixteen fields are non-null here, because
    // the constructor either sets them all or throws before an instance exists.
    viewRoundProgress.setOnClickListener(null);
    viewRoundProgress = null;
    viewLayWorld1.setOnClickListener(null);
    viewLayWorld1 = null;
    viewLayWorld2.setOnClickListener(null);
    viewLayWorld2 = null;
    viewLayWorld3.setOnClickListener(null);
    viewLayWorld3 = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewImgTreeAsset.setOnClickListener(null);
    viewImgTreeAsset = null;
    viewImgPlantFragment.setOnClickListener(null);
    viewImgPlantFragment = null;
    viewRlQuChong.setOnClickListener(null);
    viewRlQuChong = null;
    viewRlShiFei.setOnClickListener(null);
    viewRlShiFei = null;
    viewImgWorld.setOnClickListener(null);
    viewImgWorld = null;
    viewLayCangKu.setOnClickListener(null);
    viewLayCangKu = null;
    viewRlGuangGuang.setOnClickListener(null);
    viewRlGuangGuang = null;
    viewPlantLayGongLve.setOnClickListener(null);
    viewPlantLayGongLve = null;
    viewTvQiangSeed.setOnClickListener(null);
    viewTvQiangSeed = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewPlantClick.setOnClickListener(null);
    viewPlantClick = null;
  }
}
