/*
 * Home screen with three tabs, each held by a fragment, plus an app update check on open. Tab
 * clicks and launch intents map to the tags "green", "plant" and "mine", and toggleFragment shows
 * the fragment for that tag and hides the others. Each tab fragment is created and added once,
 * then cached in fragmentMap. Step uploads are requested by posting the event string
 * "upload_steps" on EventBus when a tab switches, on resume and on pause. The update check stores
 * its response in checkVersionRsp, which the update dialog and goDownload read later.
 */
package com.gartelor.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.event.TabReselectEvent;
import com.gartelor.android.fragment.GreenFragment;
import com.gartelor.android.fragment.MineFragment;
import com.gartelor.android.fragment.PlantFragment;
import com.gartelor.android.model.BaseResponse;
import com.gartelor.android.model.CheckVersionRsp;
import com.gartelor.android.model.ResultCallback;
import com.gartelor.android.model.UserInfoRepository;
import com.gartelor.android.model.UserInfoRsp;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.net.SimpleNetDataListener;
import com.gartelor.android.service.StepService;
import com.gartelor.android.util.NetWorkUtil;
import com.gartelor.android.util.PermissionUtils;
import com.gartelor.android.util.SPUtils;
import com.gartelor.android.util.UserUtils;
import com.gartelor.android.util.VersionControl;
import com.umeng.socialize.UMShareAPI;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeActivity extends AbsBaseActivity {
    @BindView(R.id.tvPlant)
    TextView tvPlant;
    @BindView(R.id.ivPlant)
    ImageView ivPlant;
    @BindView(R.id.tvLvxin)
    TextView tvLvxin;
    @BindView(R.id.ivLvxin)
    ImageView ivLvxin;
    @BindView(R.id.tvMine)
    TextView tvMine;
    @BindView(R.id.ivMine)
    ImageView ivMine;

    private FragmentManager fragmentManager;
    /**
     * Tag of the visible tab. It is null until the first successful toggle, so the first call to
     * toggleFragment never counts as a reselect.
     */
    private String currentTag;
    /**
     * Caches one fragment per tag so later switches only show or hide it. Only fragments in this
     * map are hidden when another tab is chosen.
     */
    private Map<String, Fragment> fragmentMap = new HashMap<>();
    /**
     * Set only in the update check's onSuccess. goDownload depends on it being non-null.
     */
    private CheckVersionRsp checkVersionRsp;

    /**
     * Only posts a plain string on the default EventBus. Whatever subscribes to that string does
     * the upload.
     */
    public void uploadSteps() {
        EventBus.getDefault().post("upload_steps");
    }

    @Override
    protected void init() {
        // Runs first so the default "plant" tab is in place before the network check, the
        // permission request and the step service start.
        instantiation();
        checkVersion();
        PermissionUtils.verifyStoragePermissions(HomeActivity.this);
        setupService();
    }

    private void userSign() {
        UserInfoRepository.getInstance().getUserInfo(new ResultCallback<UserInfoRsp.UserInfo>() {
            @Override
            public void result(UserInfoRsp.UserInfo result) {
                // Signs in only when the profile says the user hasn't signed in yet. The sign
                // response is ignored because onSuccess is empty.
                if (!result.isSignInFlag()) {
                    RequestTool.userSign(HomeActivity.this, new SimpleNetDataListener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                        }
                    });
                }
            }
        });
    }

    protected void instantiation() {
        fragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager has restored the tabs; they go back in the cache
        // so they are shown or hidden instead of being added again.
        for (String tag : new String[]{"green", "plant", "mine"}) {
            Fragment restored = fragmentManager.findFragmentByTag(tag);
            if (restored != null) fragmentMap.put(tag, restored);
        }
        toggleFragment("plant");
    }

    private void toggleFragment(@NonNull String tag) {
        // Tapping the tab already shown does no switch and no upload. It only posts a
        // TabReselectEvent with that tag.
        if (tag.equals(currentTag)) {
            EventBus.getDefault().post(new TabReselectEvent(tag));
            return;
        }
        uploadSteps();
        // Checked after the upload event is posted. A transaction begun on a destroyed activity or
        // manager would fail.
        if (isDestroyed() || fragmentManager.isDestroyed()) return;
        Fragment fragment = fragmentMap.get(tag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment == null) {
            if ("green".equals(tag)) {
                fragment = new GreenFragment();
                fragmentMap.put("green", fragment);
                transaction.add(R.id.contentLayout, fragment, tag);
            } else if ("plant".equals(tag)) {
                fragment = new PlantFragment();
                fragmentMap.put("plant", fragment);
                transaction.add(R.id.contentLayout, fragment, tag);
            } else if ("mine".equals(tag)) {
                fragment = new MineFragment();
                fragmentMap.put("mine", fragment);
                transaction.add(R.id.contentLayout, fragment, tag);
            } else {
                // An unknown tag commits the still-empty transaction and returns. The selection
                // state and currentTag stay unchanged.
                transaction.commitAllowingStateLoss();
                return;
            }
        }
        transaction.show(fragment);
        // Every cached fragment except the chosen one is hidden. A fragment that was never created
        // is not in the map and needs no hiding.
        for (Map.Entry<String, Fragment> entry : fragmentMap.entrySet()) {
            if (!tag.equals(entry.getKey())) {
                transaction.hide(entry.getValue());
            }
        }
        transaction.commitAllowingStateLoss();
        // Exactly one tab's icon and label are marked selected. The other two pairs are cleared.
        boolean gc = "green".equals(tag);
        boolean plant = "plant".equals(tag);
        boolean mine = "mine".equals(tag);
        tvLvxin.setSelected(gc);
        ivLvxin.setSelected(gc);
        tvPlant.setSelected(plant);
        ivPlant.setSelected(plant);
        tvMine.setSelected(mine);
        ivMine.setSelected(mine);
        currentTag = tag;
    }

    /**
     * Both the plant tab and its icon are bound here, and both lead to "plant".
     */
    @OnClick({R.id.tab_gc, R.id.tab_plant, R.id.ivPlant, R.id.tab_mine})
    public void onViewClicked(View view) {
        toggleFragment(view.getId());
    }

    public void toggleFragment(int viewId) {
        // Ids not listed fall to default and are ignored.
        switch (viewId) {
            case R.id.tab_gc:
                toggleFragment("green");
                break;
            case R.id.ivPlant:
            case R.id.tab_plant:
                toggleFragment("plant");
                break;
            case R.id.tab_mine:
                toggleFragment("mine");
                break;
            default:
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_home;
    }

    private void setupService() {
        Intent intent = new Intent(this, StepService.class);
        startService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a connection neither the upload event nor the sign-in runs. With one, sign-in
        // still runs only for a logged-in user.
        if (NetWorkUtil.hasInternet(this)) {
            uploadSteps();
            if (UserUtils.isLogin()) {
                userSign();
            }
        }
    }

    private void checkVersion() {
        RequestTool.checkUpdate(HomeActivity.this, new SimpleNetDataListener<CheckVersionRsp>() {
            @Override
            public Map onParams(Map params) {
                String versionName = VersionControl.getVersionName(HomeActivity.this);
                // Trims a build suffix from the version name. For example, "1.2.3-release" has
                // index 6, and substring(0, 5) gives "1.2.3", which also drops the separator
                // before "release". A name that starts with "release" (index 0) is left as is.
                int index = versionName.indexOf("release");
                if (index > 0) versionName = versionName.substring(0, index - 1);
                params.put("clientType", "ANDROID");
                params.put("clientVersion", versionName);
                return params;
            }

            @Override
            public void onSuccess(CheckVersionRsp response) {
                checkVersionRsp = response;
                String promptedVersion = ((String) SPUtils.get(HomeActivity.this, "promptedVersion", ""));
                CheckVersionRsp.VersionRsp data = checkVersionRsp.getData();
                // No prompt is shown when the update text is empty.
                if (!TextUtils.isEmpty(data.getUpdateContent())) {
                    String version = data.getCurrentVersion();
                    // A forced update prompts on every check. Otherwise the prompt appears once
                    // per server version, because the shown version is saved as promptedVersion
                    // right after.
                    if (data.isForcedUpdateFlag() || !promptedVersion.equals(version)) {
                        alertDialog(checkVersionRsp);
                        SPUtils.put(HomeActivity.this, "promptedVersion", version);
                    }
                }
            }
        });
    }

    private void alertDialog(CheckVersionRsp rsp) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.dialog_custom).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The custom layout is set on the window after show(), so it replaces the content the
        // dialog set up when shown.
        window.setContentView(R.layout.dialog_update);
        TextView tvTxt = (TextView) window.findViewById(R.id.tv_txt);
        TextView tvSure = (TextView) window.findViewById(R.id.btn_update_immediately);
        TextView tvCancle = (TextView) window.findViewById(R.id.btn_update_later);
        tvTxt.setText(rsp.getData().getUpdateContent());
        // For a forced update the "later" button is removed. Together with the non-cancelable
        // settings below, the dialog can then be left only through the download action.
        if (rsp.getData().isForcedUpdateFlag()) {
            tvCancle.setVisibility(View.GONE);
        }
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update button doesn't dismiss the dialog, so it stays open after the browser
                // opens.
                goDownload();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The "reg" extra picks the tab. The value "reg" selects plant, "mine" selects mine,
            // and any other value keeps the current tab.
            String tag = bundle.getString("reg");
            if (tag != null && tag.equals("reg"))
                toggleFragment("plant");
            else if (tag != null && tag.equals("mine")) {
                toggleFragment("mine");
            }
        }
        if (UserUtils.isLogin()) {
            userSign();
        }
    }

    public void goDownload() {
        // checkVersionRsp is non-null here because the dialog that calls this is only built after
        // a successful check.
        String downloadUrl = checkVersionRsp.getData().getDownloadUrl();
        try {
            //跳转到内置浏览器打开
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(downloadUrl);
            intent.setData(uri);
            // The first try targets one specific browser activity. If starting it throws, for
            // example because no such activity exists, the catch retries with a plain ACTION_VIEW
            // and lets the system choose.
            intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Uri uri = Uri.parse(downloadUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Step values are saved only when the service has a positive step count. Both wall-clock
        // time and time since boot are stored along with the two counters.
        if (StepService.lastSteps > 0) {
            SPUtils.put(this, "lastStepRecordTime", new Date().getTime());
            SPUtils.put(this, "lastStepRecordBootTime", SystemClock.elapsedRealtime());
            SPUtils.put(this, "lastStepCount", StepService.lastSteps);
            SPUtils.put(this, "lastToadyStepCount", StepService.CURRENT_STEP);
        }
        // Posted on every pause, whether or not step values were saved above.
        uploadSteps();

    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing the activity, so the
        // tabs and their state stay alive.
        moveTaskToBack(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to the UMeng share SDK, so its share or login flows
        // receive their callbacks.
        UMShareAPI.get(HomeActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
