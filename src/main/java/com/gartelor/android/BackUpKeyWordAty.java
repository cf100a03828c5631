/*
 * Reads the mnemonic, wallet password and password hint that CreateSuperWallet passes in, and
 * registers itself with ApplicationManager. Tapping the backup button opens DialogUtils' password
 * dialog with the password and hint. The dialog gets two callbacks: one opens InsertWalletActivity
 * with a jumpManageWallet flag, and the other passes the mnemonic on to BackUpZhuJiCiAty.
 * DialogUtils decides which one runs.
 */
package com.gartelor.android;

import android.os.Bundle;
import android.view.View;

import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.util.ApplicationManager;
import com.gartelor.android.util.Consts;
import com.gartelor.android.util.DialogUtils;
import com.gartelor.android.util.GoPageUtil;

public class BackUpKeyWordAty extends AbsBaseActivity implements View.OnClickListener{
    private String mnemonic;
    private String pwd;
    private String pwdtips;
    @Override
    protected void init() {
        // All three values come from the extras, so a launch without extras fails here.
        mnemonic = getIntent().getExtras().getString(Consts.MNEMONIC);
        pwd = getIntent().getExtras().getString(Consts.WALLET_PWD);
        pwdtips = getIntent().getExtras().getString(Consts.WALLET_PWD_TIPS);
        ApplicationManager.getInstance().addActivity(this);

        initView();
    }

    @Override
    protected int layoutId() {
        return R.layout.aty_backup_keyword;
    }


    private void initView(){
        findViewById(R.id.tvBackUpWallet).setOnClickListener(this);
    }

    @Override
    public void onClick(View views) {
        switch (views.getId()){
            case R.id.tvBackUpWallet:
                // Only the second callback forwards the mnemonic; the first passes nothing from
                // this screen except the flag.
                DialogUtils.showPwdInputDialog(this, pwd, pwdtips,new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("jumpManageWallet",true);
                        GoPageUtil.jumpToActivity(BackUpKeyWordAty.this,InsertWalletActivity.class,bundle);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putString(Consts.MNEMONIC,mnemonic);
                        GoPageUtil.jumpToActivity(BackUpKeyWordAty.this,BackUpZhuJiCiAty.class,bundle);
                    }
                });
                break;
        }
    }
}
