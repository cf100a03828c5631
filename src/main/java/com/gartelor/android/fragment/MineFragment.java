/*
 * Profile screen that switches between a logged-in view and a logged-out view. The logged-in view
 * has the wallet address, token value and on-chain balance; the logged-out view has a login prompt
 * and an embedded web page. updateStatus picks the layout on every resume and on a logout event.
 * loadUserInfo then feeds updateUserInfo, which picks the displayed wallet and starts updateGEL to
 * query the chain on a worker thread and post the result back through the shared Handler. The
 * WebView is configured once per view lifecycle, tracked by webViewInitialized, and torn down in
 * onDestroyView, which also drops pending Handler posts.
 */
package com.gartelor.android.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gartelor.android.AddressErWeiMaAty;
import com.gartelor.android.CreateSuperWallet;
import com.gartelor.android.InsertWalletActivity;
import com.gartelor.android.LoginActivity;
import com.gartelor.android.ManageWalletAty;
import com.gartelor.android.ModifyUserInfoActivity;
import com.gartelor.android.R;
import com.gartelor.android.SettingActivity;
import com.gartelor.android.WeexActivity;
import com.gartelor.android.base.BaseFragment;
import com.gartelor.android.customview.CircleImageView;
import com.gartelor.android.ethwallet.Web3Connection;
import com.gartelor.android.model.ResultCallback;
import com.gartelor.android.model.UserInfoRepository;
import com.gartelor.android.model.UserInfoRsp;
import com.gartelor.android.model.WalletBeanInfo;
import com.gartelor.android.net.ContextTag;
import com.gartelor.android.util.Consts;
import com.gartelor.android.util.GoPageUtil;
import com.gartelor.android.util.NetWorkUtil;
import com.gartelor.android.util.StringUtils;
import com.gartelor.android.util.UserUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements ContextTag{
    @BindView(R.id.iv_head)
    CircleImageView circleImageView;
    @BindView(R.id.userNickName)
    TextView tvNickName;
    @BindView(R.id.energy_block)
    TextView tvEnergyBlock;
    @BindView(R.id.tvCurrentWalletAddr)
    TextView currentWalletAddr;//当前钱包地址
    @BindView(R.id.lvxinzhi)
    TextView tvLinXinZhi;
    @BindView(R.id.layManageWallet)
    LinearLayout layWalletAddr;//钱包地址
    @BindView(R.id.layAssetInfo)
    LinearLayout layAsset;//绿信和数字资产layout
    @BindView(R.id.layinfo)
    LinearLayout layinfo;
    @BindView(R.id.webviewAsset)
    WebView mWebView;
    /**
     * Reused by several click cases; each assigns a fresh Bundle before use.
     */
    private Bundle bundle;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment; updateGEL
     * relies on that being the main thread so it can touch views.
     */
    private Handler handler = new Handler();
    /**
     * Guards initWebView so settings are applied once per view; reset in onDestroyView because the
     * next view has a new WebView.
     */
    private boolean webViewInitialized;

    @Override
    public int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Layout and data are re-evaluated on each resume, so logging in or out on another screen
        // shows up when returning here.
        updateStatus();
        mWebView.onResume();
    }

    public void updateStatus() {
        // Logged in: show assets and wallet, hide the info panel and fetch the profile. Logged
        // out: reset name and avatar to defaults and load the web page, configuring the WebView
        // only the first time.
        if (UserUtils.isLogin()) {
            layAsset.setVisibility(View.VISIBLE);
            layWalletAddr.setVisibility(View.VISIBLE);
            layinfo.setVisibility(View.GONE);
            loadUserInfo();
        } else {
            layAsset.setVisibility(View.GONE);
            layWalletAddr.setVisibility(View.GONE);
            layinfo.setVisibility(View.VISIBLE);
            tvNickName.setText("点击登录");
            circleImageView.setImageResource(R.drawable.myhead);
            //load web
            if (!webViewInitialized) {
                initWebView();
                webViewInitialized = true;
            }
            // The page is reloaded on every logged-out refresh, not only after first
            // initialization.
            mWebView.loadUrl("https://numberassets.example/");
        }
    }

    protected void initWebView() {
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Caching is off, so every load fetches fresh content; DOM storage below lets page scripts
        // use web storage.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //关闭webview中缓存
        // 设置js可以直接打开窗口，如window.open()
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from API 21, so older devices keep the platform
            // default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Overview mode plus a wide viewport fit the page to the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webViewInitialized = true;
    }

    private void loadUserInfo() {
        // Fetches the profile through the UserInfoRepository singleton and hands the result to
        // updateUserInfo.
        UserInfoRepository
                .getInstance()
                .fetchUserInfo(new ResultCallback<UserInfoRsp.UserInfo>() {
                    @Override
                    public void result(final UserInfoRsp.UserInfo result) {
                        updateUserInfo(result);
                    }
                });
    }

    private void updateGEL(final String address){
        // Placeholder text is set before the worker thread starts, so the view does not keep an
        // old balance while loading.
        tvEnergyBlock.setText("区块链获取中...");
        // getBalance blocks on the network, so it runs on a new thread; each call starts its own
        // thread and builds a fresh Web3Connection.
        new Thread(){
            @Override
            public void run() {
                if (tvEnergyBlock != null) {
                    String ret;
                    try {
                        ret = new Web3Connection().getBalance(address);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ret = "无法获取";
                    }
                    final String text = ret;
                    // Views may only be touched on the main thread, so the text is posted through
                    // handler; onDestroyView clears posts still pending.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvEnergyBlock.setText(text);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo(UserInfoRsp.UserInfo userInfo) {
        final String userNickName = userInfo.getNickname();
        final BigDecimal lvxinzhi = userInfo.getEnergy();
        final String iconUrl = userInfo.getHeadImgUrl();

        // A locally selected wallet wins over the profile's own public key; either way the shown
        // address is saved through setSelectedWalletAddr and used for the chain query.
        WalletBeanInfo walletBeanInfo = UserUtils.getSelectedWallet();

        if (walletBeanInfo != null ){
            currentWalletAddr.setText(walletBeanInfo.getPubkey());
            // Shows the stored wallet balance with four decimals, e.g. a balance of 2.5 shows as
            // "2.5000"; the decimal separator follows the default locale.
            tvLinXinZhi.setText(String.format("%.4f", Float.valueOf(walletBeanInfo.getBalance())));
            updateGEL(walletBeanInfo.getPubkey());
            UserUtils.setSelectedWalletAddr(walletBeanInfo.getPubkey());
        } else {
            if (currentWalletAddr != null && tvLinXinZhi != null) {
                currentWalletAddr.setText(userInfo.getPublicKey());
                // Without a selected wallet, the profile's BigDecimal energy is shown in its plain
                // string form.
                tvLinXinZhi.setText(lvxinzhi + "");
                updateGEL(userInfo.getPublicKey());
            }
            UserUtils.setSelectedWalletAddr(userInfo.getPublicKey());
        }

        if (tvNickName != null) {
            tvNickName.setText(userNickName);
        }
        if (circleImageView != null) {
            // Glide loads the avatar URL asynchronously into the circular view.
            Glide.with(getActivity()).load(iconUrl).into(circleImageView);
        }
    }

    @OnClick({R.id.iv_setting, R.id.layCreate, R.id.userNickName, R.id.layInsert, R.id.iv_head, R.id.tvDigetAssets,
              R.id.layDigitalAsset, R.id.layLvxin, R.id.ivEnergy, R.id.ivManagerWallet, R.id.tvCurrentWalletAddr,
              R.id.ivErWeiMaMine})
    public void OnClick(View v) {
        // Login-gated targets check the stored token directly and open the login screen instead
        // when it is empty; web-page targets only need connectivity.
        switch (v.getId()) {
            case R.id.ivManagerWallet://管理钱包
                if (!UserUtils.getUserToken().equals("")) {
                    GoPageUtil.jumpToActivity(getActivity(), ManageWalletAty.class);
                } else {
                    GoPageUtil.jumpToActivity(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.userNickName://用户名字
            case R.id.iv_head://用户头像
                if (!UserUtils.getUserToken().equals("")) {
                    GoPageUtil.jumpToActivity(getActivity(), ModifyUserInfoActivity.class);
                } else {
                    GoPageUtil.jumpToActivity(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.iv_setting://设置
                GoPageUtil.jumpToActivity(getActivity(), SettingActivity.class);
                break;
            // The braces scope a local Bundle that shadows the field; the QR screen receives
            // whatever address text is currently displayed.
            case R.id.ivErWeiMaMine: {//二维码
                Bundle bundle = new Bundle();
                bundle.putString(Consts.ERWEIMA, currentWalletAddr.getText().toString());
                GoPageUtil.jumpToActivity(getActivity(), AddressErWeiMaAty.class, bundle);
                break;
            }
            case R.id.ivEnergy://获取绿信
                if (!checkNetwork()) {
                    bundle = new Bundle();
                    bundle.putString(Consts.Weex_URL, "greenTokenIntroduce.js");
                    GoPageUtil.jumpToActivity(getActivity(), WeexActivity.class, bundle);
                }
                break;
            case R.id.tvDigetAssets: //数字资产
                if (!checkNetwork()) {
                    bundle = new Bundle();
                    bundle.putString(Consts.Weex_URL, "numberAssets.js");
                    GoPageUtil.jumpToActivity(getActivity(), WeexActivity.class, bundle);
                }
                break;
            case R.id.layLvxin: //绿信
                if (!checkNetwork()) {
                    bundle = new Bundle();
                    bundle.putString(Consts.Weex_URL, "greenDetails.js");
                    GoPageUtil.jumpToActivity(getActivity(), WeexActivity.class, bundle);
                }
                break;
            case R.id.layCreate:
                if (StringUtils.isEmpty(UserUtils.getUserToken())) {
                    GoPageUtil.jumpToActivity(getActivity(), LoginActivity.class);
                } else {
                    createWallet();
                }
                break;
            case R.id.layInsert:
                if (StringUtils.isEmpty(UserUtils.getUserToken())) {
                    GoPageUtil.jumpToActivity(getActivity(), LoginActivity.class);
                } else {
                    insertWallet();
                }
                break;
        }
    }

    /**
     * Same contract as GreenFragment.checkNetwork: true means offline, with a toast already shown.
     */
    public boolean checkNetwork() {
        if (!NetWorkUtil.hasInternet(getActivity())) {
            showToastS(getString(R.string.no_net));
            return true;
        }
        return false;
    }

    /**
     * 创建钱包
     */
    private void createWallet() {
        GoPageUtil.jumpToActivity(getActivity(), CreateSuperWallet.class);
    }

    /**
     * 导入钱包
     */
    private void insertWallet() {
        GoPageUtil.jumpToActivity(getActivity(), InsertWalletActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String eventString) {
        // Only a resumed fragment reacts to "exit_login" by switching to the logged-out layout;
        // otherwise onResume does it later.
        if (isResumed() && !StringUtils.isEmpty(eventString)) {
            if ("exit_login".equals(eventString)) {
                updateStatus();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with mWebView.onResume so the page stops its extra processing while the fragment
        // is paused.
        mWebView.onPause();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Dropping queued callbacks keeps a late updateGEL result from touching views that are
        // being destroyed.
        handler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            // Blanks the page and clears history and cache, then detaches the WebView from its
            // parent before destroy().
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // 清除历史记录
            mWebView.clearHistory();
            mWebView.clearCache(true);
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            // Reset so the recreated view runs initWebView again on its new WebView.
            webViewInitialized = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment again refetches the profile only when logged in; it does not switch
        // layouts the way updateStatus does.
        if (!hidden) {
            if (UserUtils.isLogin()) loadUserInfo();
        }
    }


}
