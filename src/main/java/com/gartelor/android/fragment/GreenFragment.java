/*
 * Shows the user's token balance and carbon-reduction totals, and routes taps to web pages,
 * walking, speed-up and login screens. initData is the single refresh path: it runs on every
 * resume, whenever the fragment is shown again, and when an EventBus message reports a successful
 * step upload. Logged-out users get placeholder values and no requests are made. Logged-in users
 * trigger two independent network calls whose callbacks fill the four bound text views. Navigation
 * taps first require connectivity and, for some targets, a login.
 */
package com.gartelor.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartelor.android.GreenWalkingActivity;
import com.gartelor.android.LoginActivity;
import com.gartelor.android.R;
import com.gartelor.android.SpeedGreenActivity;
import com.gartelor.android.WeexActivity;
import com.gartelor.android.base.BaseFragment;
import com.gartelor.android.model.EnergyBalance;
import com.gartelor.android.model.WalkCarbonReductionRsp;
import com.gartelor.android.net.NetUtils;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.util.Consts;
import com.gartelor.android.util.GoPageUtil;
import com.gartelor.android.util.NetWorkUtil;
import com.gartelor.android.util.UserUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绿行
 */

public class GreenFragment extends BaseFragment {
    @BindView(R.id.tvTotalC)
    TextView tvTotalC;
    @BindView(R.id.tvLvXinValue)
    TextView tvLvXinValue;
    @BindView(R.id.tvTanJianPai)
    TextView tvTanJianPai;
    @BindView(R.id.tvWalkCoast)
    TextView tvWalkCoast;

    @Override
    public int layoutId() {
        return R.layout.fragment_green;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription outlives view
        // recreation; the two calls must stay paired or EventBus keeps holding this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
    }

    private void initData() {
        // An empty stored token takes the logged-out branch: zero values and a smaller 20sp label
        // instead of network requests.
        if (UserUtils.getUserToken().equals("")) {
            tvLvXinValue.setText("登录查看");
            tvLvXinValue.setTextSize(20);
            tvTotalC.setText("累计碳减排 : "+"0kg");
            tvTanJianPai.setText("累计碳减排:"+"0kg");
            tvWalkCoast.setText("0g");
        } else {
            //网络请求 ：获取绿信余额、累计碳减排
            RequestTool.getEnergyBalance(this, new NetUtils.OnGetNetDataListener<EnergyBalance>() {
                @Override
                public Map onParams(Map map) {
                    return map;
                }

                @Override
                public void onSuccess(EnergyBalance response) {
                    EnergyBalance.Rsp value = response.getData();
                    tvLvXinValue.setText(value.getEnergyBalanceStr());
                    // Text size goes back to 30 because the logged-out branch may have shrunk this
                    // view earlier.
                    tvLvXinValue.setTextSize(30);
                    tvTotalC.setText(String.format("累计碳减排 : %skg", value.getCarbonReductionTotalStr()));
                }

                @Override
                public void onFail(String errorNo, String errorMsg) {
                    showToastS(errorMsg);
                }
            });
            //走路累计碳减排及今日碳减排
            RequestTool.getWalkCarbonReduction(this, new NetUtils.OnGetNetDataListener<WalkCarbonReductionRsp>() {
                @Override
                public Map onParams(Map map) {
                    return map;
                }

                @Override
                public void onSuccess(WalkCarbonReductionRsp response) {
                    WalkCarbonReductionRsp.Rsp value = response.getData();
                    tvTanJianPai.setText(String.format("累计碳减排:%skg", value.getWalkCarbonReductionTotalStr()));
                    tvWalkCoast.setText(String.format("%sg", value.getWalkCarbonReductionTodayStr()));
                }

                @Override
                public void onFail(String errorNo, String errorMsg) {

                }
            });
        }
    }


