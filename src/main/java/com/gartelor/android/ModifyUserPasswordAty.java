/*
 * Changes the account password. The title bar's right text validates the three fields, then sends
 * MD5 hashes of the old, new and confirmation values to the server, and closes on success. Forgot
 * password opens FindBackActivity with request code 1; if that returns RESULT_OK this screen
 * closes too.
 */
package com.gartelor.android;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.customview.TitleBar;
import com.gartelor.android.model.BaseResponse;
import com.gartelor.android.net.NetUtils;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.util.GoPageUtil;
import com.gartelor.android.util.StringUtils;

import java.util.Map;

public class ModifyUserPasswordAty extends AbsBaseActivity {


    @BindView(R.id.edtCurrentPwdMo)
    EditText currentPwd;
    @BindView(R.id.edtNewPwdMo)
    EditText edtNewPwd;
    @BindView(R.id.edtConfirmPwd)
    EditText edtConfirmPwd;

    @BindView(R.id.title_bar)
    TitleBar titleBar;


    @Override
    protected int layoutId() {
        return R.layout.aty_modify_pwd;
    }

    @Override
    protected void init() {

        titleBar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                modifyPwd();
            }
        });

    }


    private void modifyPwd() {

        final String oldpwd = currentPwd.getText().toString().trim();
        final String newpwd = edtNewPwd.getText().toString().trim();
        final String confirmpwd = edtConfirmPwd.getText().toString().trim();

        // The checks run in order (empty, format, mismatch), and only the first failing one shows
        // its message.
        if (StringUtils.isEmpty(oldpwd) || StringUtils.isEmpty(newpwd) || StringUtils.isEmpty(confirmpwd)) {

            showToastS("密码框不能为空");
        } else if (newpwd.length() < 8 || newpwd.length() > 15 || StringUtils.isAllChar(newpwd) || StringUtils.isNumeric(newpwd)) {
            showToastS("密码为8-15位,必须包含字母和数字");
        } else if (!newpwd.equals(confirmpwd)) {
            showToastS("两次输入密码不一致");
        } else {

            RequestTool.modifyPwd(this, new NetUtils.OnGetNetDataListener<BaseResponse>() {
                @Override
                public Map onParams(Map params) {

                    // All three values are hashed with StringUtils.MD5 before sending; the
                    // confirmation is sent even though it was already compared here.
                    params.put("oldPassword", StringUtils.MD5(oldpwd));
                    params.put("newPassword", StringUtils.MD5(newpwd));
                    params.put("confirmNewPassword", StringUtils.MD5(confirmpwd));


                    return params;
                }

                @Override
                public void onSuccess(BaseResponse response) {

                    showToastS("修改成功");

                    finish();


                }

                @Override
                public void onFail(String code, String msg) {

                    // The server's message is shown and the fields keep their input.
                    showToastS(msg);

                }
            });


        }


    }

    @OnClick({R.id.tvForgetPwdMo})
    public void OnClick(View v) {

        switch (v.getId()) {

            case R.id.tvForgetPwdMo://忘记密码

                // Request code 1 is the one onActivityResult waits for.
                GoPageUtil.jumpToActivity(this, FindBackActivity.class, 1);
                break;


        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK closes this screen; cancelling the recovery flow returns the user here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();

        }
    }
}
