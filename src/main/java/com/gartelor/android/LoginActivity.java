/*
 * Drives a login screen with two tabs: a password login and an SMS-code quick login that can turn
 * into registration. Butter Knife binds the views and routes taps to OnClick, which either swaps
 * tabs or calls the validate-then-request methods built on RequestTool listeners. A successful
 * login stores the app token and phone in UserUtils, then either opens HomeActivity or just
 * finishes, depending on the "back" extra. The verification-code countdown is shared state: a
 * Timer thread posts ticks to a main-thread Handler that rewrites tvCountTime, and onDestroy stops
 * both. Dialog buttons in the registration popup come back through the View.OnClickListener
 * onClick.
 */
package com.gartelor.android;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.model.BaseResponse;
import com.gartelor.android.model.RegistResponse;
import com.gartelor.android.net.NetUtils;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.util.Consts;
import com.gartelor.android.util.DialogUtils;
import com.gartelor.android.util.GoPageUtil;
import com.gartelor.android.util.StringUtils;
import com.gartelor.android.util.UserUtils;
import com.gartelor.android.util.VerifyUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends AbsBaseActivity implements View.OnClickListener {

    @BindView(R.id.tvCheckNormal)
    TextView tvloginNormal;

    @BindView(R.id.tvCheckQuick)
    TextView tvQuickLogin;

    @BindView(R.id.tvLoginQuick)
    TextView tvLoginQuick;

    @BindView(R.id.layNormal)
    LinearLayout layNormal;

    @BindView(R.id.layQuick)
    LinearLayout layQuick;

    @BindView(R.id.edtPhoneQuick)
    EditText phoneQuick;

    @BindView(R.id.edtPwdQuick)
    EditText pwdQuick;

    @BindView(R.id.edtPhone_normal)
    EditText phoneNormal;

    @BindView(R.id.edtPwdNoarmla)
    EditText pwdNormal;

    @BindView(R.id.tvPhoneNumTips)
    TextView tips;

    @BindView(R.id.tvCountTime)
    TextView tvCountTime;


    @BindView(R.id.layYaoQingMa)
    LinearLayout layYaoQinMa;

    @BindView(R.id.dealLay)
    LinearLayout layProtocol;

    @BindView(R.id.checkImg)
    ImageView checkImg;

    @BindView(R.id.edtYaoQinLogin)
    EditText medtYaoQin;

    /**
     * Non-null only while a countdown runs or after one has run; startCountTime replaces it, and
     * the handler and onDestroy cancel it.
     */
    private Timer timer;

    /**
     * Countdown counter: each tick decrements first, so the label shows 60s, 59s … 1s, and the
     * 61st tick reaches 0 and resets it to 61 for the next request.
     */
    private int time = 61;

    /**
     * When true, a successful login or registration only finishes this screen so the caller
     * resumes, instead of also opening HomeActivity.
     */
    private boolean back;

    private AlertDialog alertDialog;

    @Override
    protected void init() {
        // Read once at setup; a missing extra defaults to opening HomeActivity after login.
        back = getIntent().getBooleanExtra("back", false);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    private void showToast(String content) {
        showToastS(content);
    }

    /**
     * Created during construction on the main thread, so its messages are handled there and may
     * touch views even though the Timer fires on a background thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A tick can still be queued after the activity starts closing, so views are left
            // alone then.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            time--;
            // Reset path: the label goes back to the idle text that the tvCountTime click compares
            // against, which re-enables requesting a new code.
            if (time == 0 || time < 0) {
                time = 61;
                tvCountTime.setClickable(true);
                tvCountTime.setText("获取验证码");
                if (timer != null) {
                    timer.cancel();
                }
                return;
            }
            tvCountTime.setClickable(false);
            tvCountTime.setText(time + "s后重发");
        }
    };

    @OnClick({R.id.tvCheckNormal, R.id.tvCheckQuick, R.id.tvCountTime, R.id.tv_registerNormal, R.id.tvForgotPwdNormal, R.id.tvLoginNormal, R.id.tvLoginQuick, R.id.tvUserProtol, R.id.checkImg})
    public void OnClick(View view) {

        // Tab indicator drawables; setCompoundDrawables ignores a drawable without bounds, so
        // bounds must be set before use.
        Drawable top = getResources().getDrawable(R.drawable.line_h);
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());

        Drawable touming = getResources().getDrawable(R.drawable.navigator_touming);
        // The transparent indicator is given the visible one's size so both tabs reserve the same
        // space under their text.
        touming.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        switch (view.getId()) {
            case R.id.checkImg:
                // Toggles the agreement checkbox state that doQuickReg requires before
                // registering.
                if (isChecked) {
                    checkImg.setImageResource(R.mipmap.ic_check_normal);
                    isChecked = false;
                } else {
                    checkImg.setImageResource(R.mipmap.ic_check_checked);
                    isChecked = true;
                }
                break;
            case R.id.tvCheckNormal:
                MobclickAgent.onEvent(this, "denglu_denglu");
                layNormal.setVisibility(View.VISIBLE);
                layQuick.setVisibility(View.GONE);

                tvQuickLogin.setCompoundDrawables(null, null, null, touming);
                tvQuickLogin.setTextColor(Color.parseColor("#A1A1A1"));
                tvloginNormal.setCompoundDrawables(null, null, null, top);
                tvloginNormal.setTextColor(Color.parseColor("#49CD74"));
                break;
            case R.id.tvCheckQuick:
                MobclickAgent.onEvent(this, "denglu_kuaisudenglu");
                layNormal.setVisibility(View.GONE);
                layQuick.setVisibility(View.VISIBLE);
                tvloginNormal.setCompoundDrawables(null, null, null, touming);
                tvloginNormal.setTextColor(Color.parseColor("#A1A1A1"));
                tvQuickLogin.setCompoundDrawables(null, null, null, top);
                tvQuickLogin.setTextColor(Color.parseColor("#49CD74"));
                break;

            case R.id.tvCountTime:
                String phone = phoneQuick.getText().toString().trim();
                if (StringUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                } else if (!VerifyUtils.isValidMobileNo(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // The label is only the idle text when no countdown is running, so this keeps
                // repeated taps from sending several code requests.
                if (tvCountTime.getText().toString().equals("获取验证码")) {
                    getVerifyCode();
                }
                break;

            case R.id.tvForgotPwdNormal:
                GoPageUtil.jumpToActivity(this, FindBackActivity.class, 1);
                break;

            case R.id.tvLoginNormal:
                checkParams();
                break;

            case R.id.tvLoginQuick:
                // The button label is the mode flag: doQuickLogin and doNormalLogin switch it to
                // registration when the server reports the user is unregistered.
                if (tvLoginQuick.getText().toString().equals("注册")) {
                    doQuickReg();
                } else {
                    doQuickLogin();
                }
                break;

            case R.id.tvUserProtol:
                Bundle bundle = new Bundle();
                bundle.putString(Consts.Weex_URL, "userAgreement.js");
                GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);
                break;

            case R.id.tv_registerNormal:
                GoPageUtil.jumpToActivity(this, RegisterActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * Validates in order (phone present, phone valid, code present, invitation code present,
     * agreement checked) and shows only the first failing message; the registration request is
     * sent only when all pass.
     */
    private void doQuickReg() {
        String uname = phoneQuick.getText().toString().trim();
        String verifyCode = pwdQuick.getText().toString().trim();
        String yaoqingma = medtYaoQin.getText().toString().trim();
        if (StringUtils.isEmpty(uname)) {
            showToast("请输入手机号");
        } else if (!VerifyUtils.isValidMobileNo(uname)) {
            showToastS("请输入正确的手机号");
        } else if (StringUtils.isEmpty(verifyCode)) {
            showToast("请输入验证码");
        }else if (StringUtils.isEmpty(yaoqingma)){
            showToast("请输入邀请码");
        }else if (!isChecked) {
            showToast("请勾选服务及隐私条款");
        } else {
            RequestTool.register(this, new NetUtils.OnGetNetDataListener<RegistResponse>() {
                @Override
                public Map onParams(Map params) {
                    params.put("phoneNo", uname);
                    params.put("verifyCode", verifyCode);
                    params.put("fromInviteCode", yaoqingma);
                    return params;
                }

                @Override
                public void onSuccess(RegistResponse response) {
                    // Tokens are saved only if the response carries data, but the success dialog
                    // is shown either way.
                    RegistResponse.TokenRsp model = response.getData();
                    if (model != null) {
                        UserUtils.setUserToken(model.getAppToken());
                        UserUtils.setUserPhone(uname);
                        UserUtils.setWalletToken(model.getWalletToken());
                    }
                    alertDialog();
                }

                @Override
                public void onFail(String code, String msg) {
                    showToast(msg);
                }
            });
        }
    }

    /**
     * The popup's close and confirm views use this activity as their listener, so their taps
     * arrive in onClick(View) below, not in the Butter Knife OnClick. The dialog is kept in a
     * field so onClick can dismiss it.
     */
    private void alertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.custom_dialog_reg, null);
        builder.setView(view);
        builder.setCancelable(true);
        ImageView close = view.findViewById(R.id.ivClose);
        TextView tvConfirm = view.findViewById(R.id.tvConfirmReg);
        close.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        alertDialog = builder.create();
        alertDialog.show();
    }

    private void startCountTime() {
        // Cancelling any earlier timer keeps two timers from both decrementing time, which would
        // halve the countdown.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        // First tick after one second, then every second; each tick just forwards to the handler.
        timer.schedule(task, 1000, 1000);
    }

    //获取验证码
    private void getVerifyCode() {
        final String phone = phoneQuick.getText().toString().trim();
        if (phone.equals("")) {
            showToast("请输入手机号");
        } else if (!VerifyUtils.isValidMobileNo(phone)) {
            showToast("请输入正确的手机号");
        } else {
            // Disabled for the whole request; success leaves it locked because the countdown takes
            // over, and failure unlocks it so the user can retry.
            tvCountTime.setClickable(false);
            RequestTool.sendVerifyCode(this, new NetUtils.OnGetNetDataListener<BaseResponse>() {
                @Override
                public Map onParams(Map params) {
                    params.put("phoneNo", phone);
                    params.put("deviceId", WXApplication.deviceID);
                    // Asks for a code meant for login; the same code is sent as verifyCode by both
                    // quick login and quick registration.
                    params.put("type", "LOGIN");
                    return params;
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    showToast("发送成功,请注意查收");
                    startCountTime();
                }

                @Override
                public void onFail(String code, String msg) {
                    showToast(msg);
                    tvCountTime.setClickable(true);
                }
            });
        }
    }

    /**
     * Sends phone and SMS code as a quick login. On success it saves the token and phone, then
     * leaves the screen. A failure whose message reports an unregistered user switches the quick
     * tab into registration mode instead.
     */
    private void doQuickLogin() {
        final String uname = phoneQuick.getText().toString().trim();
        final String pwd = pwdQuick.getText().toString().trim();
        if (StringUtils.isEmpty(uname)) {
            showToast("请输入手机号");
        } else if (!VerifyUtils.isValidMobileNo(uname)) {
            showToast("请输入正确的手机号");
        } else if (StringUtils.isEmpty(pwd)) {
            showToast("请输入验证码");
        } else {
            RequestTool.quickLogin(this, new NetUtils.OnGetNetDataListener<RegistResponse>() {
                @Override
                public Map onParams(Map params) {
                    params.put("phoneNo", uname);
                    params.put("verifyCode", pwd);
                    params.put("deviceId", WXApplication.deviceID);
                    return params;
                }

                @Override
                public void onSuccess(RegistResponse response) {
                    RegistResponse.TokenRsp model = response.getData();
                    // Without data nothing is stored and the screen stays open.
                    if (model != null) {
                        UserUtils.setUserToken(model.getAppToken());
                        UserUtils.setUserPhone(uname);
                        if (!back) {
                            GoPageUtil.jumpToActivity(LoginActivity.this, HomeActivity.class);
                        }
                        finish();
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    // Matching is on the exact server message text, so a change in that wording
                    // makes this case fall through to a plain toast.
                    if (msg.equals("该用户未注册，请先注册")) {
                        tvLoginQuick.setText("注册");
                        layYaoQinMa.setVisibility(View.VISIBLE);
                        layProtocol.setVisibility(View.VISIBLE);
                        showToast("该用户未注册，请先注册");
                    }else {
                        showToast(msg);
                    }
                }
            });
        }
    }

    /**
     * Shown when the account is frozen; the confirm button opens FindBackActivity with request
     * code 1, which onActivityResult treats as a reason to close this screen.
     */
    public void showWarn() {
        DialogUtils.showCustomDialog(this, "账号或登录密码多次错误，请3小时后再试或找回密码", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                GoPageUtil.jumpToActivity(LoginActivity.this, FindBackActivity.class, 1);
            }
        }, null, "找回密码", "知道了");
    }

    //登录
    private void checkParams() {
        String uname = phoneNormal.getText().toString().trim();
        String pwd = pwdNormal.getText().toString().trim();
        if (StringUtils.isEmpty(uname)) {
            showToast("请输入手机号");
        } else if (!VerifyUtils.isValidMobileNo(uname)) {
            showToast("请输入正确的手机号");
        } else if (StringUtils.isEmpty(pwd)) {
            showToast("请输入密码");
        } else {
            // Only the length is checked here, and it must be 8 to 15 characters: a 7-character
            // password stops with a toast, while a 15-character one is sent.
            int length = pwd.length();
            if (length < 8 || length > 15) {
                showToast("密码应为8-15位数字和字母组合");
                return;
            }
            // An empty verification code is sent because this path uses the password alone.
            doNormalLogin(uname, pwd, "");
        }
    }

    private void doNormalLogin(final String username, final String pwd, final String verifycode) {
        RequestTool.normalLogin(this, new NetUtils.OnGetNetDataListener<RegistResponse>() {
            @Override
            public Map onParams(Map params) {
                params.put("phoneNo", username);
                // The password is sent as its MD5 hash, never in plain text.
                params.put("password", StringUtils.MD5(pwd));
                params.put("verifyCode", verifycode);
                params.put("deviceId", WXApplication.deviceID);
                return params;
            }

            @Override
            public void onSuccess(RegistResponse response) {
                RegistResponse.TokenRsp model = response.getData();
                if (model != null) {
                    UserUtils.setUserToken(model.getAppToken());
                    UserUtils.setUserPhone(username);
                    if (!back) {
                        GoPageUtil.jumpToActivity(LoginActivity.this, HomeActivity.class);
                    }
                    finish();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                // The error code is checked before the message, so a frozen account always gets
                // the warning dialog whatever the message says.
                if ("USER_LOGIN_FROZEN".equals(code)) {
                    showWarn();
                } else if (msg.equals("该用户未注册，请先注册")) {

                    Drawable top = getResources().getDrawable(R.drawable.login_navator);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());

                    Drawable touming = getResources().getDrawable(R.drawable.navigator_touming);
                    touming.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());

                    // Moves the user to the quick tab and switches it straight to registration
                    // mode, so the next tap on tvLoginQuick calls doQuickReg.
                    layNormal.setVisibility(View.GONE);
                    layQuick.setVisibility(View.VISIBLE);

                    tvloginNormal.setCompoundDrawables(null, null, null, touming);
                    tvQuickLogin.setCompoundDrawables(null, null, null, top);

                    tvLoginQuick.setText("注册");
                    layYaoQinMa.setVisibility(View.VISIBLE);
                    layProtocol.setVisibility(View.VISIBLE);
                    showToast("该用户未注册，请先注册");
                }else {
                    showToast(msg);
                }
            }
        });
    }

    /**
     * Agreement checkbox state; starts unchecked, so registration is blocked until checkImg is
     * tapped.
     */
    private boolean isChecked = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                // alertDialog is set by alertDialog() before these views exist, so it is non-null
                // whenever they are tapped.
                alertDialog.dismiss();
                break;
            case R.id.tvConfirmReg:
                if (!back) {
                    Bundle bundle = new Bundle();
                    // The "reg" extra tells HomeActivity that it was opened right after
                    // registration.
                    bundle.putString("reg", "reg");
                    GoPageUtil.jumpToActivity(this, HomeActivity.class, bundle);
                }
                alertDialog.dismiss();
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer and clearing queued messages ensures no tick reaches the handler once
        // the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used when opening FindBackActivity, so a successful password
        // recovery also closes the login screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
