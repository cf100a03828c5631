/*
 * Shows the settings screen: the installed version and whether an update exists, links to
 * feedback, common questions and about pages, and logout. init reads the local version and calls
 * checkVersion, whose response is kept in versionRsp. Both the update label and the version row's
 * click depend on that response having non-empty update content. Logout asks for confirmation
 * through CommomDialog, then calls the server, and local login state is cleared only when that
 * call succeeds.
 */
package com.gartelor.android;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.model.BaseResponse;
import com.gartelor.android.model.CheckVersionRsp;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.net.SimpleNetDataListener;
import com.gartelor.android.util.CommomDialog;
import com.gartelor.android.util.Common;
import com.gartelor.android.util.Consts;
import com.gartelor.android.util.GoPageUtil;
import com.gartelor.android.util.StringUtils;
import com.gartelor.android.util.UserUtils;

import java.util.Map;

public class SettingActivity extends AbsBaseActivity {

    @BindView(R.id.tvExitLogin)
    TextView tvExitLogin;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_version_update)
    TextView tvVersionUpdate;
    @BindView(R.id.iv_arrow_version)
    ImageView ivArrowVersion;

    private String localVersion;
    /**
     * Stays null until checkVersion succeeds, so OnClick checks it and taps made before the
     * response do nothing.
     */
    private CheckVersionRsp.VersionRsp versionRsp;

    @Override
    protected void init() {
        localVersion = Common.getVersion(this);
        tvVersion.setText(localVersion);

        checkVersion();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.layFeedback, R.id.layQuestion, R.id.layAboutUs, R.id.tvExitLogin, R.id.layVersionInfo})
    public void OnClick(View view) {
        switch (view.getId()) {

            case R.id.layFeedback://意见反馈:
                // Feedback needs a logged-in user; without one, LoginActivity opens with back set
                // to true.
                if (!UserUtils.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("back", true);
                    GoPageUtil.jumpToActivity(this, LoginActivity.class,bundle);
                } else {
                    GoPageUtil.jumpToActivity(this, FeedbackActivity.class);
                }
                break;
            case R.id.layQuestion://常见问题
                goWeex("conventProblems.js");
                break;

            case R.id.layAboutUs://关于我们
                goWeex("aboutUs.js");
                break;
            case R.id.layVersionInfo://版本更新
                // A download is offered only when the server reported update content, which is the
                // same condition that shows the update label.
                if (versionRsp != null) {
                    if (!TextUtils.isEmpty(versionRsp.getUpdateContent())) {
                        goDownload();
                    }
                }
                break;
            //退出登录
            case R.id.tvExitLogin:
                loginOut();
                break;

        }
    }

    public void goWeex(String path) {
        Bundle bundle = new Bundle();
        bundle.putString(Consts.Weex_URL, path);
        GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground; when no token is stored, the logout
        // button is hidden.
        if (StringUtils.isEmpty(UserUtils.getUserToken())) {
            tvExitLogin.setVisibility(View.INVISIBLE);
        }
    }

    //退出登录
    private void loginOut() {
        new CommomDialog(this, R.style.dialog, "", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only a confirmation acts, and the dialog is dismissed before the logout request
                // starts.
                if (confirm) {
                    dialog.dismiss();
                    doLoginOut();
                }
            }
        }).setTitle("确定退出当前账号吗").show();
    }

    private void doLoginOut() {
        RequestTool.loginOut(this, new SimpleNetDataListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // After the server succeeds, local login is cleared and the running HomeActivity
                // is finished before a new one starts, so the home screen is rebuilt as logged
                // out; then this screen closes.
                UserUtils.exitLogin();
                WXApplication.getInstance().finishActivity(HomeActivity.class);
                GoPageUtil.jumpToActivity(SettingActivity.this, HomeActivity.class);
                finish();
            }
        });
    }

    private void checkVersion() {
        RequestTool.checkUpdate(this, new SimpleNetDataListener<CheckVersionRsp>() {
            @Override
            public Map onParams(Map params) {
                params.put("clientType", "ANDROID");
                // Sends the trimmed name from trimVersionName rather than the raw local version.
                params.put("clientVersion", trimVersionName(localVersion));//当前版本号
                return params;
            }

            @Override
            public void onSuccess(CheckVersionRsp response) {
                versionRsp = response.getData();
                // Empty update content means the app is up to date, shown with a grey label and a
                // hidden arrow; otherwise the label turns blue and the arrow appears.
                if (TextUtils.isEmpty(versionRsp.getUpdateContent())) {
                    tvVersionUpdate.setText("已是最新版本");
                    tvVersionUpdate.setTextColor(Color.parseColor("#dcdcdc"));
                    ivArrowVersion.setVisibility(View.GONE);
                } else {
                    //有新版本
                    tvVersionUpdate.setText("更新");
                    tvVersionUpdate.setTextColor(Color.parseColor("#4B93FF"));
                    ivArrowVersion.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    @NonNull
    public String trimVersionName(String versionName) {
        // Cuts just before the character that precedes "release"; for example, "1.2.0-release" has
        // the index 6 and returns "1.2.0". Names without it, or starting with it, are returned
        // unchanged.
        int index = versionName.indexOf("release");
        if (index > 0) {
            return versionName.substring(0, index - 1);
        } else {
            return versionName;
        }
    }

    public void goDownload() {
        String url = versionRsp.getDownloadUrl();
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            // The platform browser component is tried first; if starting it throws, for example
            // when that package is absent, the catch block retries with an implicit ACTION_VIEW so
            // any handler can open the URL.
            intent.setClassName("com.android.browser",
                    "com.android.browser.BrowserActivity");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
