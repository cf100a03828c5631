/*
 * Drives a screen where up to eight energy bubbles float in the first eight children of flBubbles,
 * and the ninth child acts as a status bubble. update picks the mode: when logged in it loads the
 * balances and the bubble list, otherwise it shows only the status bubble. Tapping a bubble sends
 * its id to the server and flies the view toward tvLvxin. A successful collection credits lvxin
 * locally and refills a free slot from restBubbleInfos, and an empty showBubbleInfos triggers a
 * reload. The login screen is opened with request code 1, and both its result and the "exit_login"
 * bus event rerun update.
 */
package com.gartelor.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.model.BaseResponse;
import com.gartelor.android.model.GetBubbleErrorMessageRsp;
import com.gartelor.android.model.GetBubbleRsp;
import com.gartelor.android.model.ResultCallback;
import com.gartelor.android.model.UserInfoRepository;
import com.gartelor.android.model.UserInfoRsp;
import com.gartelor.android.net.NetUtils;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.util.Consts;
import com.gartelor.android.util.GoPageUtil;
import com.gartelor.android.util.UserUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeedGreenActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * Shows the lvxin balance to four decimals and is the point on screen that collected bubbles
     * fly to.
     */
    @BindView(R.id.tv_lvxin)
    TextView tvLvxin;
    @BindView(R.id.tv_yelvsu)
    TextView tvYelvsu;

    @BindView(R.id.fl_bubbles)
    FrameLayout flBubbles;

    /**
     * Bubbles currently bound to views, in slot order. Entries are removed as they are collected
     * or their collection fails.
     */
    private List<GetBubbleRsp.BubbleInfo> showBubbleInfos = new ArrayList<>();
    /**
     * Bubbles past the eighth, in server order; each successful collection moves at most one of
     * them into a free slot.
     */
    private List<GetBubbleRsp.BubbleInfo> restBubbleInfos = new ArrayList<>();

    /**
     * Last known balance, null until user info first arrives; kept as BigDecimal so bubble
     * energies add exactly.
     */
    private BigDecimal lvxin;

    @Override
    protected void init() {
        // Paired with the unregister in onDestroy; needed for onEvent to receive the "exit_login"
        // string.
        EventBus.getDefault().register(this);
        int childCount = flBubbles.getChildCount();
        // Every child, status bubble included, routes taps to onClick, which reads the view's tag
        // to tell a bubble from the status slot.
        for (int i = 0; i < childCount; i++) {
            flBubbles.getChildAt(i).setOnClickListener(this);
        }
        update();
    }

    private void update() {
        if (UserUtils.isLogin()) {
            getLvxinAndYelvsu();
            getEnergyBubble();
        } else {
            // Logged out: the eight bubble slots are hidden and their ids dropped, so a stale tag
            // cannot be collected later.
            for (int i = 0; i < 8; i++) {
                View v = flBubbles.getChildAt(i);
                v.clearAnimation();
                v.setVisibility(View.GONE);
                v.setTag(null);
            }
            // The ninth child must exist and be a TextView; here it becomes the tap target that
            // leads to login through onClick.
            TextView child = (TextView) flBubbles.getChildAt(8);
            child.setVisibility(View.VISIBLE);
            child.setText("领取");
            doAnimation(child, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String object) {
        // Any other string posted on the bus is ignored.
        if ("exit_login".equals(object)) {
            update();
        }
    }

    private void getLvxinAndYelvsu() {
        UserInfoRepository.getInstance().fetchUserInfo(new ResultCallback<UserInfoRsp.UserInfo>() {
            @Override
            public void result(UserInfoRsp.UserInfo result) {
                updateLvxinAndYelvsu(result);
            }
        });
    }

    private void updateLvxinAndYelvsu(UserInfoRsp.UserInfo userInfo) {
        // Replaces any locally credited total with the server's figure, e.g. 12.5 shows as
        // "绿信：12.5000".
        lvxin = userInfo.getEnergy();
        tvLvxin.setText(String.format("绿信：%.4f", lvxin.doubleValue()));
        tvYelvsu.setText("叶绿素：" + userInfo.getPower());
    }

    /**
     * 获取可用的能量泡
     */
    private void getEnergyBubble() {
        RequestTool.getEnergyBubble(this, new NetUtils.OnGetNetDataListener<GetBubbleRsp>() {
            @Override
            public Map onParams(Map map) {
                return map;
            }

            @Override
            public void onSuccess(GetBubbleRsp data) {
                List<GetBubbleRsp.BubbleInfo> bubbleInfos = data.getData();
                if (bubbleInfos != null && !bubbleInfos.isEmpty()) {
                    // Each successful fetch rebuilds both lists; e.g. with 11 bubbles slots 0–7
                    // get the first eight and restBubbleInfos the last three, while with 5 only
                    // slots 0–4 are filled.
                    int limit = Math.min(bubbleInfos.size(), 8);
                    showBubbleInfos.clear();
                    showBubbleInfos.addAll(bubbleInfos.subList(0, limit));
                    restBubbleInfos.clear();
                    if (bubbleInfos.size() > 8) {
                        restBubbleInfos.addAll(bubbleInfos.subList(8, bubbleInfos.size()));
                    }
                    int i = 0;
                    for (; i < limit; i++) {
                        GetBubbleRsp.BubbleInfo bubbleInfo = showBubbleInfos.get(i);
                        TextView tv = (TextView) flBubbles.getChildAt(i);
                        // The tag carries the bubble id as a Long; onClick casts it back and
                        // treats a null tag as a non-bubble.
                        tv.setTag(bubbleInfo.getBubbleId());
                        tv.setText(String.valueOf(bubbleInfo.getBubbleEnergy()));
                        // Staggers the bobbing by 30 ms per slot, so slot 7 starts 210 ms after
                        // slot 0. It clears a flight still running in the slot first, whose end
                        // hides the slot, so the slot is shown after it.
                        doAnimation(tv, i * 30);
                        tv.setVisibility(View.VISIBLE);
                    }
                    // Hides unused slots up to and including the ninth, so the status bubble is
                    // hidden whenever bubbles exist; with 5 bubbles this covers slots 5–8.
                    for (i = limit; i < 9; i++) {
                        View child = flBubbles.getChildAt(i);
                        child.setVisibility(View.GONE);
                        child.clearAnimation();
                    }
                } else {
                    // With an empty or missing list only the status bubble is set to "生长中"; slots
                    // 0–7 are not touched here.
                    TextView child = (TextView) flBubbles.getChildAt(8);
                    child.setVisibility(View.VISIBLE);
                    child.setText("生长中");
                    doAnimation(child, 0);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // A failed fetch leaves every slot and both lists as they were.
                showToastS(msg);
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_speed_green;
    }

    /**
     * Each entry logs an analytics event and opens a Weex page named under Consts.Weex_URL; the
     * three guarded by checkLoginState skip both the event and the page when login is needed.
     */
    @OnClick({R.id.btn_chanyuan, R.id.ll_yelvsu, R.id.btn_gonglue, R.id.ll_lvxin,R.id.ll_get_yelvsu})
    public void onViewClicked(View view) {

        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.btn_chanyuan:
                MobclickAgent.onEvent(this, "jiasulvxin_chanyuan");
                bundle.putString(Consts.Weex_URL, "greenSource.js");
                GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);
                break;
            case R.id.ll_yelvsu:
                if (!checkLoginState()) {
                    MobclickAgent.onEvent(this, "jiasulvxin_yelvsu");
                    bundle.putString(Consts.Weex_URL, "chloroDetails.js");
                    GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);
                }
                break;
            case R.id.btn_gonglue:
                MobclickAgent.onEvent(this, "jiasulvxin_gonglue");
                bundle.putString(Consts.Weex_URL, "speedUpRaider.js");
                GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);
                break;
            case R.id.ll_lvxin:
                if (!checkLoginState()) {
                    MobclickAgent.onEvent(this, "jiasulvxin_lvxin");
                    bundle.putString(Consts.Weex_URL, "greenDetails.js");
                    GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);
                }
                break;
            case R.id.ll_get_yelvsu:
                if (!checkLoginState()) {
                    MobclickAgent.onEvent(this, "jiasulvxin_huoquyelvsu");
                    bundle.putString(Consts.Weex_URL, "chlorophyllCenter.js");
                    GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Returns true when the user is not logged in, after starting LoginActivity for result with
     * request code 1 and "back" set; callers go on only on false.
     */
    public boolean checkLoginState() {
        boolean needLogin = false;
        if (!UserUtils.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("back", true);
            GoPageUtil.jumpToActivity(this, LoginActivity.class, bundle, 1);
            needLogin = true;
        }
        return needLogin;
    }

    @Override
    public void onClick(final View v) {
        // A logged-out tap on any slot goes to login instead.
        if (checkLoginState()) return;
        if (v.getTag() != null) {
            final Long id = (Long) v.getTag();
            clickEnergyBubble(id);
            // Clearing the tag and disabling the view stop a second tap from sending the id again,
            // and keep handleClickBubbleSuccess from refilling this slot until the flight ends.
            v.setTag(null);
            v.setEnabled(false);
            // Offset from bubble to tvLvxin in screen pixels, e.g. a bubble at (500, 900) and the
            // label at (100, 200) give a move of (-400, -700).
            int[] end = new int[2];
            tvLvxin.getLocationOnScreen(end);
            int[] start = new int[2];
            v.getLocationOnScreen(start);

            TranslateAnimation translate = new TranslateAnimation(0, end[0] - start[0]
                    , 0, end[1] - start[1]);
            // Holds the bubble at the label once the 2000 ms flight is over, until the end
            // callback hides it.
            translate.setFillAfter(true);
            translate.setDuration(2000);
            translate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Re-enabling after hiding makes the slot, whose tag is already null, eligible
                    // for a refill.
                    v.setVisibility(View.GONE);
                    v.setEnabled(true);
                    v.clearAnimation();
                    v.invalidate();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            v.startAnimation(translate);
        } else {
            // A null tag marks the status bubble, so tapping it fetches the list again.
            getEnergyBubble();
        }
    }

    private void doAnimation(View view, long delay) {
        // Replaces any animation already on the view, so a repeat call restarts the bobbing rather
        // than stacking it.
        view.clearAnimation();
        // Moves from 5% of the view's own height above its spot to 5% below, 1000 ms each way,
        // reversing forever after the start delay.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.05f,
                Animation.RELATIVE_TO_SELF, 0.05f);
        animation.setStartOffset(delay);
        animation.setDuration(1000);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }

    /**
     * On success the energy is credited locally. On failure a toast is shown and, since the bubble
     * view has already been sent off, the bubble leaves the shown list; once none are left the
     * list is fetched again.
     */
    private void clickEnergyBubble(final Long id) {
        // The id goes with the request as its last argument; on success the response body is not
        // inspected.
        RequestTool.clickEnergyBubble(this, new NetUtils.OnGetNetDataListener<BaseResponse>() {
            @Override
            public Map onParams(Map params) {
                return params;
            }

            @Override
            public void onSuccess(BaseResponse data) {
                handleClickBubbleSuccess(id);
            }

            @Override
            public void onFail(String code, String msg) {
                showToastS(msg);
                removeShownBubble(id);
                if (showBubbleInfos.isEmpty()) {
                    getEnergyBubble();
                }
            }
        }, id);
    }

    /**
     * Shows a server-supplied error text when one is present; an absent or empty text is handled
     * as a successful collection of id.
     */
    private void getBubbleErrorMessage(final Long id) {
        RequestTool.getBubbleErrorMessage(this, new NetUtils.OnGetNetDataListener<GetBubbleErrorMessageRsp>() {
            @Override
            public Map onParams(Map params) {
                return params;
            }

            @Override
            public void onSuccess(GetBubbleErrorMessageRsp data) {
                GetBubbleErrorMessageRsp.BubbleErrorMessage errorMessage = data.getData();
                if (errorMessage != null && !TextUtils.isEmpty(errorMessage.getErrorMessage())) {
                    showToastS(errorMessage.getErrorMessage());
                } else {
                    handleClickBubbleSuccess(id);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                showToastS(msg);
            }
        });
    }

    /**
     * A null result means id was no longer shown, e.g. a failure already removed it, and then
     * nothing is credited or refilled.
     */
    public void handleClickBubbleSuccess(Long id) {
        GetBubbleRsp.BubbleInfo clickBubbleInfo = removeShownBubble(id);
        if (clickBubbleInfo != null) {
            BigDecimal bubbleEnergy = clickBubbleInfo.getBubbleEnergy();
            if (lvxin != null) {
                // Adds locally rather than refetching, e.g. 12.5 plus a 0.3 bubble shows
                // "绿信：12.8000"; if no balance has loaded yet the full user info is fetched
                // instead.
                lvxin = lvxin.add(bubbleEnergy);
                tvLvxin.setText(String.format("绿信：%.4f", lvxin.doubleValue()));
            } else {
                getLvxinAndYelvsu();
            }

            if (!restBubbleInfos.isEmpty()) { //在显示区域补充新的能量泡
                // Refills only the first slot that has a null tag and is enabled; a slot still in
                // flight is disabled and skipped, and if none qualifies the queue stays as it is
                // until a later success.
                for (int i = 0; i < 8; i++) {
                    View v = flBubbles.getChildAt(i);
                    Object tag = v.getTag();
                    if (tag == null && v.isEnabled()) {
                        GetBubbleRsp.BubbleInfo bubbleInfo = restBubbleInfos.remove(0);
                        showBubbleInfos.add(bubbleInfo);
                        TextView tv = ((TextView) v);
                        tv.setTag(bubbleInfo.getBubbleId());
                        tv.setText(String.valueOf(bubbleInfo.getBubbleEnergy()));
                        tv.setVisibility(View.VISIBLE);
                        doAnimation(tv, 0);
                        break;
                    }
                }
            }
            // With nothing left on screen the list is fetched again.
            if (showBubbleInfos.isEmpty()) {
                getEnergyBubble();
            }
        }
    }

    /**
     * Takes the bubble with this id out of showBubbleInfos and returns it; null when none is shown.
     */
    private GetBubbleRsp.BubbleInfo removeShownBubble(Long id) {
        // Returning right after the remove keeps the for-each iterator from advancing over the
        // changed list; ids are compared with equals because they are boxed Longs.
        for (GetBubbleRsp.BubbleInfo bubbleInfo : showBubbleInfos) {
            if (bubbleInfo.getBubbleId().equals(id)) {
                showBubbleInfos.remove(bubbleInfo);
                return bubbleInfo;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the login started by checkLoginState; rerunning update draws bubbles
        // or the status prompt for the new state.
        if (requestCode == 1) {
            update();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus delivery to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
