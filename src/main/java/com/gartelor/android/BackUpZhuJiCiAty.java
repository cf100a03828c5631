/*
 * Displays the wallet mnemonic passed in the intent and sends the user on to ValidateZhuJiCiAty
 * with the same mnemonic. The window is marked secure before the text is set, and a warning dialog
 * is raised on entry. Dismissing the dialog only closes it, so the mnemonic stays visible
 * underneath.
 */
package com.gartelor.android;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.util.ApplicationManager;
import com.gartelor.android.util.Common;
import com.gartelor.android.util.Consts;
import com.gartelor.android.util.GoPageUtil;

public class BackUpZhuJiCiAty extends AbsBaseActivity {

    @BindView(R.id.tvZhuJiCiValue)
    TextView tvZhuJiCi;

    private String mnemonic;
    @Override
    protected void init() {
        ApplicationManager.getInstance().addActivity(this);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays. It is added
        // before the mnemonic is set, so the phrase is never shown on an unprotected window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ButterKnife.bind(this);

        mnemonic=getIntent().getExtras().getString(Consts.MNEMONIC);
        tvZhuJiCi.setText(mnemonic);

        showNoCaptureScreen();
    }

    @Override
    protected int layoutId() {
        return R.layout.aty_zhujici;
    }

    @OnClick({R.id.nextStep})
    public void OnClick(View views){
        switch (views.getId()){
            case R.id.nextStep:
                Bundle bundle=new Bundle();
                // The mnemonic is forwarded unchanged, under the same key it arrived with.
                bundle.putString(Consts.MNEMONIC, mnemonic);
                GoPageUtil.jumpToActivity(this,ValidateZhuJiCiAty.class,bundle);
                break;
        }
    }


    private void showNoCaptureScreen() {
        //弹出自定义提示对话框
        final AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(this, R.style.dialog_custom).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The custom layout replaces the dialog content after show(), so the button lookup below
        // must come after this call.
        window.setContentView(R.layout.dialog_no_capture_screen);
        final View.OnClickListener vPositiveListener;
        TextView tvSure = (TextView) window.findViewById(R.id.btn_custom_dialog_sure);
        vPositiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        };
        tvSure.setOnClickListener(vPositiveListener);
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog width is the screen width in pixels minus 50dp, converted by Common.dip2px.
        params.width = getResources().getDisplayMetrics().widthPixels - Common.dip2px(this, 50);
        window.setAttributes(params);
        // Touching outside does not close the dialog, but the back key still cancels it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(true);
    }

}
