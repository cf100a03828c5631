/*
 * Lets the user edit a wallet name passed in the "name" extra, and sends the trimmed text back
 * under the same key with RESULT_OK when the title bar's right text is tapped; leaving any other
 * way returns no result.
 */
package com.gartelor.android;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.customview.TitleBar;

/**
 * 修改钱包名：编辑传入的"name"，保存后以同一个key返回，由调用方校验并写库
 */
public class ModifyWalletNameActivity extends AbsBaseActivity {

    private EditText edtWalletName;

    @Override
    protected int layoutId() {
        return R.layout.activity_modify_wallet_name;
    }

    @Override
    protected void init() {
        edtWalletName = (EditText) findViewById(R.id.edtWalletNameModify);
        String name = getIntent().getStringExtra("name");
        if (name != null) {
            edtWalletName.setText(name);
            // Puts the cursor after the last character so typing appends to the current name.
            edtWalletName.setSelection(name.length());
        }
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setMiddleTitleText("修改钱包名");
        titleBar.setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("name", edtWalletName.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
