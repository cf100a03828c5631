/*
 * Lets the user enter a new nickname and sends it to the server. On success it returns the
 * nickname to the caller in the "nickname" extra with result code 10 and closes.
 */
package com.gartelor.android;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.model.BaseResponse;
import com.gartelor.android.net.NetUtils;
import com.gartelor.android.net.RequestTool;

import java.util.Map;

public class ModifyNickNameAty extends AbsBaseActivity {

    @BindView(R.id.edtNickNameModify)
    EditText medtNickName;

    @Override
    protected int layoutId() {
        return R.layout.aty_modify_nickname;
    }

    @Override
    protected void init() {


    }

    @OnClick({R.id.fl_back_nickname, R.id.tv_save_modify})
    public void OnClick(View v) {

        switch (v.getId()) {

            case R.id.tv_save_modify://保存修改
                updateNickName();

                break;


        }


    }





    private void updateNickName() {

        String newNickName = medtNickName.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input counts as empty and only shows the
        // toast, with no request.
        if (newNickName.equals("")) {
            showToastS("请输入昵称");
        } else {
            RequestTool.modifyNickName(this, new NetUtils.OnGetNetDataListener<BaseResponse>() {
                @Override
                public Map onParams(Map params) {

                    params.put("newNickName", newNickName);

                    return params;
                }

                @Override
                public void onSuccess(BaseResponse response) {

                    Intent intent = new Intent();

                    intent.putExtra("nickname", newNickName);
                    // The caller matches its own request code 10 and reads the "nickname" extra
                    // from this intent.
                    setResult(10, intent);
                    finish();

                }

                @Override
                public void onFail(String code, String msg) {

                    // On failure the server's message is shown and the screen stays open for
                    // another try.
                    showToastS(msg);
                }
            });
        }

    }
}