    @OnClick({R.id.tvWhatGEl, R.id.iv_gonglue,R.id.rl_green_walking,R.id.ll_gc_balance,R.id.iv_invite,
              R.id.ivGreenPaiHang,R.id.fl_get_lvxin})
    public void OnClick(View v) {
        // A fresh bundle per tap; only the web-page targets fill Consts.Weex_URL with the script
        // name to open.
        Bundle bundle = new Bundle();
        // Every target checks connectivity first; walking, balance detail and invite also require
        // a login, which is only checked when online because && short-circuits.
        switch (v.getId()) {
            case R.id.tvWhatGEl://绿信介绍
                if (!checkNetwork()) {
                    bundle.putString(Consts.Weex_URL, "greenTokenIntroduce.js");
                    GoPageUtil.jumpToActivity(getActivity(), WeexActivity.class, bundle);
                }
                break;
            case R.id.iv_gonglue://攻略
                if (!checkNetwork()) {
                    MobclickAgent.onEvent(getActivity(),"lvxinshouye_gonglue");
                    bundle.putString(Consts.Weex_URL, "speedUpRaider.js");
                    GoPageUtil.jumpToActivity(getActivity(), WeexActivity.class, bundle);
                }
                break;
            case R.id.rl_green_walking://绿行出行
                if (!checkNetwork() && !checkLoginState()) {
                    MobclickAgent.onEvent(getActivity(),"lvxinshouye_lvsechuxing");
                    GoPageUtil.jumpToActivity(getActivity(), GreenWalkingActivity.class);

                }
                break;
            case R.id.ll_gc_balance://绿行链余额
                if (!checkNetwork() && !checkLoginState()) {
                    //详情页
                    MobclickAgent.onEvent(getActivity(),"lvxinshouye_lvxinyue");
                    bundle.putString(Consts.Weex_URL, "greenDetails.js");
                    GoPageUtil.jumpToActivity(getActivity(), WeexActivity.class, bundle);
                }
                break;
            case R.id.iv_invite://邀请
                if (!checkNetwork() && !checkLoginState()) {
                    MobclickAgent.onEvent(getActivity(),"lvxinshouye_yaoqing");
                    bundle.putString(Consts.Weex_URL, "invite.js");
                    GoPageUtil.jumpToActivity(getActivity(), WeexActivity.class, bundle);
                }
                break;
            case R.id.ivGreenPaiHang://排行榜入口
                if (!checkNetwork()) {
                    MobclickAgent.onEvent(getActivity(),"lvxinshouye_paihangbang");
                    bundle.putString(Consts.Weex_URL, "greenTotalSort.js");
                    GoPageUtil.jumpToActivity(getActivity(), WeexActivity.class, bundle);
                }
                break;
            case R.id.fl_get_lvxin:
                if (!checkNetwork()){
                    MobclickAgent.onEvent(getActivity(),"lvxinshouye_jiasulvxin");
                    GoPageUtil.jumpToActivity(getActivity(),SpeedGreenActivity.class);
                }
                break;
        }
    }

    /**
     * Returns true when there is no connection, after showing a toast, so callers proceed only on
     * false.
     */
    public boolean checkNetwork() {
        if (!NetWorkUtil.hasInternet(getActivity())) {
            showToastS(getString(R.string.no_net));
            return true;
        }
        return false;
    }

    /**
     * Returns true when the user is not logged in, after already opening the login screen; false
     * means the caller may continue.
     */
    public boolean checkLoginState() {
        if (!UserUtils.isLogin()) {
            GoPageUtil.jumpToActivity(getActivity(), LoginActivity.class);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is refetched on every resume, so values stay current after returning from other
        // screens.
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments toggled with hide/show do not get onResume, so this refreshes when the
        // fragment becomes visible again.
        if (!hidden) {
            initData();
        }
    }

    //运动数据上传成功后刷新绿信金额
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepsUpload(String msgContent) {
        // Ignored unless resumed; a fragment that is not resumed refreshes anyway in its next
        // onResume.
        if (isResumed()){
            if ("steps_upload_success".equals(msgContent)) {
                initData();
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
