/*
 * Runs the plant tab: based on login state and a server-reported status, it shows one of three
 * panels. These are the seed-grab ring with a round countdown, the city view with global carbon
 * figures, or the user's growing plant with worms, fertilizer, a growth log and a paged activity
 * feed. onResume, onHiddenChanged and two EventBus events call getLastNew. It stores the status,
 * shake count, finish count and seed-panel flag in static WXApplication fields, then either opens
 * the shake-seed page or lets updateStatus read those fields to pick a panel and start its
 * requests. Every request is issued through RequestTool with this fragment passed in, and onPause
 * cancels OkGo work by that tag. A single Handler carries the recorder's results, the delayed tip
 * hiding and the plant polling, and onDestroyView clears it.
 */
package com.gartelor.android.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartelor.android.LoginActivity;
import com.gartelor.android.PlantingTreeAty;
import com.gartelor.android.R;
import com.gartelor.android.ShakeSeedAty;
import com.gartelor.android.VisitWorldActivity;
import com.gartelor.android.WXApplication;
import com.gartelor.android.WeexActivity;
import com.gartelor.android.adapter.GridViewLogAdapter;
import com.gartelor.android.audio.AudioVolumeRecord;
import com.gartelor.android.base.BaseFragment;
import com.gartelor.android.customview.CustomHorizontalProgressBar;
import com.gartelor.android.customview.GlideRoundTransform;
import com.gartelor.android.customview.RoundSpeedProgressView;
import com.gartelor.android.event.TabReselectEvent;
import com.gartelor.android.model.BaseResponse;
import com.gartelor.android.model.DaySimple;
import com.gartelor.android.model.GetLastNewRsp;
import com.gartelor.android.model.GetSaleInfoRsp;
import com.gartelor.android.model.GlobalTargetRsp;
import com.gartelor.android.model.PlantGetRsp;
import com.gartelor.android.model.PlantInfo;
import com.gartelor.android.model.PlantMapRsp;
import com.gartelor.android.model.RemainSaleInfoRsp;
import com.gartelor.android.model.ResultCallback;
import com.gartelor.android.model.ShareInfo;
import com.gartelor.android.model.UserInfoRepository;
import com.gartelor.android.model.UserInfoRsp;
import com.gartelor.android.model.WhatIDoResponse;
import com.gartelor.android.model.Worm;
import com.gartelor.android.net.ContextTag;
import com.gartelor.android.net.NetUtils;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.net.SimpleNetDataListener;
import com.gartelor.android.util.CHexConver;
import com.gartelor.android.util.Consts;
import com.gartelor.android.util.DateUtil;
import com.gartelor.android.util.DialogUtils;
import com.gartelor.android.util.GoPageUtil;
import com.gartelor.android.util.NetWorkUtil;
import com.gartelor.android.util.ShareManager;
import com.gartelor.android.util.StringUtils;
import com.gartelor.android.util.UserUtils;
import com.lzy.okgo.OkGo;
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
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlantFragment extends BaseFragment implements AdapterView.OnItemClickListener, ContextTag {
    /**
     * Pool for the plant's speech bubble when no other tip applies; getPlantInfo picks an entry
     * with random.nextInt(RANDOM_TIPS.length), so strings can be added or removed without touching
     * any other code.
     */
    private static final String[] RANDOM_TIPS = {
            "偷偷告诉你可以去别人家放虫呦~",
            "每天多走几步，就可以快点把我养大呢~",
            "主人，去世界逛逛吧~",
            "为了长大我用尽了洪荒之力呢，主人的绿色行为可不能少呀",
            "你在绿色低碳，我在拼命生长",
            "主人经常来看我，我就会开心的长大啦",
            "主人，听说东边的园子有虫子呢",
            "主人，听说漂亮的小姐姐都喜欢帮助别人驱虫的人呢~",
            "有爱的主人去给朋友施施肥吧，大家一起才能种出大片的森林",
            "别看我不起眼，我可以净化空气呢",
            "每天走一万步身体好，还可以为地球减负",
            "多走路，少开车，减少排量我最行",
            "多走几步路，看了风景，也攒了绿信",
    };

    @BindView(R.id.layCityC)
    LinearLayout layCityC;

    @BindView(R.id.framelayGetSeed)
    FrameLayout frameGetSeed;
    @BindView(R.id.round_progress)
    RoundSpeedProgressView roundSpeedProgressView;
    /**
     * Counts down the open sale round. startCountDownTimer cancels the previous instance before
     * replacing it, and onPause, onDestroyView and getRemainSaleInfo's success also cancel it.
     */
    private CountDownTimer countDownTimer;
    @BindView(R.id.tvFirstTime)
    TextView tvFirstTime;
    @BindView(R.id.tvSumCount)
    TextView tvSumCount;
    /**
     * Its text is compared literally in the round_progress click, so the "剩余种子\n<n>个" format
     * written by getSaleInfo must stay in step with that check.
     */
    @BindView(R.id.tvRemainCount)
    TextView tvRemainCount;
    /**
     * Shared label: during an open round it shows the countdown, and in getRemainSaleInfo it shows
     * the second upcoming start time.
     */
    @BindView(R.id.tvRestTime)
    TextView tvRestTime;
    @BindView(R.id.tvThirdTime)
    TextView tvThirdTime;
    @BindView(R.id.tvStrEndTime)
    TextView tvStrEndTime;
    @BindView(R.id.tvStrZhongzi)
    TextView tvStrZhongzi;

    @BindView(R.id.rlShiFei)
    RelativeLayout rlShiFei;
    @BindView(R.id.rlQuChong)
    RelativeLayout rlQuChong;

    @BindView(R.id.plantTips)
    TextView tvPlantTips;

    @BindView(R.id.tvCount1)
    TextView tvCount1;
    @BindView(R.id.tvCount2)
    TextView tvCount2;
    @BindView(R.id.tvCount3)
    TextView tvCount3;
    @BindView(R.id.layPlantTree)
    FrameLayout layPlantTree;
    @BindView(R.id.imgPlantFragment)
    ImageView imgPlantFragment;
    @BindView(R.id.imgPlantIcon)
    ImageView imgPlantIcon;
    @BindView(R.id.imgTreeAsset)
    ImageView imgTreeAsset;
    @BindView(R.id.tvTreeAssetId)
    TextView tvTreeAssetId;
    @BindView(R.id.lay_error)
    LinearLayout layError;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.tvCurrentEnergy)
    TextView tvCurrentEnergy;
    @BindView(R.id.tvNeedEnergy)
    TextView tvNeedEnergy;
    @BindView(R.id.rlPlantingTree)
    RelativeLayout rlPlantingTree;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.pbPlantLife)
    CustomHorizontalProgressBar pbPlantLife;
    @BindView(R.id.imgHands)
    ImageView imgHands;
    @BindView(R.id.layTreeGrowUp)
    LinearLayout layTreeGrowUp;
    @BindView(R.id.ll_waiting_plant)
    LinearLayout llWaitingPlant;
    @BindView(R.id.tvCarbonTotal)
    TextView tvCarbonTotal;
    @BindView(R.id.tvCurrentCarbon)
    TextView tvCurrentCarbon;
    @BindView(R.id.tv_gc_consume)
    TextView tvGcConsume;
    /**
     * Blow-the-worms prompt; showTakeWormTips shows it for five seconds, and a successful takeWorm
     * hides it at once.
     */
    @BindView(R.id.lay_chuichong)
    ViewGroup layChuichong;
    @BindView(R.id.tv_temperature_world)
    TextView tvTemperatureWorld;
    @BindView(R.id.tv_total_carbon_world)
    TextView tvTotalCarbonWorld;
    @BindView(R.id.tvTemperature)
    TextView tvTemperature;

    @BindView(R.id.tvHuanJing1)
    TextView tvHuanJing1;
    @BindView(R.id.tvHuanJing2)
    TextView tvHuanJing2;
    @BindView(R.id.tvHuanJing3)
    TextView tvHuanJing3;
    @BindView(R.id.lay_world1)
    RelativeLayout layWorld1;
    @BindView(R.id.lay_world2)
    RelativeLayout layWorld2;
    @BindView(R.id.lay_world3)
    RelativeLayout layWorld3;
    @BindView(R.id.imgChong1)
    ImageView imgChong1;
    @BindView(R.id.imgChong2)
    ImageView imgChong2;
    @BindView(R.id.imgChong3)
    ImageView imgChong3;
    /**
     * Fertilizer overlay spun by showFertilizeAnim and reset to zero rotation when that animation
     * ends.
     */
    @BindView(R.id.LayAnimationShiFei)
    LinearLayout LayAnimationShiFei;
    /**
     * End-of-feed marker, shown when a load-more page comes back empty and hidden when a refresh
     * shrinks the list.
     */
    @BindView(R.id.tv_dixian)
    TextView tvDixian;
    /**
     * Its scroll listener, set in initRV, drives feed paging when the bottom is reached.
     */
    @BindView(R.id.nsv)
    NestedScrollView nsv;


    /**
     * Gates seed buying in the round_progress click. It starts true, getSaleInfo's success sets it
     * true, and setGetSeedNotAvailable and the countdown's onFinish clear it.
     */
    private boolean canGetSeed = true;
    /**
     * Seconds left in the current round: getSaleInfo seeds it from the server, and each timer tick
     * rewrites it from the remaining milliseconds.
     */
    private int resetSeconds;
    /**
     * Id of the open round from getSaleInfo, sent by startGetSeed when the user buys a seed.
     */
    private int saleId;
    // 植物的状态(树的状态)
    private String treeStatus = "";
    /**
     * One-shot flag: takeWorm's success sets it, and the next getPlantInfo shows the thank-you tip
     * and clears it.
     */
    private boolean showTakeWormSuccessTips;
    /**
     * Picked in takeWorm's onParams when the request is built, so onSuccess removes exactly the
     * worm whose id was sent.
     */
    private Worm deletedWorm;
    /**
     * Taken from the latest plantInfo; takeWorm removes entries from it locally before the reload
     * replaces it.
     */
    private List<Worm> wormList;
    /**
     * Last loaded plant, null until getPlantInfo first succeeds. whatIDo, doReqDailySimple,
     * doFertilize, doShare, the plant tap and the feed scroll listener all check or read it.
     */
    private PlantInfo plantInfo;
    /**
     * Backing rows for the growth-log grid; onItemClick indexes into this list by position.
     */
    private List<DaySimple.Rsp1> daySimpleRows;
    /**
     * Latest plant-map counts; getPlantMapInfo replaces the whole list on each success.
     */
    List<PlantMapRsp.Rsp> data;
    @BindView(R.id.gvGrowUp)
    GridView gvGrowUp;
    GridViewLogAdapter gridViewAdapter;
    @BindView(R.id.frameLayCity)
    FrameLayout frameLayCity;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Same instance handed to the feed adapter in initRV, so whatIDo mutates it in place and then
     * calls notifyDataSetChanged instead of building a new adapter.
     */
    List<WhatIDoResponse.What> whatList = new ArrayList<>();


    /**
     * Receives messages from the AudioVolumeRecord built below: what 1 starts worm removal, what
     * -1 shows the recording-permission dialog, and other values are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                takeWorm();
            } else if (msg.what == -1) {
                DialogUtils.showPermissionDialog(activity, "您可能未开启录音权限，请前往系统设置检查权限设置");
            }
        }
    };

    /**
     * Posted five seconds after showTakeWormTips; the visibility check makes it harmless if
     * hideTakeWormTips already hid the prompt.
     */
    private Runnable hideTakeWormTipsTask = new Runnable() {
        @Override
        public void run() {
            if (layChuichong.getVisibility() == View.VISIBLE) {
                layChuichong.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Declared after handler, so handler is already assigned when this field initializer runs and
     * the recorder gets a non-null Handler.
     */
    private AudioVolumeRecord audioVolumeRecord = new AudioVolumeRecord(handler);
    /**
     * Auto-hide for the plant's speech bubble, posted by showPlantTips and removed before each new
     * tip.
     */
    private Runnable hidePlantTipsTask = new Runnable() {
        @Override
        public void run() {
            if (tvPlantTips.getVisibility() == View.VISIBLE) {
                tvPlantTips.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Count of feed pages loaded so far; whatIDo requests page currPage + 1, advances it only
     * after a non-empty page, and resets it to 0 on a refresh.
     */
    private int currPage = 0;
    /**
     * Set when a load-more request is queued and cleared in that request's success or failure, so
     * further scroll events at the bottom do not send duplicates.
     */
    boolean isLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Starts the recorder. Because it was built with handler, its messages decide whether a worm
     * is removed or the permission dialog appears.
     */
    private void initVoiceListener() {
        audioVolumeRecord.getNoiseLevel(null);
    }

    /**
     * Lists upcoming rounds when none is open and shows up to three start times as HH:mm. For
     * example, two rows fill tvFirstTime and tvRestTime while tvThirdTime stays invisible.
     */
    private void getRemainSaleInfo() {
        RequestTool.getRemainSaleInfo(this, new NetUtils.OnGetNetDataListener<RemainSaleInfoRsp>() {
            @Override
            public Map onParams(Map params) {
                return params;
            }

            @Override
            public void onSuccess(RemainSaleInfoRsp response) {
                List<RemainSaleInfoRsp.Rsp> data = response.getData();
                if (data != null && data.size() > 0) {
                    // tvRestTime is about to hold a start time, and a running countdown would
                    // overwrite it on every tick.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    setGetSeedLayVisible();
                    setGetSeedNotAvailable();

                    tvStrEndTime.setText("后续开抢时间");
                    tvStrZhongzi.setText("下轮种子总数");
                    tvSumCount.setText(data.get(0).getSumCount() + "个");
                    // All three labels are hidden first, so a shorter list than last time leaves
                    // no stale time visible.
                    tvFirstTime.setVisibility(View.INVISIBLE);
                    tvRestTime.setVisibility(View.INVISIBLE);
                    tvThirdTime.setVisibility(View.INVISIBLE);
                    int size = data.size();
                    if (size > 0) {
                        String firstTime = DateUtil.getHHMM(data.get(0).getBeginTime());
                        tvFirstTime.setVisibility(View.VISIBLE);
                        tvFirstTime.setText(firstTime);
                    }
                    if (size > 1) {
                        String secondTime = DateUtil.getHHMM(data.get(1).getBeginTime());
                        tvRestTime.setVisibility(View.VISIBLE);
                        tvRestTime.setText(secondTime);
                    }
                    if (size > 2) {
                        String thirdTime = DateUtil.getHHMM(data.get(2).getBeginTime());
                        tvThirdTime.setVisibility(View.VISIBLE);
                        tvThirdTime.setText(thirdTime);
                    }
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // NO_AVAILABLE only means no round is scheduled, so it stays silent; any other
                // failure is shown as a toast.
                if (!"NO_AVAILABLE".equals(code)) {
                    showToastS(msg);
                }
            }
        });
    }

    /**
     * Puts the ring into unavailable mode with mSeedAvaliable 1 and a zero angle, redraws it,
     * blocks buying through canGetSeed and hides the remaining-count label.
     */
    public void setGetSeedNotAvailable() {
        roundSpeedProgressView.mSeedAvaliable = 1;
        roundSpeedProgressView.setGudu(0);
        roundSpeedProgressView.invalidate();
        canGetSeed = false;
        tvRemainCount.setVisibility(View.INVISIBLE);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_plant;
    }

    @Override
    public void init() {
        initRV();
    }

    /**
     * Fills the three city counters only when at least three entries arrive; with two or fewer,
     * all three labels keep their previous text.
     */
    public void getPlantMapInfo() {
        RequestTool.plantMap(this, new NetUtils.OnGetNetDataListener<PlantMapRsp>() {
            @Override
            public Map onParams(Map params) {
                return params;
            }

            @Override
            public void onSuccess(PlantMapRsp response) {
                data = response.getData();
                if (data != null && data.size() > 2) {
                    tvCount1.setText("目前种植总数: " + data.get(0).getCount());
                    tvCount2.setText("目前种植总数: " + data.get(1).getCount());
                    tvCount3.setText("目前种植总数: " + data.get(2).getCount());
                }

            }

            @Override
            public void onFail(String code, String msg) {
                showToastS(msg);
            }
        });
    }

    /**
     * Binds the feed adapter to whatList and installs the scroll listener that loads further
     * pages.
     */
    private void initRV() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new CommonAdapter<WhatIDoResponse.What>(getActivity(), R.layout.item_whatido_list, whatList) {
            @Override
            protected void convert(ViewHolder holder, final WhatIDoResponse.What item, int position) {
                TextView tvDate = holder.getView(R.id.tv_date);
                if (item.isWithHeader()) {
                    tvDate.setVisibility(View.VISIBLE);
                    String date = item.getMonth();
                    // Header dates are compared as yyyy-MM-dd strings: today's becomes "今天",
                    // yesterday's becomes "昨天", and any other date is shown unchanged.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                    Date today = new Date();
                    if (format.format(today).equals(date)) {
                        date = "今天";
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(today);
                        // Calendar.add handles month and year boundaries, so the first day of a
                        // month still finds the previous month's last day as yesterday.
                        calendar.add(Calendar.DAY_OF_MONTH, -1);

                        if (format.format(calendar.getTime()).equals(date)) {
                            date = "昨天";
                        }
                    }

                    tvDate.setText(date);
                } else {
                    tvDate.setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_nickname, item.getNickname());

                String what = "";
                String type = item.getType();
                int count = item.getCount();
                // Maps the action type to a sentence with its count; an unrecognised type leaves
                // the line empty.
                if ("FERTILIZE".equals(type)) {
                    what = String.format("我帮TA施了%d袋肥", count);
                } else if ("PUT_WORM".equals(type)) {
                    what = String.format("我放了%d条虫", count);
                } else if ("TAKE_WORM".equals(type)) {
                    what = String.format("我帮TA驱了%d条虫", count);
                } else if ("WAREHOUSE".equals(type)) {
                    what = "我帮TA收进仓库";
                }

                holder.setText(R.id.tv_what, what);

                ImageView ivAvatar = holder.getView(R.id.iv_avatar);
                Glide.with(ivAvatar)
                        .load(item.getHeadImgUrl())
                        .apply(RequestOptions.bitmapTransform(new GlideRoundTransform()))
                        .into(ivAvatar);

                // substring(11) drops the first eleven characters, which assumes createTime starts
                // with a "yyyy-MM-dd " prefix, and shows only the time part.
                holder.setText(R.id.tv_time, item.getCreateTime().substring(11));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logs an analytics event, then opens the tapped user's plant page.
                        MobclickAgent.onEvent(view.getContext(), "woganlesha_touxiang");

                        goPlantTree(item.getUserId());
                    }
                });

                // The last row hides its divider; a recycled row shows it again.
                if (position == whatList.size() - 1) {
                    // 是最后一个，不显示下面的分割线
                    holder.getView(R.id.v_divider).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.v_divider).setVisibility(View.VISIBLE);
                }
            }
        });

        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 已滚动到底部时加载下一页
                boolean canScrollVertically = v.canScrollVertically(1);
                // With no plant loaded whatIDo sends nothing, so isLoading is left clear.
                if (!canScrollVertically && !isLoading && plantInfo != null) {
                    whatIDo(true);
                    // The flag is set after the call, which is fine because whatIDo only queues an
                    // asynchronous request whose callback clears it.
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getLastNew(false);
        getPlantMapInfo();
    }

    /**
     * withClick is true only for the lay_world1 tap, and it makes an INIT status open the
     * shake-seed page even after the automatic jump has already happened.
     */
    private void getLastNew(final boolean withClick) {
        // Guests get the public seed and city panels without the status request.
        if (!UserUtils.isLogin()) {
            noLogin();
        } else {
            DialogUtils.showLoading(getActivity());
            RequestTool.getLastNew(this, new NetUtils.OnGetNetDataListener<GetLastNewRsp>() {
                @Override
                public Map onParams(Map params) {
                    return params;
                }

                @Override
                public void onSuccess(GetLastNewRsp response) {
                    GetLastNewRsp.LastNewRsp data = response.getData();
                    // No record at all means the seed panel should be shown; the WXApplication
                    // status and counts keep whatever values they already held.
                    if (data == null) {
                        WXApplication.frameSeedVisible = true;
                    } else {
                        String status = data.getStatus();
                        WXApplication.status = status;
                        WXApplication.shakeCount = data.getShakeCount();
                        WXApplication.finishCount = data.getFinishCount();
                        // Only the seed-panel flag is derived here: OVERTIME shows the seed panel,
                        // while INIT, TREE and FINISH hide it. Any other value leaves the flag
                        // unchanged.
                        switch (status) {
                            case "INIT":
                                WXApplication.frameSeedVisible = false;
                                break;
                            case "TREE":
                                WXApplication.frameSeedVisible = false;
                                break;
                            case "OVERTIME":
                                WXApplication.frameSeedVisible = true;
                                break;
                            case "FINISH":
                                WXApplication.frameSeedVisible = false;
                                break;
                        }
                    }

                    // For example, status INIT with shakeCount 2 and jumpShakeSeed false opens the
                    // shake page. jumpShakeSeedPage then sets jumpShakeSeed, so a later resume
                    // with the same values falls through to updateStatus unless withClick is true.
                    if (WXApplication.status.equals("INIT") && (withClick || (WXApplication.shakeCount > 0 && !WXApplication.jumpShakeSeed))) {
                        jumpShakeSeedPage();
                    } else {
                        updateStatus();
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    // Login is re-checked because a session can end during the request; a
                    // logged-out user gets the guest panels rather than the error view.
                    if (!UserUtils.isLogin()) {
                        noLogin();
                    } else {
                        frameGetSeed.setVisibility(View.GONE);
                        frameLayCity.setVisibility(View.GONE);
                        layPlantTree.setVisibility(View.GONE);
                        layError.setVisibility(View.VISIBLE);
                        // The error text tells a missing network apart from a server failure by
                        // the code.
                        if (Consts.NO_NET_ERROR.equals(code)) {
                            tvErrorMsg.setText("呀~网络去哪儿了");
                        } else {
                            tvErrorMsg.setText("啊哦，服务器开小差了~");
                        }
                    }
                }

                @Override
                public void onFinish() {
                    DialogUtils.dismissLoading();
                }
            });
        }
    }

    /**
     * Guest layout: the seed panel and city are shown with live sale and global figures, and the
     * plant and error views are hidden.
     */
    private void noLogin() {
        frameGetSeed.setVisibility(View.VISIBLE);
        frameLayCity.setVisibility(View.VISIBLE);
        layPlantTree.setVisibility(View.GONE);
        layError.setVisibility(View.GONE);
        setGetSeedLayVisible();
        getSaleInfo();
        getGlobalTarget();
    }

    /**
     * Chooses the panel from the WXApplication fields. For example, OVERTIME with finishCount 0
     * and frameSeedVisible true shows the city with the seed panel and loads sale info, while
     * OVERTIME with finishCount 1 shows the plant.
     */
    private void updateStatus() {
        layError.setVisibility(View.GONE);

        if(!UserUtils.isLogin()){
            return;
        }

        if (WXApplication.status.equals("TREE") || WXApplication.status.equals("FINISH") || (WXApplication.status.equals("OVERTIME") && WXApplication.finishCount > 0)) {
            frameGetSeed.setVisibility(View.GONE);
            frameLayCity.setVisibility(View.GONE);
            layPlantTree.setVisibility(View.VISIBLE);
            getPlantInfo();
        } else {
            frameLayCity.setVisibility(View.VISIBLE);
            layPlantTree.setVisibility(View.GONE);
            if (WXApplication.frameSeedVisible) {
                setGetSeedLayVisible();
                getSaleInfo();
            } else {
                setGetSeedLayInvisible();
            }
            getGlobalTarget();
        }
    }

    /**
     * Loads the plant and renders it: waiting state, grown state or growing state. It then fills
     * the energy bar and reloads the daily log and the feed.
     */
    private void getPlantInfo() {
        RequestTool.plantGet(this, new SimpleNetDataListener<PlantGetRsp>() {
            @Override
            public void onSuccess(PlantGetRsp response) {
                plantInfo = response.getData();
                if (plantInfo != null) {
                    frameGetSeed.setVisibility(View.GONE);
                    frameLayCity.setVisibility(View.GONE);
                    layPlantTree.setVisibility(View.VISIBLE);
                    String assetId = plantInfo.getAssetId();
                    treeStatus = plantInfo.getStatus();
                    wormList = plantInfo.getWormList();
                    BigDecimal currentEnergy = plantInfo.getCurrentEnergy();
                    BigDecimal needEnergy = plantInfo.getNeedEnergy();

                    // With no asset id yet, the plant is still being prepared: the controls are
                    // disabled and the request repeats every ten seconds through handler until an
                    // id arrives. onDestroyView's removeCallbacksAndMessages stops this polling.
                    if (StringUtils.isEmpty(assetId)) {
                        imgTreeAsset.setEnabled(false);
                        rlQuChong.setEnabled(false);
                        rlShiFei.setEnabled(false);
                        llWaitingPlant.setVisibility(View.VISIBLE);
                        tvPlantTips.setVisibility(View.GONE);
                        rlPlantingTree.setVisibility(View.GONE);
                        ivCollect.setVisibility(View.GONE);
                        layTreeGrowUp.setVisibility(View.GONE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getPlantInfo();
                            }
                        }, 10 * 1000);
                    } else {
                        imgTreeAsset.setEnabled(true);
                        rlQuChong.setEnabled(true);
                        rlShiFei.setEnabled(true);
                        tvTreeAssetId.setText(assetId);
                        tvTreeAssetId.setVisibility(View.GONE);
                        llWaitingPlant.setVisibility(View.GONE);
                        // Any status other than GROWING shows the grown-up layout instead of the
                        // live plant.
                        if (!treeStatus.equals("GROWING")) {
                            tvPlantTips.setVisibility(View.GONE);
                            rlPlantingTree.setVisibility(View.GONE);
                            ivCollect.setVisibility(View.GONE);
                            layTreeGrowUp.setVisibility(View.VISIBLE);
                        } else {
                            layTreeGrowUp.setVisibility(View.GONE);
                            rlPlantingTree.setVisibility(View.VISIBLE);

                            // Enough energy: the collect prompt is set directly rather than
                            // through showPlantTips, so no new auto-hide is scheduled for it, and
                            // the collect icon appears.
                            if (currentEnergy.compareTo(needEnergy) >= 0) {
                                tvPlantTips.setVisibility(View.VISIBLE);
                                tvPlantTips.setText("主人，我已经长大了，可以打包回家或者兑换GEL呦");
                                ivCollect.setVisibility(View.VISIBLE);
                            } else {
                                ivCollect.setVisibility(View.GONE);
                                // Tip priority, highest first: new plant, thanks after removing a
                                // worm, a server-supplied tip (reported back as shown), worms
                                // present, then a random tip.
                                if (WXApplication.newPlant) {
                                    showPlantTips("主人，把我养大以后可以兑换真的绿植或者GEL哦！");
                                    WXApplication.newPlant = false;
                                } else if (showTakeWormSuccessTips) {
                                    showPlantTips("确认过眼神，你是好心人~");
                                    showTakeWormSuccessTips = false;
                                } else if (plantInfo.isShowFlag()) {
                                    showPlantTips(plantInfo.getShowText());
                                    notifyServerTipStatus(plantInfo);
                                } else if (wormList.size() > 0) {
                                    showPlantTips("好心的小哥哥小姐姐帮我把虫子吹走吧~");
                                } else {
                                    Random random = new Random();
                                    String randomTip = RANDOM_TIPS[random.nextInt(RANDOM_TIPS.length)];
                                    showPlantTips(randomTip);
                                }
                            }

                            // noAnimation avoids a fade each time the plant is reloaded, for
                            // example after fertilizing.
                            Glide.with(getActivity())
                                    .load(plantInfo.getImgUrl())
                                    .apply(RequestOptions.noAnimation())
                                    .into(imgPlantFragment);

                            // All worm icons are hidden first because setWormsVisible only turns
                            // icons on; without this, going from three worms to one would leave
                            // two stale icons.
                            setWormsInvisible();
                            setWormsVisible(wormList);
                        }
                    }

                    // The ratio is rounded to two decimals, half up. For example, current 37 and
                    // need 120 give 0.3083, which rounds to 0.31 and a progress of 31.
                    final BigDecimal percent = currentEnergy.divide(needEnergy, 2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal hundred = new BigDecimal("100");
                    BigDecimal progress = percent.multiply(hundred);
                    pbPlantLife.setProgress(progress.intValue());

                    if (currentEnergy.compareTo(needEnergy) < 0) {
                        // format floors to two decimals, so 37.456 shows as "37.45GC".
                        tvCurrentEnergy.setText(format(currentEnergy) + "GC");

                        // Posted so it runs after layout, when the bar has a real width; with a
                        // width of 600 px and a ratio of 0.31, the label is padded 186 px from the
                        // left to sit over the fill.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                int width = pbPlantLife.getWidth();
                                int leftPadding = (int) (width * percent.doubleValue());
                                tvCurrentEnergy.setPadding(leftPadding, 0, 0, 0);
                            }
                        });

                    } else {
                        // Two spaces blank the current-energy label once the goal is reached,
                        // while keeping the view's text non-empty.
                        tvCurrentEnergy.setText("  ");
                    }

                    tvNeedEnergy.setText(format(needEnergy) + "GC");

                    // The grid and feed depend on plantInfo, so they are only requested after it
                    // has been set above.
                    doReqDailySimple();
                    whatIDo(false);

                    rlPlantingTree.setFocusable(true);
                    rlPlantingTree.setFocusableInTouchMode(true);
                    rlPlantingTree.requestFocus();
                }
            }
        });
    }

    /**
     * DecimalFormat "#.##" with FLOOR rounding drops trailing zeros and truncates. For example,
     * 12.3456 becomes "12.34" and 5 becomes "5".
     */
    public static String format (Object obj) {
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(obj);
    }

    /**
     * Sends the plant id to the clickText request after the server-supplied tip has been shown;
     * the response is ignored.
     */
    private void notifyServerTipStatus(final PlantInfo data) {
        RequestTool.clickText(this, new SimpleNetDataListener<BaseResponse>() {
            @Override
            public Map onParams(Map params) {
                params.put("plantId", data.getId());
                return super.onParams(params);
            }

            @Override
            public void onSuccess(BaseResponse response) {
            }
        });
    }

    private void showPlantTips(String text) {
        // Any pending hide is removed first, so each new tip gets its full five seconds instead of
        // disappearing with an older tip's timer.
        handler.removeCallbacks(hidePlantTipsTask);
        tvPlantTips.setVisibility(View.VISIBLE);
        tvPlantTips.setText(text);
        handler.postDelayed(hidePlantTipsTask, 5 * 1000);
    }

    private void setWormsVisible(List<Worm> list) {
        // Stored in the field wormCount, which the rlQuChong click checks before starting worm
        // removal. Icons are shown for 1 to 3 worms.
        wormCount = list.size();
        if (wormCount == 1) {
            imgChong1.setVisibility(View.VISIBLE);
        } else if (wormCount == 2) {
            imgChong1.setVisibility(View.VISIBLE);
            imgChong2.setVisibility(View.VISIBLE);
        } else if (wormCount == 3) {
            imgChong1.setVisibility(View.VISIBLE);
            imgChong2.setVisibility(View.VISIBLE);
            imgChong3.setVisibility(View.VISIBLE);
        }

        // With worms present, the remove-worm button is enabled and the face icon cries; with
        // none, the button is disabled and the face is normal.
        if (wormCount > 0) {
            rlQuChong.setEnabled(true);
            imgPlantIcon.setImageResource(R.drawable.cry);
        } else {
            rlQuChong.setEnabled(false);
            imgPlantIcon.setImageResource(R.drawable.normal);

        }
    }

    private void setWormsInvisible() {
        imgChong1.setVisibility(View.INVISIBLE);
        imgChong2.setVisibility(View.INVISIBLE);
        imgChong3.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        DialogUtils.dismissLoading();

        // Cancels in-flight OkGo requests registered under this fragment as their tag, so their
        // callbacks do not update a paused screen.
        OkGo.getInstance().cancelTag(this);
    }

    int wormCount;

    /**
     * Single click dispatcher for every bound view; the shared Bundle is only filled for the cases
     * that open a page.
     */
    @OnClick({R.id.round_progress, R.id.lay_world1, R.id.lay_world2, R.id.lay_world3, R.id.imgWorld, R.id.layCangKu,
            R.id.rlGuangGuang, R.id.plantLayGongLve, R.id.rlQuChong, R.id.rlShiFei, R.id.tvQiangSeed, R.id.imgTreeAsset,
            R.id.iv_collect, R.id.iv_share, R.id.imgPlantFragment, R.id.v_plant_click})
    public void OnClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.imgTreeAsset:
                // Tapping the asset image toggles the asset id label.
                if (tvTreeAssetId.getVisibility() == View.VISIBLE) {
                    tvTreeAssetId.setVisibility(View.GONE);
                } else {
                    tvTreeAssetId.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.imgWorld:
                MobclickAgent.onEvent(getActivity(), "lvzhi_shijie");

                // Shows the city with global figures but without the seed panel.
                frameLayCity.setVisibility(View.VISIBLE);
                layPlantTree.setVisibility(View.GONE);
                setGetSeedLayInvisible();
                getGlobalTarget();
                break;
            case R.id.iv_collect:
                // 点击收取按钮
                collectPlant();
                break;
            case R.id.iv_share:
                loadUserInfo();
                break;
            case R.id.layCangKu:
                MobclickAgent.onEvent(getActivity(), "lvzhi_cangku");

                // Opens a Weex page, chosen by the script name placed under Consts.Weex_URL.
                bundle.putString(Consts.Weex_URL, "wareHouse.js");
                GoPageUtil.jumpToActivity(getActivity(), WeexActivity.class, bundle);
                break;
            case R.id.lay_world1:
                // With status INIT, the status is re-fetched with withClick true, which leads to
                // the shake-seed page; otherwise the plant layout is shown.
                if (WXApplication.status.equals("INIT")) {
                    getLastNew(true);
                } else {
                    frameGetSeed.setVisibility(View.GONE);
                    frameLayCity.setVisibility(View.GONE);
                    layPlantTree.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.plantLayGongLve:
                MobclickAgent.onEvent(getActivity(), "lvzhi_gonglue");

                bundle.putString(Consts.Weex_URL, "plantRaid.js");
                GoPageUtil.jumpToActivity(getActivity(), WeexActivity.class, bundle);
                break;
            case R.id.rlGuangGuang:
                MobclickAgent.onEvent(getActivity(), "guangguang");

                GoPageUtil.jumpToActivity(getActivity(), VisitWorldActivity.class);
                break;
            case R.id.rlQuChong:
                // Works only when worms are present: it shows the blow prompt, starts the recorder
                // and switches to the smiling face. The actual removal happens when handler
                // receives message 1.
                if (wormCount > 0) {
                    showTakeWormTips();
                    initVoiceListener();
                    imgPlantIcon.setImageResource(R.drawable.smile);
                }
                break;
            case R.id.rlShiFei:
                MobclickAgent.onEvent(getActivity(), "lvzhi_shifei");

                // The smiling face lasts until doFertilize's callback sets it back to normal; if
                // plantInfo is null no request is sent and the smile stays.
                imgPlantIcon.setImageResource(R.drawable.smile);
                doFertilize();
                break;
            case R.id.round_progress:
                MobclickAgent.onEvent(getActivity(), "yiqiqiangzhongzi");

                // Guests are sent to login, unless there is no network, in which case they only
                // get a toast.
                if (!UserUtils.isLogin()) {
                    if (!NetWorkUtil.hasInternet(getActivity())) {
                        showToastS(getString(R.string.no_net));
                    } else {
                        GoPageUtil.jumpToActivity(getContext(), LoginActivity.class);
                    }
                } else if (canGetSeed) {
                    String remainCountText = tvRemainCount.getText().toString();
                    // A literal text match detects zero seeds left. For example, remainCount 0
                    // produces "剩余种子\n0个", so the user gets a toast and no buy request is sent.
                    if (remainCountText.equals("剩余种子\n0个")) {
                        showToastS("种子已被抢完，请等待下一轮");
                    } else {
                        startGetSeed();
                    }
                }
                break;
            case R.id.tvQiangSeed:
                // Switches to the city with the seed panel and reloads both the sale and the
                // global figures.
                frameLayCity.setVisibility(View.VISIBLE);
                layPlantTree.setVisibility(View.GONE);
                setGetSeedLayVisible();
                getSaleInfo();
                getGlobalTarget();
                break;

            case R.id.v_plant_click:
                // Tapping the plant collects it once the collect icon is showing; otherwise the
                // plant bounces and greets the user by its plant name.
                if (ivCollect.getVisibility() == View.VISIBLE) {
                    collectPlant();
                } else {
                    if (plantInfo != null) {
                        doPlantAnim();
                        String tip = String.format("小主人你好，我是%s~", plantInfo.getPlantName());
                        showPlantTips(tip);
                    }
                }

                break;
        }
    }

    public void doPlantAnim() {
        // clearAnimation first, so rapid taps restart the bounce instead of stacking animations.
        rlPlantingTree.clearAnimation();

        // Vertical scale from 1.0 to 1.1, pivoted at the horizontal centre and bottom edge, so the
        // plant grows upward from its base; with a reverse repeat of one, the whole bounce lasts
        // 600 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(1);
        rlPlantingTree.startAnimation(scaleAnimation);
    }

    /**
     * Reads plantInfo.getId(). Both ways to reach this need ivCollect to be visible, and that only
     * happens after a plant has loaded.
     */
    public void collectPlant() {
        RequestTool.treeGrowUp(this, new SimpleNetDataListener<BaseResponse>() {
            @Override
            public Map onParams(Map params) {
                params.put("plantId", plantInfo.getId());
                return params;
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Switches to the grown-up layout locally, without reloading the plant.
                tvPlantTips.setVisibility(View.GONE);
                rlPlantingTree.setVisibility(View.GONE);
                ivCollect.setVisibility(View.GONE);
                layTreeGrowUp.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Passes location "company" to the shake page, then sets jumpShakeSeed so getLastNew stops
     * jumping there automatically.
     */
    private void jumpShakeSeedPage() {
        Bundle bundle = new Bundle();
        bundle.putString("location", "company");
        GoPageUtil.jumpToActivity(getActivity(), ShakeSeedAty.class, bundle);
        WXApplication.jumpShakeSeed = true;
    }

    /**
     * Builds the share link only when a plant is loaded: the seed image becomes the icon, and the
     * invite code is passed through CHexConver.str2HexStr before it goes into the query string.
     */
    private void doShare(UserInfoRsp.UserInfo userInfo) {
        if (plantInfo != null) {
            String imgUrl = plantInfo.getSeedImgUrl();

            String targetUrl = "http://download.app-share.example/shareTree/production/shareTree.html";
            String query = String.format("?platform=616e64726f6964&inviteCode=%s", CHexConver.str2HexStr(userInfo.getInviteCode()));
            targetUrl += query;

            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setIcon(imgUrl);
            shareInfo.setUrl(targetUrl);

            ShareManager.openShareBoard(getActivity(), shareInfo);
        }
    }

    /**
     * Gets the user info from the repository and shares it in the callback; nothing is shared when
     * no plant is loaded.
     */
    private void loadUserInfo() {
        UserInfoRepository.getInstance().getUserInfo(new ResultCallback<UserInfoRsp.UserInfo>() {
            @Override
            public void result(UserInfoRsp.UserInfo result) {
                doShare(result);
            }
        });
    }

    private void showTakeWormTips() {
        // Resets the five-second auto-hide on every tap, so repeated taps keep the prompt visible.
        layChuichong.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideTakeWormTipsTask);
        handler.postDelayed(hideTakeWormTipsTask, 5 * 1000);
    }

    /**
     * Hides the prompt at once; the pending hide task later finds it already gone and does
     * nothing.
     */
    private void hideTakeWormTips() {
        layChuichong.setVisibility(View.GONE);
    }

    /**
     * Fertilizes the loaded plant. On success it runs the animation, which ends by reloading the
     * plant.
     */
    private void doFertilize() {
        if (plantInfo != null) {
            RequestTool.plantFertilize(this, new NetUtils.OnGetNetDataListener<BaseResponse>() {
                @Override
                public Map onParams(Map params) {
                    params.put("plantId", plantInfo.getId());
                    return params;
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    // Both outcomes restore the normal face after the smile set in the click
                    // handler.
                    imgPlantIcon.setImageResource(R.drawable.normal);
                    showFertilizeAnim();
                }

                @Override
                public void onFail(String code, String msg) {
                    imgPlantIcon.setImageResource(R.drawable.normal);
                    showToastS(msg);
                }
            });
        }
    }

    /**
     * Spins the fertilizer overlay by -90 degrees over two seconds, then fades a "+energy" label
     * in and out over two more. isViewBinded is checked in each end callback, since the view may
     * be destroyed before the animation ends.
     */
    private void showFertilizeAnim() {
        LayAnimationShiFei.setVisibility(View.VISIBLE);
        LayAnimationShiFei.animate()
                .rotationBy(-90f)
                .setDuration(2000)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (isViewBinded()) {
                            LayAnimationShiFei.setVisibility(View.GONE);
                            // rotationBy is relative, so the rotation is reset to zero; otherwise
                            // the next run would start from -90 and end at -180.
                            LayAnimationShiFei.setRotation(0f);

                            tvGcConsume.setVisibility(View.VISIBLE);
                            tvGcConsume.setText("+" + plantInfo.getFertilizeEnergy());

                            // Alpha keyframes 0, 0.7, 1, 0.7, 0 fade the label in and back out
                            // within the two seconds.
                            ObjectAnimator animator = ObjectAnimator.ofFloat(tvGcConsume, "alpha", 0f, 0.7f, 1f, 0.7f, 0f);
                            animator.setDuration(2000).start();
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (isViewBinded()) {
                                        tvGcConsume.setVisibility(View.GONE);
                                    }
                                }
                            });

                            // Reloads the plant so the bar and labels show the added energy.
                            getPlantInfo();
                        }
                    }
                })
                .start();
    }

    /**
     * Removes one worm: the first entry of wormList. Success updates the icons at once, then
     * reloads the plant, and the reload shows the thank-you tip.
     */
    private void takeWorm() {
        RequestTool.plantTakeWorm(this, new NetUtils.OnGetNetDataListener<BaseResponse>() {
            @Override
            public Map onParams(Map params) {
                params.put("plantId", plantInfo.getId());
                // With no worms in the list, the request is sent with only the plant id.
                if (wormList != null && wormList.size() > 0) {
                    deletedWorm = wormList.get(0);
                    params.put("wormId", deletedWorm.getWormId());
                }
                return params;
            }

            @Override
            public void onSuccess(BaseResponse response) {
                imgPlantIcon.setImageResource(R.drawable.normal);
                // Removal is by reference to the object chosen in onParams, so the list drops the
                // same worm the server was told about.
                wormList.remove(deletedWorm);
                setWormsInvisible();
                setWormsVisible(wormList);
                showTakeWormSuccessTips = true;
                // The reload replaces wormList with the server's copy, and it runs after
                // showTakeWormSuccessTips is set so it shows the thank-you tip.
                getPlantInfo();
                hideTakeWormTips();
            }

            @Override
            public void onFail(String code, String msg) {
                imgPlantIcon.setImageResource(R.drawable.normal);
                showToastS(msg);
            }
        });
    }

    private void startCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for resetSeconds × 1000 ms with one tick per second; each tick floors the remaining
        // milliseconds to whole seconds, so 89,500 ms shows as 89.
        countDownTimer = new CountDownTimer(resetSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resetSeconds = (int) (millisUntilFinished / 1000);
                if (tvRestTime != null) {
                    tvRestTime.setText("" + DateUtil.convertTime(resetSeconds));
                }
            }

            @Override
            public void onFinish() {
                // When time runs out, the ring is marked unavailable, buying is blocked, and the
                // upcoming rounds are fetched in place of the countdown.
                tvRestTime.setText("" + DateUtil.convertTime(0));
                roundSpeedProgressView.mSeedAvaliable = 1;
                roundSpeedProgressView.invalidate();
                canGetSeed = false;
                getRemainSaleInfo();
            }
        };
        countDownTimer.start();
    }

    /**
     * Hides the seed panel, makes it non-clickable and shows the city centre; setGetSeedLayVisible
     * is the inverse and uses INVISIBLE, so the hidden views keep their layout space.
     */
    private void setGetSeedLayInvisible() {
        imgHands.setVisibility(View.VISIBLE);
        frameGetSeed.setVisibility(View.GONE);
        frameGetSeed.setClickable(false);

        layCityC.setVisibility(View.VISIBLE);
    }

    private void setGetSeedLayVisible() {
        imgHands.setVisibility(View.INVISIBLE);
        frameGetSeed.setVisibility(View.VISIBLE);
        frameGetSeed.setClickable(true);

        layCityC.setVisibility(View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if (isResumed() && !StringUtils.isEmpty(message)) {
            if ("exit_login".equals(message)) {
                getLastNew(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabReselect(TabReselectEvent event) {
        if (isResumed() && "plant".equals(event.tab)) {
            getLastNew(false);
        }
    }

    /**
     * Loads one page of 20 feed items. For example, a refresh sets currPage to 0 and requests page
     * 1; on a non-empty result currPage becomes 1, and the next load-more asks for page 2.
     */
    private void whatIDo(final boolean isLoadMore) {
        if (plantInfo != null) {
            if (!isLoadMore) {
                currPage = 0;
            }
            RequestTool.plantWhatIDO(this, new NetUtils.OnGetNetDataListener<WhatIDoResponse>() {
                @Override
                public Map onParams(Map params) {
                    params.put("plantId", plantInfo.getId());
                    params.put("page", currPage + 1);
                    params.put("size", 20);
                    return params;
                }

                @Override
                public void onSuccess(WhatIDoResponse response) {
                    WhatIDoResponse.Data data = response.getData();
                    List<WhatIDoResponse.Row> rows = data.getRows();

                    // The size is taken before the refresh clears the list, so the end-marker
                    // check below can compare against it.
                    int prevSize = whatList.size();
                    if (!isLoadMore) {
                        // 刷新
                        whatList.clear();
                        // The adapter is told about the clear straight away, since its backing
                        // list has just shrunk.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }

                    if (rows != null && rows.size() > 0) {
                        // 与上一条的日期比较
                        String lastDate = "";

                        // Starting from the last existing item's date means a page that continues
                        // the same day adds no duplicate header. For example, if the last item is
                        // dated X and the next page starts with X, its first row gets no header.
                        if (whatList.size() > 0) {
                            lastDate = whatList.get(whatList.size() - 1).getMonth();
                        }

                        // Each row holds a nested list of items, and they are flattened into
                        // whatList in order.
                        for (WhatIDoResponse.Row row : rows) {
                            List<WhatIDoResponse.What> what = row.getData();
                            for (WhatIDoResponse.What w : what) {
                                String month = w.getMonth();
                                // header与上面不同才显示
                                w.setWithHeader(!lastDate.equals(month));
                                whatList.add(w);
                                lastDate = month;
                            }
                        }

                        currPage += 1;
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else if (isLoadMore && whatList.size() > 0) {
                        // 已到底部
                        tvDixian.setVisibility(View.VISIBLE);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                nsv.fullScroll(NestedScrollView.FOCUS_DOWN);
                            }
                        });
                    }

                    if (isLoadMore) {
                        isLoading = false;
                    } else {
                        // A refresh that returns fewer items than before hides the end marker. For
                        // example, going from 45 items to 20 hides it, while an equal or larger
                        // count leaves it as it was.
                        if (whatList.size() < prevSize) {
                            tvDixian.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    // On failure, a load-more clears isLoading so scrolling can retry it, and the
                    // message is shown as a toast.
                    if (isLoadMore) {
                        isLoading = false;
                    }

                    showToastS(msg);
                }
            });
        }
    }

    /**
     * Requests the first five daily-log rows and builds a new grid adapter each time, sending grid
     * taps to onItemClick.
     */
    private void doReqDailySimple() {
        if (plantInfo != null) {
            RequestTool.plantDailySimple(this, new NetUtils.OnGetNetDataListener<DaySimple>() {
                @Override
                public Map onParams(Map params) {
                    params.put("plantId", plantInfo.getId());
                    params.put("page", 1);
                    params.put("size", 5);
                    return params;
                }

                @Override
                public void onSuccess(DaySimple response) {
                    daySimpleRows = response.getData().getRows();
                    if (daySimpleRows != null) {
                        gridViewAdapter = new GridViewLogAdapter(getActivity(), daySimpleRows);
                        gvGrowUp.setAdapter(gridViewAdapter);
                        gvGrowUp.setOnItemClickListener(PlantFragment.this);
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    showToastS(msg);
                }
            });
        }
    }

    /**
     * Writes the same temperature and carbon total to both the city labels and the world labels,
     * along with the current carbon figure.
     */
    private void getGlobalTarget() {
        RequestTool.getGlobalTarget(this, new NetUtils.OnGetNetDataListener<GlobalTargetRsp>() {
            @Override
            public Map onParams(Map params) {
                return params;
            }

            @Override
            public void onSuccess(GlobalTargetRsp response) {
                GlobalTargetRsp.Rsp data = response.getData();
                tvTemperature.setText(data.getTemperature());
                tvCarbonTotal.setText(data.getCarbonTotal());
                tvCurrentCarbon.setText(data.getCurrentCarbon());

                tvTotalCarbonWorld.setText(data.getCarbonTotal());
                tvTemperatureWorld.setText(data.getTemperature());
            }

            @Override
            public void onFail(String code, String msg) {
                showToastS(msg);
            }
        });
    }

    /**
     * Loads the open round and re-enables buying. The ring angle is 360 − remaining/sum × 360; for
     * example, 50 of 200 left gives 360 − 90 = 270 degrees.
     */
    private void getSaleInfo() {
        RequestTool.getSaleInfo(this, new NetUtils.OnGetNetDataListener<GetSaleInfoRsp>() {
            @Override
            public Map onParams(Map params) {
                return params;
            }

            @Override
            public void onSuccess(GetSaleInfoRsp response) {
                GetSaleInfoRsp.Rsp data = response.getData();
                canGetSeed = true;
                int sumCount = data.getSumCount();
                int remainCount = data.getRemainCount();
                saleId = data.getSaleId();
                tvStrEndTime.setText("本轮剩余时间");
                tvStrZhongzi.setText("本轮种子总数");
                tvSumCount.setText(sumCount + "个");
                tvRemainCount.setVisibility(View.VISIBLE);
                tvRemainCount.setText("剩余种子\n" + remainCount + "个");
                float du = 360 - (Float.valueOf(remainCount) / Float.valueOf(sumCount)) * 360;
                roundSpeedProgressView.mSeedAvaliable = 0;
                roundSpeedProgressView.setGudu(du);
                roundSpeedProgressView.invalidate();

                // One second is added to the server value, so a round with 59 seconds left starts
                // the countdown at 60.
                resetSeconds = data.getRemainSeconds().intValue() + 1;
                tvRestTime.setText("" + DateUtil.convertTime(resetSeconds));
                // Only the countdown label is used while a round is open, so the first and third
                // start-time labels are hidden.
                tvFirstTime.setVisibility(View.INVISIBLE);
                tvThirdTime.setVisibility(View.INVISIBLE);
                startCountDownTimer();
            }

            @Override
            public void onFail(String code, String msg) {
                // NO_AVAILABLE means no round is open, so the panel switches to showing upcoming
                // start times.
                if ("NO_AVAILABLE".equals(code)) {
                    setGetSeedNotAvailable();
                    getRemainSaleInfo();
                } else {
                    showToastS(msg);
                }
            }
        });
    }

    /**
     * Buys a seed in round saleId. Success sets the shared status to INIT with shakeCount 0 and
     * hides the seed panel; with shakeCount 0, the automatic jump to the shake page waits until
     * the server reports a count.
     */
    private void startGetSeed() {
        RequestTool.seedBuy(this, new NetUtils.OnGetNetDataListener<BaseResponse>() {
            @Override
            public Map onParams(Map params) {
                params.put("saleId", saleId);
                return params;
            }

            @Override
            public void onSuccess(BaseResponse response) {
                WXApplication.status = "INIT";
                WXApplication.shakeCount = 0;
                WXApplication.frameSeedVisible = false;
                setGetSeedLayInvisible();
            }

            @Override
            public void onFail(String code, String msg) {
                // These three codes all mean the round can no longer be bought from, so the panel
                // switches to upcoming rounds instead of showing a toast.
                if ("NO_AVAILABLE".equals(code) || "SOLD_OUT".equals(code) || "OUT_OF_DATE".equals(code)) {
                    setGetSeedNotAvailable();
                    getRemainSaleInfo();
                } else {
                    showToastS(msg);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 5:
                MobclickAgent.onEvent(getActivity(), "chengzhangrizhi_gengduo");

                //跳weex查看更多
                Bundle bundle = new Bundle();
                bundle.putString(Consts.Weex_URL, "growthLog.js");
                GoPageUtil.jumpToActivity(getActivity(), WeexActivity.class, bundle);
                break;
            default:
                MobclickAgent.onEvent(getActivity(), "chengzhangrizhi_touxiang");

                //头像
                DaySimple.Rsp1 row = daySimpleRows.get(position);
                if (row.isMasterDo()) {
                    getPlantInfo();
                } else {
                    goPlantTree(row.getUserId());
                }
        }

    }

    /**
     * Opens another user's plant page, passing the user id under "userId".
     */
    private void goPlantTree(int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        GoPageUtil.jumpToActivity(getActivity(), PlantingTreeAty.class, bundle);
    }

    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        handler.removeCallbacksAndMessages(null);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getLastNew(false);
            getPlantMapInfo();

        }
    }

}
