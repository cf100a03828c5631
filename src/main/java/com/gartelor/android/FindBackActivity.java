/*
 * Drives a password-reset screen: the user requests an SMS code for a phone number, then submits
 * the code with a new password, and on success the screen logs in with that password and closes
 * with RESULT_OK. getVerifyCode sends the code request. Once that succeeds, startCountTime runs a
 * one-second Timer whose ticks post to handler, which counts the shared time field down on the
 * main thread and keeps the code button disabled until it reaches zero. resetPwd validates the
 * four fields before calling RequestTool.forgetPwd, and its success hands off to doNormalLogin.
 */
package com.gartelor.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.model.BaseResponse;
import com.gartelor.android.model.RegistResponse;
import com.gartelor.android.net.NetUtils;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.util.StringUtils;
import com.gartelor.android.util.UserUtils;
import com.gartelor.android.util.VerifyUtils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FindBackActivity extends AbsBaseActivity {
    @BindView(R.id.edtMsgCodeFB)
    EditText edtMsgCode;
    @BindView(R.id.edtPhoneFB)
    EditText edtPhone;
    @BindView(R.id.edtnewpwdFB)
    EditText edtNewPwd;
    @BindView(R.id.edtconfirmpwdFB)
    EditText edtpwd;
    @BindView(R.id.tvVerifyCodeResetPwd)
    TextView tvCountTime;

    /**
     * Holds only the Timer from the latest startCountTime call; it is cancelled when the countdown
     * ends or the screen is destroyed.
     */
    private Timer timer;

    /**
     * Seconds left on the resend countdown. It starts at 61 because each tick decrements before
     * displaying, so the button first reads 60s and becomes clickable again after 61 ticks, when
     * the value is reset for the next round.
     */
    private int time = 61;

    /**
     * The generated binding routes both click targets here, and the views are told apart by id.
     */
    @OnClick({R.id.tvVerifyCodeResetPwd, R.id.tvResetPwd})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tvVerifyCodeResetPwd:
                getVerifyCode();
                break;
            case R.id.tvResetPwd:
                resetPwd();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            // Reaching zero, or below if extra ticks were queued, restores the button and cancels
            // the timer; every other tick shows the remaining seconds and keeps the button
            // disabled.
            if (time == 0 || time < 0) {
                time = 61;
                tvCountTime.setClickable(true);
                tvCountTime.setText("获取验证码");
                if (timer != null) {
                    timer.cancel();
                }
            } else {
                tvCountTime.setClickable(false);
                tvCountTime.setText(time + "s后重试");
            }
        }
    };

    private void startCountTime() {
        // Cancelling any previous timer first stops two timers from both decrementing time, which
        // would make the countdown run twice as fast.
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
        // The first tick comes after one second, then one per second; the task only posts a
        // message because views must not be changed from the Timer thread.
        timer.schedule(timerTask, 1 * 1000, 1 * 1000);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_resetpwd;
    }

    @Override
    protected void init() {

    }

    private void resetPwd() {
        // The checks run in order and stop at the first failure, shown as a toast: phone present
        // and valid, code exactly six characters, both passwords non-empty, then password rules
        // and match.
        final String phoneNo = edtPhone.getText().toString().trim();
        final String verifyCode = edtMsgCode.getText().toString().trim();
        final String newPassword = edtNewPwd.getText().toString().trim();
        final String confirmNewPassword = edtpwd.getText().toString().trim();
        if (StringUtils.isEmpty(phoneNo)) {
            showToastS("请输入手机号");
        } else if (!VerifyUtils.isValidMobileNo(phoneNo)) {
            showToastS("请输入正确的手机号");
        } else if (verifyCode.length() != 6) {
            showToastS("请输入6位验证码");
        } else if (StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(confirmNewPassword)) {
            showToastS("密码不能为空");
        } else {
            int length = newPassword.length();
            // The length must be 8 to 15 inclusive, so 7 or 16 characters are rejected; a password
            // that StringUtils.isAllChar or StringUtils.isNumeric accepts is also rejected.
            if (length < 8 || length > 15 || StringUtils.isAllChar(newPassword) || StringUtils.isNumeric(newPassword)) {
                showToastS("密码为8-15位,必须包含字母和数字");
            } else if (!newPassword.equals(confirmNewPassword)) {
                showToastS("两次密码输入不一致");
            } else if (StringUtils.isEmpty(verifyCode)) {
                showToastS("短信验证码不能为空");
            } else {
                RequestTool.forgetPwd(this, new NetUtils.OnGetNetDataListener<BaseResponse>() {
                    @Override
                    public Map onParams(Map params) {
                        // Both password fields are sent through StringUtils.MD5 rather than as
                        // typed, while the plain newPassword is kept for the login that follows.
                        params.put("phoneNo", phoneNo);
                        params.put("verifyCode", verifyCode);
                        params.put("newPassword", StringUtils.MD5(newPassword));
                        params.put("confirmNewPassword", StringUtils.MD5(confirmNewPassword));
                        return params;
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        showToastS(response.getMsg());
                        // After a successful reset, this logs straight in with the new password
                        // and the same code.
                        doNormalLogin(phoneNo, newPassword, verifyCode);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        showToastS(msg);
                    }
                });
            }
        }
    }

    private void doNormalLogin(final String username, final String pwd, final String verifycode) {
        RequestTool.normalLogin(this, new NetUtils.OnGetNetDataListener<RegistResponse>() {
            @Override
            public Map onParams(Map params) {
                params.put("phoneNo", username);
                params.put("password", StringUtils.MD5(pwd));
                params.put("verifyCode", verifycode);
                params.put("deviceId", WXApplication.deviceID);
                return params;
            }

            @Override
            public void onSuccess(RegistResponse response) {
                RegistResponse.TokenRsp model = response.getData();
                // The token and phone are stored and the screen closes only when the response
                // carries data; with null data the screen stays open and nothing is shown.
                if (model != null) {
                    UserUtils.setUserToken(model.getAppToken());
                    UserUtils.setUserPhone(username);
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFail(String code, String msg) {
                showToastS(msg);
            }
        });
    }


    private void getVerifyCode() {
        final String phone = edtPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            showToastS("请输入手机号");
        } else if (!VerifyUtils.isValidMobileNo(phone)) {
            showToastS("请输入正确的手机号");
        } else {
            // The button is disabled before the request so a second code cannot be requested while
            // one is in flight; onFail re-enables it, and onSuccess leaves it disabled for the
            // countdown.
            tvCountTime.setClickable(false);
            RequestTool.sendVerifyCode(this, new NetUtils.OnGetNetDataListener<BaseResponse>() {
                @Override
                public Map onParams(Map params) {
                    params.put("phoneNo", phone);
                    params.put("deviceId", WXApplication.deviceID);
                    params.put("type", "FORGET_PASSWORD");
                    return params;
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    showToastS("发送成功,请注意查收");
                    startCountTime();
                }

                @Override
                public void onFail(String code, String msg) {
                    showToastS(msg);
                    tvCountTime.setClickable(true);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer and removing pending messages keeps handler from updating tvCountTime
        // after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When started with backHome, back opens HomeActivity with CLEAR_TOP and reg=mine instead
        // of the default back behaviour; if HomeActivity is already in the task, the activities
        // above it, this one included, are finished.
        boolean backHome = getIntent().getBooleanExtra("backHome", false);
        if (backHome) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("reg", "mine");
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }
}
