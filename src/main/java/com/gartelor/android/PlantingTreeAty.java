/*
 * Shows another user's plant and lets the viewer fertilize it, put worms on it, or blow worms off
 * by voice, above a paged feed of what was done to it each day. init gets the owner either from a
 * serialized "data" extra or by looking up a user id; updateView then loads the plant through
 * getPlantInfo, whose success draws it with updatePlant and, on a plain refresh, restarts the feed
 * with getDailyDetail. Each action request ends by refetching the plant, so the screen is redrawn
 * from the server's copy rather than patched locally. The callbacks share the fields data, plant,
 * currPage and isLoading, and plant stays null until the first load, which keeps clicks and paging
 * inert until then.
 */
package com.gartelor.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gartelor.android.audio.AudioVolumeRecord;
import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.customview.CustomHorizontalProgressBar;
import com.gartelor.android.customview.GlideRoundTransform;
import com.gartelor.android.model.BaseResponse;
import com.gartelor.android.model.DailyDetailResponse;
import com.gartelor.android.model.PlantGetRsp;
import com.gartelor.android.model.PlantInfo;
import com.gartelor.android.model.PlantNextRsp;
import com.gartelor.android.model.PlantWormsRsp;
import com.gartelor.android.model.Worm;
import com.gartelor.android.net.NetUtils;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.net.SimpleNetDataListener;
import com.gartelor.android.util.DialogUtils;
import com.gartelor.android.util.GoPageUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PlantingTreeAty extends AbsBaseActivity {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_plant_tips)
    TextView tvPlantTips;
    @BindView(R.id.tv_grown)
    TextView tvGrown;
    @BindView(R.id.iv_plant_face)
    ImageView ivPlantFace;
    @BindView(R.id.iv_plant)
    ImageView ivPlant;
    @BindView(R.id.tvCurrentEnergy)
    TextView tvCurrentEnergy;
    @BindView(R.id.tvNeedEnergy)
    TextView tvNeedEnergy;
    @BindView(R.id.pbPlantLife)
    CustomHorizontalProgressBar pbPlantLife;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.iv_worm_1)
    ImageView ivWorm1;
    @BindView(R.id.iv_worm_2)
    ImageView ivWorm2;
    @BindView(R.id.iv_worm_3)
    ImageView ivWorm3;
    @BindView(R.id.iv_quchong)
    ImageView ivQuchong;
    @BindView(R.id.cl_plant)
    ConstraintLayout clPlant;
    @BindView(R.id.ll_shifei_action)
    LinearLayout llShifeiAction;
    @BindView(R.id.tv_gc_consume)
    TextView tvGcConsume;
    @BindView(R.id.rv_moments)
    RecyclerView rvMoments;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.tv_dixian)
    TextView tvDixian;
    @BindView(R.id.lay_chuichong)
    ViewGroup layChuichong;
    /**
     * Owner details (avatar url, nickname) plus the initial plant; set from the intent or by
     * findPlantByUserId, and read again when the avatar is tapped.
     */
    private PlantNextRsp.Data data;
    /**
     * Null until the first load; replaced wholesale by each successful plant request, so any
     * reference taken earlier may point to an older copy.
     */
    private PlantInfo plant;
    /**
     * True only while a load-more page request is in flight; set by the scroll listener and
     * cleared in both result callbacks of getDailyDetail.
     */
    private boolean isLoading;
    /**
     * Number of feed pages already appended. The next request asks for currPage + 1, so after two
     * successful pages currPage is 2 and page 3 is requested; a fresh load resets it to 0 so page
     * 1 is asked for.
     */
    private int currPage = 0;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The cast relies on a what of 1 always carrying a PlantInfo in obj.
                PlantInfo data = (PlantInfo) msg.obj;
                takeWorm(data);
            } else if (msg.what == -1) {
                DialogUtils.showPermissionDialog(PlantingTreeAty.this, "您可能未开启录音权限，请前往系统设置检查权限设置");
            }
        }
    };
    private List<DailyDetailResponse.What> whatList = new ArrayList<>();
    /**
     * Receives the handler, which is the route by which the what 1 and -1 messages above can reach
     * this activity.
     */
    private AudioVolumeRecord audioVolumeRecord = new AudioVolumeRecord(handler);
    /**
     * Checks visibility first so it does nothing if takeWorm's success has already hidden the
     * hint.
     */
    private Runnable hideTakeWormTipsTask = new Runnable() {
        @Override
        public void run() {
            if (layChuichong.getVisibility() == View.VISIBLE) {
                layChuichong.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.aty_planting_tree;
    }

    @Override
    protected void init() {
        data = (PlantNextRsp.Data) getIntent().getSerializableExtra("data");
        // Fallback order is the "userId" int extra, then a "userId" field inside the JSON string
        // under "weex". A missing or malformed JSON string is caught and leaves userId at -1.
        if (data == null) {
            int userId = getIntent().getIntExtra("userId", -1);
            if (userId == -1) {
                String json = getIntent().getStringExtra("weex");
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    userId = jsonObject.getInt("userId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (userId == -1) {
                // Leaving here also skips the list adapter and scroll listener set up below.
                return;
            }
            // Asynchronous; the plant and feed arrive later through updateView.
            findPlantByUserId(userId);
        } else {
            // getDailyDetail later calls rvMoments.getAdapter(), so this path relies on the plant
            // response arriving after the adapter below is installed.
            updateView();
        }

        rvMoments.setLayoutManager(new LinearLayoutManager(this));
        rvMoments.setAdapter(new CommonAdapter<DailyDetailResponse.What>(this, R.layout.item_ta_moment_list, whatList) {
            @Override
            protected void convert(ViewHolder holder, DailyDetailResponse.What moment, int position) {
                TextView tvDate = holder.getView(R.id.tv_date);
                // withHeader is set in getDailyDetail only on the first entry of each date, so one
                // date label heads each run of same-day entries.
                if (moment.isWithHeader()) {
                    tvDate.setVisibility(View.VISIBLE);
                    String date = moment.getMonth();
                    // Dates are compared as yyyy-MM-dd text against today and yesterday; any other
                    // date is shown as it came from the server.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date today = new Date();
                    if (format.format(today).equals(date)) {
                        date = "今天";
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(today);
                        // Calendar arithmetic handles month and year boundaries, so on the first
                        // of a month "yesterday" becomes the last day of the previous month.
                        calendar.add(Calendar.DATE, -1);
                        if (format.format(calendar.getTime()).equals(date)) {
                            date = "昨天";
                        }
                    }
                    tvDate.setText(date);
                } else {
                    tvDate.setVisibility(View.GONE);
                }
                TextView tvContent = holder.getView(R.id.tv_content);
                // Any type other than the four listed leaves the action text empty, so only the
                // actor part is shown.
                String type = moment.getType();
                int count = moment.getCount();
                String what = "";
                if ("FERTILIZE".equals(type)) {
                    what = String.format("施了%d袋肥", count);
                } else if ("PUT_WORM".equals(type)) {
                    what = String.format("放了%d条虫", count);
                } else if ("TAKE_WORM".equals(type)) {
                    what = String.format("驱了%d条虫", count);
                } else if ("WAREHOUSE".equals(type)) {
                    what = "收进仓库";
                }
                // The helper phrase is added for ME and FRIEND unless the action is PUT_WORM. A
                // who value outside the three known ones is shown unchanged.
                String who = moment.getWho();
                if ("ME".equals(who)) {
                    who = "我";
                    if (!"PUT_WORM".equals(type)) {
                        who += "帮TA";
                    }
                } else if ("MASTER".equals(who)) {
                    who = "主人";
                } else if ("FRIEND".equals(who)) {
                    who = "TA的好友";
                    if (!"PUT_WORM".equals(type)) {
                        who += "帮TA";
                    }
                }
                tvContent.setText(who + what);
                TextView tvTime = holder.getView(R.id.tv_time);
                // Takes everything after the first 11 characters, i.e. the part after a
                // "yyyy-MM-dd " prefix, so updateTime must be at least that long.
                tvTime.setText(moment.getUpdateTime().substring(11));
            }
        });

        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                boolean canScrollVertically = v.canScrollVertically(1);
                // The view cannot scroll further down, so the bottom has been reached. isLoading
                // stops repeated scroll events from firing duplicate page requests until onSuccess
                // or onFail clears it; with no plant yet no request goes out, so it is not set.
                if (!canScrollVertically) {
                    if (!isLoading && plant != null) {
                        getDailyDetail(true);
                        isLoading = true;
                    }
                }
            }
        });
    }

    private void updateView() {
        // The plant from the owner data is only a seed; getPlantInfo replaces it with a fresh
        // server copy.
        plant = data.getPlant();
        String imgUrl = data.getHeadImgUrl();
        Glide.with(this).load(imgUrl).apply(RequestOptions.bitmapTransform(new GlideRoundTransform())).into(ivAvatar);
        tvNickname.setText(data.getNickname());
        // false means no fertilize animation, and on success the feed is also reloaded from page
        // 1.
        getPlantInfo(false);
    }

    private void findPlantByUserId(final int userId) {
        RequestTool.findPlantByUserId(this, new SimpleNetDataListener<PlantNextRsp>() {
            @Override
            public Map onParams(Map params) {
                params.put("userId", userId);
                return params;
            }

            @Override
            public void onSuccess(PlantNextRsp response) {
                PlantNextRsp.Data plantData = response.getData();
                // Null data means the user has no plant, so the screen is closed after the toast.
                if (plantData == null) {
                    showToastL("该用户没有绿值");
                    finish();
                } else {
                    data = plantData;
                    updateView();
                }
            }
        });
    }

    /**
     * @param withAnim 是否带动画
     */
    private void getPlantInfo(final boolean withAnim) {
        // Does nothing while plant is null, since the request needs its id.
        if (plant != null) {
            RequestTool.plantGet(this, new NetUtils.OnGetNetDataListener<PlantGetRsp>() {
                @Override
                public Map onParams(Map params) {
                    params.put("plantId", plant.getId());
                    return params;
                }

                @Override
                public void onSuccess(PlantGetRsp response) {
                    // The new copy drives every view in updatePlant, including the worm icons and
                    // energy bar.
                    plant = response.getData();
                    updatePlant(withAnim);
                    // With animation, the feed reload is left to the end of showFertilizeAnim, so
                    // the new entry appears once the fertilizer pack has finished turning.
                    if (!withAnim) {
                        getDailyDetail(false);
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    // Redraws from the plant already held, which also hides the fertilizer pack.
                    updatePlant(false);
                    showToastS(msg);
                }
            });
        }
    }

    /**
     * 获取每一日细节数据
     *
     * @param isLoadMore 是否是加载更多
     */
    private void getDailyDetail(final boolean isLoadMore) {
        if (plant != null) {
            // A fresh load empties the list at once and resets currPage, so onParams asks for page
            // 1.
            if (!isLoadMore) {
                whatList.clear();
                rvMoments.getAdapter().notifyDataSetChanged();
                currPage = 0;
            }
            RequestTool.plantDailyDetail(this, new NetUtils.OnGetNetDataListener<DailyDetailResponse>() {
                @Override
                public Map onParams(Map params) {
                    params.put("plantId", plant.getId());
                    // currPage is read when the parameters are built, not when this method is
                    // called.
                    params.put("page", currPage + 1);
                    params.put("size", 20);
                    return params;
                }

                @Override
                public void onSuccess(DailyDetailResponse response) {
                    // This local shadows the data field; it holds the feed page, not the owner.
                    DailyDetailResponse.Data data = response.getData();
                    List<DailyDetailResponse.Row> rows = data.getRows();
                    // Rows are flattened into single entries, one per What, in server order.
                    if (rows != null && rows.size() > 0) {
                        String lastDate = "";
                        // lastDate is seeded from the last entry already shown, so if page 1 ends
                        // with date D and page 2 starts with D, no second D header is drawn; the
                        // first entry with a different date gets one.
                        if (whatList.size() > 0) {
                            lastDate = whatList.get(whatList.size() - 1).getMonth();
                        }
                        for (DailyDetailResponse.Row row : rows) {
                            for (DailyDetailResponse.What what : row.getData()) {
                                String month = what.getMonth();
                                what.setWithHeader(!lastDate.equals(month));
                                whatList.add(what);
                                lastDate = month;
                            }
                        }
                        // The page counter moves only when rows came back, so an empty page is
                        // asked for again on the next scroll to the bottom.
                        currPage++;
                        rvMoments.getAdapter().notifyDataSetChanged();
                    } else if (isLoadMore){
                        if (whatList.size() > 0) {
                            tvDixian.setVisibility(View.VISIBLE);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    nsv.fullScroll(View.FOCUS_DOWN);
                                }
                            });
                        }
                    }
                    // Only load-more set isLoading, so only it clears it. A fresh load hides the
                    // end marker because the feed starts over.
                    if (isLoadMore) {
                        isLoading = false;
                    } else {
                        tvDixian.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    // Clearing the flag on failure lets the next scroll to the bottom retry the
                    // page.
                    if (isLoadMore) {
                        isLoading = false;
                    }
                    showToastS(msg);
                }
            });
        }
    }

    @OnClick({R.id.iv_avatar, R.id.iv_shifei, R.id.iv_fangchong, R.id.iv_quchong, R.id.iv_chuichong})
    public void onViewClicked(View view) {
        // Opened with only a user id, the screen has nothing to act on until the plant lookup
        // answers.
        if (plant == null) {
            return;
        }
        // For fertilizing and worm removal, the face switches to a smile right away, before the
        // request answers; updatePlant later sets it again from the server state.
        switch (view.getId()) {
            case R.id.iv_avatar:
                MobclickAgent.onEvent(this, "bierenyuanzi_touxiang");
                goLargeImage(data.getHeadImgUrl());
                break;
            case R.id.iv_shifei:
                MobclickAgent.onEvent(this, "bierenyuanzi_shifei");
                doFertilize(plant.getId());
                ivPlantFace.setImageResource(R.drawable.smile);
                break;
            case R.id.iv_fangchong:
                MobclickAgent.onEvent(this, "bierenyuanzi_fangchong");
                putWorm(plant.getId());
                break;
            case R.id.iv_quchong:
                MobclickAgent.onEvent(this, "bierenyuanzi_quchong");
                showTakeWormTips();
                // Only starts listening on the current plant; the worm is removed in takeWorm once
                // the handler gets a what of 1.
                quchongWithVoice(plant);
                ivPlantFace.setImageResource(R.drawable.smile);
                break;
        }
    }

    // 绿值动态shake效果
    public void doPlantAnim() {
        // Clearing first stops a running shake so the new one starts from normal size. Width stays
        // fixed while height goes from 1 to 1.1 around the bottom center, so the plant stretches
        // upward; 300 ms out and one reversed repeat make 600 ms in all.
        clPlant.clearAnimation();
        ScaleAnimation shakeAnim = new ScaleAnimation(1, 1, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1);
        shakeAnim.setDuration(300);
        shakeAnim.setRepeatMode(Animation.REVERSE);
        shakeAnim.setRepeatCount(1);
        clPlant.startAnimation(shakeAnim);
    }

    private void goLargeImage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", url);
        GoPageUtil.jumpToActivity(this, LargeImageActivity.class, bundle);
    }

    /**
     * @param withAnim 是否带动画
     */
    private void updatePlant(final boolean withAnim) {
        // Without animation the pack is hidden right away, which is how failure paths also reset
        // it.
        if (withAnim) {
            showFertilizeAnim();
        } else {
            llShifeiAction.setVisibility(View.GONE);
        }
        final List<Worm> wormList = plant.getWormList();
        final BigDecimal currentEnergy = plant.getCurrentEnergy();
        final BigDecimal needEnergy = plant.getNeedEnergy();
        // All worm icons are hidden first and then shown again by count, so a plant with fewer
        // worms than before does not keep stale icons.
        ivWorm1.setVisibility(View.GONE);
        ivWorm2.setVisibility(View.GONE);
        ivWorm3.setVisibility(View.GONE);

        // Any status other than GROWING is treated as grown: the plant and bar are hidden and the
        // grown text shown.
        if (!plant.getStatus().equals("GROWING")) {
            ivPlant.setVisibility(View.GONE);
            ivPlantFace.setVisibility(View.GONE);
            tvGrown.setVisibility(View.VISIBLE);
            llProgress.setVisibility(View.GONE);
        } else {
            tvGrown.setVisibility(View.GONE);
            ivPlant.setVisibility(View.VISIBLE);
            ivPlantFace.setVisibility(View.VISIBLE);
            llProgress.setVisibility(View.VISIBLE);
            // The ratio is rounded to two places HALF_UP before scaling. For 37 of 120, 0.3083
            // becomes 0.31, so progress is 31.
            final BigDecimal percent = currentEnergy.divide(needEnergy, 2, RoundingMode.HALF_UP);
            BigDecimal hundred = new BigDecimal("100");
            BigDecimal progress = percent.multiply(hundred);
            pbPlantLife.setProgress(progress.intValue());
            // The current-energy label is shown only while the plant is not yet full, and is
            // padded so it sits at the filled end of the bar.
            if (currentEnergy.compareTo(needEnergy) < 0) {
                tvCurrentEnergy.setText(format(currentEnergy) + "GC");
                // Posted because the bar's width is still 0 before layout. A 600 px bar at 0.31
                // gives 186 px of left padding.
                tvCurrentEnergy.post(new Runnable() {
                    @Override
                    public void run() {
                        int lineWidth = (int) (pbPlantLife.getWidth() * percent.doubleValue());
                        tvCurrentEnergy.setPadding(lineWidth, 0, 0, 0);
                    }
                });
            } else {
                tvCurrentEnergy.setText("  ");
            }
            tvNeedEnergy.setText(format(needEnergy) + "GC");

            // The face is revealed only once the plant image has loaded. Returning false in both
            // callbacks leaves Glide to set the image or handle the failure itself.
            Glide.with(PlantingTreeAty.this).load(plant.getImgUrl()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ivPlantFace.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(ivPlant);

            // Only counts 1 to 3 reveal icons; any other count leaves all three hidden.
            int count = wormList != null ? wormList.size() : 0;
            if (count == 1) {
                ivWorm1.setVisibility(View.VISIBLE);
            } else if (count == 2) {
                ivWorm1.setVisibility(View.VISIBLE);
                ivWorm2.setVisibility(View.VISIBLE);
            } else if (count == 3) {
                ivWorm1.setVisibility(View.VISIBLE);
                ivWorm2.setVisibility(View.VISIBLE);
                ivWorm3.setVisibility(View.VISIBLE);
            }

            // 有虫子时可驱虫，绿值显示哭脸
            if (count > 0) {
                // With no worms, the remove-worm button is disabled and shown grey.
                ivQuchong.setClickable(true);
                ivQuchong.setImageResource(R.drawable.quchong);
                ivPlantFace.setImageResource(R.drawable.cry);
                showPlantTips("好心的小哥哥小姐姐帮我把虫子吹走吧~");
            } else {
                ivQuchong.setClickable(false);
                ivQuchong.setImageResource(R.drawable.quchong_gray);
                ivPlantFace.setImageResource(R.drawable.normal);
            }
        }
    }

    /**
     * Keeps at most two decimals, cutting off with FLOOR and dropping trailing zeros: 12.349 gives
     * "12.34" and 5.0 gives "5".
     */
    public static String format(Object obj) {
        DecimalFormat format = new DecimalFormat("#.##");
        format.setRoundingMode(RoundingMode.FLOOR);
        return format.format(obj);
    }

    private void showFertilizeAnim() {
        // The pack turns 90 degrees counter-clockwise over 2 s, then the end action shows the
        // energy gained.
        llShifeiAction.setVisibility(View.VISIBLE);
        llShifeiAction.animate().rotationBy(-90).setDuration(2000).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The end action can run after the screen has begun closing, so views are left
                // alone then.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                llShifeiAction.setVisibility(View.GONE);
                // Resetting rotation matters because rotationBy is relative; without it the next
                // fertilize would start from -90.
                llShifeiAction.setRotation(0);
                // 出现"+ 施肥能量"然后缓慢消失
                tvGcConsume.setVisibility(View.VISIBLE);
                tvGcConsume.setText("+" + plant.getFertilizeEnergy());
                // Alpha goes 0, 0.7, 1, 0.7, 0 over 2 s, a fade in and out; the listener then
                // hides the text.
                ObjectAnimator animator = ObjectAnimator.ofFloat(tvGcConsume, "alpha", 0, 0.7f, 1, 0.7f, 0);
                animator.setDuration(2000).start();
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        tvGcConsume.setVisibility(View.GONE);
                    }
                });
                // Restarts the feed from page 1 while the text is fading, so the new fertilize
                // entry shows up.
                getDailyDetail(false);
            }
        }).start();
    }

    /**
     * 绿值提示
     *
     * @param text 提示内容
     */
    private void showPlantTips(String text) {
        // While a tip is showing, a new one is dropped rather than replacing the text, so one hide
        // task is queued per tip shown.
        if (tvPlantTips.getVisibility() != View.VISIBLE) {
            tvPlantTips.setVisibility(View.VISIBLE);
            tvPlantTips.setText(text);
            // 5秒后自动消失
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvPlantTips.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    /**
     * 放虫
     *
     * @param plantId 绿值id
     */
    private void putWorm(final int plantId) {
        RequestTool.plantPutWorm(this, new NetUtils.OnGetNetDataListener<BaseResponse>() {
            @Override
            public Map onParams(Map params) {
                params.put("plantId", plantId);
                return params;
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Refetches without animation, which redraws the worms and reloads the feed.
                getPlantInfo(false);
            }

            @Override
            public void onFail(String code, String msg) {
                showToastS(msg);
            }
        });
    }

    /**
     * 获取虫子信息
     *
     * @param plantId 绿值id
     */
    private void getWorms(final int plantId) {
        RequestTool.plantGetWorms(this, new NetUtils.OnGetNetDataListener<PlantWormsRsp>() {
            @Override
            public Map onParams(Map params) {
                params.put("plantId", plantId);
                return params;
            }

            @Override
            public void onSuccess(PlantWormsRsp response) {
                // Updates only the worm list on the plant already held, then redraws without a
                // full plant request.
                plant.setWormList(response.getData());
                updatePlant(false);
            }

            @Override
            public void onFail(String code, String msg) {
                updatePlant(false);
                showToastS(msg);
            }
        });
    }

    /**
     * 施肥
     *
     * @param plantId 绿值id
     */
    private void doFertilize(final int plantId) {
        RequestTool.plantFertilize(this, new NetUtils.OnGetNetDataListener<BaseResponse>() {
            @Override
            public Map onParams(Map params) {
                params.put("plantId", plantId);
                return params;
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // 施肥后晃肥料包，文字提示
                getPlantInfo(true);
            }

            @Override
            public void onFail(String code, String msg) {
                // Redraws without animation so the pack is hidden and the smile set by the click
                // is replaced.
                updatePlant(false);
                showToastS(msg);
            }
        });
    }

    /**
     * 以声波的形式去虫
     *
     * @param data 绿值信息
     */
    private void quchongWithVoice(PlantInfo data) {
        // Results come back through the handler rather than as a return value.
        audioVolumeRecord.getNoiseLevel(data);
    }

    /**
     * 去虫
     *
     * @param data 绿值信息
     */
    private void takeWorm(final PlantInfo data) {
        // One call removes at most one worm, always the first in the list; with no worms no
        // request is sent.
        final List<Worm> wormList = data.getWormList();
        if (wormList == null || wormList.isEmpty()) {
            return;
        }
        final int plantId = data.getId();
        // The Worm object is captured so that success removes this same entry from the passed
        // plant's list.
        final Worm worm = wormList.get(0);
        final int wormId = worm.getWormId();
        RequestTool.plantTakeWorm(this, new NetUtils.OnGetNetDataListener<BaseResponse>() {
            @Override
            public Map onParams(Map params) {
                params.put("plantId", plantId);
                params.put("wormId", wormId);
                return params;
            }

            @Override
            public void onSuccess(BaseResponse response) {
                wormList.remove(worm);
                // The thank-you tip shows only if no other tip is visible; the refetch then
                // redraws from the server.
                showPlantTips("确认过眼神，你是好心人~");
                hideTakeWormTips();
                getPlantInfo(false);
            }

            @Override
            public void onFail(String code, String msg) {
                updatePlant(false);
                showToastS(msg);
            }
        });
    }

    private void showTakeWormTips() {
        layChuichong.setVisibility(View.VISIBLE);
        // Removing the pending task first restarts the 5 s timer, so an earlier tap's hide does
        // not cut the new hint short.
        handler.removeCallbacks(hideTakeWormTipsTask);
        handler.postDelayed(hideTakeWormTipsTask, 5000);
    }

    private void hideTakeWormTips() {
        // Hides at once; the pending hide task then finds the hint gone and does nothing.
        layChuichong.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages and tip-hiding tasks so none of them touch views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
