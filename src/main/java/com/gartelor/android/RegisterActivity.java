/*
 * Lets a user register with a phone number, an SMS code, a password and an invite code. Tapping
 * tvVerify checks the phone number and requests a code through RequestTool.sendVerifyCode. Once
 * the code is sent, a Timer starts whose ticks go to the main-thread handler, which runs a
 * 60-second resend countdown. Tapping tv_register runs register(), which checks every field and
 * the agreement checkbox before calling RequestTool.register. On success it stores the returned
 * tokens through UserUtils and shows a dialog whose buttons call back into onClick to open
 * HomeActivity, and onDestroy stops the timer and drops any queued ticks.
 */
package com.gartelor.android;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.model.BaseResponse;
import com.gartelor.android.model.RegistResponse;
import com.gartelor.android.net.NetUtils;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.util.Consts;
import com.gartelor.android.util.GoPageUtil;
import com.gartelor.android.util.StringUtils;
import com.gartelor.android.util.UserUtils;
import com.gartelor.android.util.VerifyUtils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements View.OnClickListener only for the success dialog's two buttons; the layout's own
 * views are handled by the ButterKnife-bound OnClick method.
 */
public class RegisterActivity extends AbsBaseActivity implements View.OnClickListener {

    @BindView(R.id.tvVerify)
    TextView tvVerify;
    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.edtMsgCode)
    EditText edtMsgCode;
    @BindView(R.id.edtPwd)
    EditText edtPwd;
    @BindView(R.id.checkImg)
    ImageView checkImg;

    @BindView(R.id.edtYaoQin)
    EditText edtYaoQin;

    /**
     * Tracks the agreement checkbox; OnClick flips it and swaps the checkImg icon to match, and
     * register refuses to send anything while it is false.
     */
    private boolean isChecked = false;

    private AlertDialog alertDialog;

    private Timer timer;
    /**
     * Countdown seconds, starting one above 60 because each tick decrements before it displays, so
     * the first tick shows 60s and the last visible one shows 1s.
     */
    private int time = 61;

    /**
     * Created during construction on the main thread, so its messages run on the UI thread; the
     * TimerTask runs on the Timer's own thread and must go through this handler to touch tvVerify.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A tick can already be queued when the screen closes; returning here keeps it from
            // updating views of a finished activity.
            if (RegisterActivity.this.isFinishing() || RegisterActivity.this.isDestroyed()) {
                return;
            }


            time -= 1;
            // After 60 ticks time reaches 0, so it resets to 61 for the next request, makes
            // tvVerify tappable again with the retry text, and cancels the timer so no further
            // ticks arrive.
            if (time == 0 || time < 0) {
                time = 61;
                tvVerify.setClickable(true);
                tvVerify.setText("重新获取");
                if (timer != null) {
                    timer.cancel();
                }
            } else {
                tvVerify.setClickable(false);
                tvVerify.setText(time + "s后重发");
            }
        }
    };
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.iv_show_pwd)
    ImageView ivShowPwd;
    private boolean showPwd;

    @Override
    protected void init() {
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_register;
    }

    private void showToast(String str) {
        showToastS(str);
    }

    @OnClick({R.id.checkImg, R.id.iv_show_pwd, R.id.tvToLoginPage, R.id.tvUserProtol, R.id.tvVerify, R.id.tv_register})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.checkImg:
                if (isChecked) {
                    checkImg.setImageResource(R.mipmap.ic_check_normal);
                    isChecked = false;

                } else {
                    checkImg.setImageResource(R.mipmap.ic_check_checked);
                    isChecked = true;
                }
                break;

            case R.id.iv_show_pwd:
                // Each tap switches between plain text (HideReturnsTransformationMethod) and
                // masked input, and the eye icon's selected state mirrors the current mode.
                showPwd = !showPwd;
                ivShowPwd.setSelected(showPwd);
                if (showPwd) {
                    edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;

            case R.id.tvToLoginPage:
                GoPageUtil.jumpToActivity(this, LoginActivity.class);
                break;

            case R.id.tvUserProtol:
                Bundle bundle = new Bundle();
                // The agreement page is a Weex script, and WeexActivity reads the script name from
                // the Consts.Weex_URL extra.
                bundle.putString(Consts.Weex_URL, "userAgreement.js");
                GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);
                break;

            case R.id.tvVerify:
                getVerifyCode();
                break;

            case R.id.tv_register:
                register();
                break;

        }
    }

    /**
     * Any earlier timer is cancelled first so two countdowns never tick at once; the new task
     * fires every 1000 ms, starting 1000 ms after scheduling.
     */
    private void startCountTime() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    private void getVerifyCode() {
        final String phone = edtPhone.getText().toString().trim();
        // The phone is trimmed first; an empty value and a number VerifyUtils rejects each get
        // their own toast, and only a valid number sends a request.
        if (phone.equals("")) {
            showToast("请输入手机号");
        } else if (!VerifyUtils.isValidMobileNo(phone)) {
            showToast("请输入正确的手机号");
        } else {
            // tvVerify is disabled while the request is in flight so repeated taps cannot send
            // several codes; onFail re-enables it, while onSuccess leaves it disabled for the
            // countdown to manage.
            tvVerify.setClickable(false);
            RequestTool.sendVerifyCode(this, new NetUtils.OnGetNetDataListener<BaseResponse>() {
                @Override
                public Map onParams(Map params) {
                    params.put("phoneNo", phone);
                    params.put("deviceId", WXApplication.deviceID);
                    // The type value tells the server which flow the code belongs to, and deviceId
                    // comes from WXApplication.
                    params.put("type", "REGISTER");
                    return params;
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    showToast("发送成功请注意查收");
                    startCountTime();
                }

                @Override
                public void onFail(String code, String msg) {
                    showToast(msg);
                    tvVerify.setClickable(true);
                }
            });
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure with a toast: empty phone,
     * invalid phone, empty code, empty password, empty invite code, password rules, then the
     * agreement checkbox; the code field is the only input not trimmed.
     */
    public void register() {
        final String phone = edtPhone.getText().toString().trim();
        final String verifyCode = edtMsgCode.getText().toString();

        final String password = edtPwd.getText().toString().trim();
        final String fromInviteCode=edtYaoQin.getText().toString().trim();

        if (StringUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if(!VerifyUtils.isValidMobileNo(phone)){
            showToast("请输入正确的手机号");
        } else if (StringUtils.isEmpty(verifyCode)) {
            showToast("请输入验证码");
        } else if (StringUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else if (StringUtils.isEmpty(fromInviteCode)) {
            showToast("请输入邀请码");
        } else {

            // The password must be 8 to 15 characters long and must not be flagged by
            // StringUtils.isAllChar or StringUtils.isNumeric; for example, a 7- or 16-character
            // password fails whatever it contains.
            int length = password.length();
            if (StringUtils.isEmpty(password) || length < 8 || length > 15
                    || StringUtils.isAllChar(password) || StringUtils.isNumeric(password)
                    ) {
                showToast("密码应为8-15位数字和字母组合");
            } else {
                if (!isChecked) {
                    showToast("需同意用户注册协议");
                } else {

                    RequestTool.register(this, new NetUtils.OnGetNetDataListener<RegistResponse>() {
                        @Override
                        public Map onParams(Map params) {
                            String publicKey="";
                            String privateKey="";
                            params.put("phoneNo", phone);
                            params.put("verifyCode", verifyCode);
                            // The server receives the StringUtils.MD5 result of the trimmed
                            // password, not the text as typed.
                            params.put("password", StringUtils.MD5(password));
                            params.put("fromInviteCode", fromInviteCode);
                            params.put("publicKey", publicKey);
                            params.put("privateKey", privateKey);
                            return params;
                        }

                        @Override
                        public void onSuccess(RegistResponse response) {
                            // The tokens and phone are stored only when the response carries data,
                            // but the success dialog is shown either way.
                            RegistResponse.TokenRsp model = response.getData();
                            if (model != null) {
                                UserUtils.setUserToken(model.getAppToken());
                                UserUtils.setUserPhone(phone);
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
        }
    }

    /**
     * Both dialog buttons act the same way: open HomeActivity with a "reg" extra, dismiss the
     * dialog, and finish so Back does not return to registration. alertDialog is always assigned
     * before these buttons exist.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
            case R.id.tvConfirmReg:
                Bundle bundle = new Bundle();
                bundle.putString("reg", "reg");
                GoPageUtil.jumpToActivity(this, HomeActivity.class, bundle);
                alertDialog.dismiss();
                finish();
                break;
        }

    }

    /**
     * Inflates custom_dialog_reg and routes both of its buttons to this activity's onClick.
     * Because the dialog is cancelable, Back dismisses it without opening HomeActivity.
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
        // Kept in a field so that onClick can dismiss it later.
        alertDialog = builder.create();
        alertDialog.show();

    }


    @Override
    protected void onDestroy() {
        // Cancelling the timer stops new ticks, and removeCallbacksAndMessages(null) clears the
        // ones already queued on the handler.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick(R.id.tvUserProtol)
    public void SeeProtoclal() {

    }


}
