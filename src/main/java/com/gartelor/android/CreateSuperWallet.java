/*
 * Collects a wallet name, password, repeated password and hint, validates them, and creates a
 * wallet in three stages. First, WalletUtil generates key material on a worker thread. Then the
 * public key is registered with the server through RequestTool. On success, the wallet is stored
 * locally through WalletDBUtil before the backup screen opens. The isCreating flag spans all three
 * stages so a second tap cannot start a parallel creation, and every end path (success, request
 * failure, or an exception on the worker thread) clears it.
 */
package com.gartelor.android;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.model.CreateWalletResponse;
import com.gartelor.android.model.WalletBeanInfo;
import com.gartelor.android.net.NetUtils;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.util.ApplicationManager;
import com.gartelor.android.util.Consts;
import com.gartelor.android.util.GoPageUtil;
import com.gartelor.android.util.PermissionUtils;
import com.gartelor.android.util.StringUtils;
import com.gartelor.android.util.UserUtils;
import com.gartelor.android.util.WalletDBUtil;
import com.gartelor.android.util.WalletUtil;

import java.util.Map;

public class CreateSuperWallet extends AbsBaseActivity {


    @BindView(R.id.edtWalletName)
    EditText edtWalletName;

    @BindView(R.id.edtWalletPwd)
    EditText edtWalletPwd;

    @BindView(R.id.edtWalletRePwd)
    EditText edtWalletRepwd;

    @BindView(R.id.edtPwdTips)
    EditText edtPwdTips;

    @BindView(R.id.ivWalletCheck)
    ImageView ivWalletCheck;

    /**
     * Mirrors the check icon's image; each tap flips both together.
     */
    private boolean isChecked=false;

    /**
     * Set just before the worker thread starts and cleared only when creation ends, successfully
     * or not.
     */
    private boolean isCreating=false;

    @Override
    protected void init() {
        ApplicationManager.getInstance().addActivity(CreateSuperWallet.this);

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_create_super_wallet;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick({R.id.tvCreateWallet,R.id.ivWalletCheck,R.id.tvWalletProtocal})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.tvCreateWallet:
                if(!isCreating){
                    createWallet();
                }else{
                    showToastS("正在创建钱包，请稍候");
                }

                break;
            case R.id.ivWalletCheck:
                if(isChecked){
                    ivWalletCheck.setImageResource(R.drawable.unchecked);
                    isChecked=false;
                }else{
                    ivWalletCheck.setImageResource(R.drawable.checked);
                    isChecked=true;
                }

                break;
            case R.id.tvWalletProtocal:
                Bundle bundle =new Bundle();
                bundle.putString(Consts.Weex_URL, "servicesPrivace.js");
                GoPageUtil.jumpToActivity(CreateSuperWallet.this,WeexActivity.class,bundle);
                break;
        }
    }

    private void createWallet() {
        final WalletBeanInfo walletInfo =new WalletBeanInfo();
        final  String walletName=edtWalletName.getText().toString();
        final String pwd=edtWalletPwd.getText().toString();
        String repwd=edtWalletRepwd.getText().toString();
        final String tips=edtPwdTips.getText().toString();
        // Checks run in order and stop at the first failure: empty name, empty password, empty
        // repeat, invalid name, mismatch, then the password rules.
        if(StringUtils.isEmpty(walletName)) {
            showToastS("请输入钱包名称");
        }else if(StringUtils.isEmpty(pwd)){
            showToastS("请输入密码");
        }else if(StringUtils.isEmpty(repwd)){
            showToastS("请再次输入密码");
        }else if(!StringUtils.isSpecialChar(walletName)&&!containsEmoji(walletName)){
            if(!pwd.equals(repwd)){
                showToastS("两次密码不一致");
            }else{
                int num=pwd.length();
                // Length must be 8 to 15 characters inclusive, so 7 or 16 is rejected; isAllChar
                // and isNumeric then reject further passwords with the same message.
                if(num<8||num>15){
                    showToastL("密码为8-15位,必须包含字母和数字");
                }else if(StringUtils.isAllChar(pwd)){
                    showToastL("密码为8-15位,必须包含字母和数字");
                } else if(StringUtils.isNumeric(pwd)){
                    showToastL("密码为8-15位,必须包含字母和数字");
                }else {
                    // Duplicate names are rejected against the local database before any key or
                    // network work starts.
                    boolean existWallet = new WalletDBUtil(this).isExistWallet(walletName);
                    if(existWallet){
                        showToastS("钱包已经存在");
                    }else{
                        PermissionUtils.verifyStoragePermissions(this);
                        isCreating=true;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    walletInfo.setWalletname(walletName);
                                    walletInfo.setPwd(pwd);
                                    walletInfo.setPwdtips(tips);
                                    walletInfo.setUserphone(UserUtils.getUserPhone());
                                    // values[0] is sent to the server as the public key, and
                                    // values[1] is kept as the mnemonic for the backup screens.
                                    String[] values = WalletUtil.createWallet(getApplicationContext(), walletInfo);
                                    walletInfo.setMnemoines(values[1]);
                                    addUnCenterWallet(values[0],walletInfo);
                                }catch (Exception e){
                                    e.printStackTrace();
                                    // On any failure here the flag is reset so the user can tap
                                    // create again.
                                    showToastS("创建失败");
                                    isCreating=false;
                                }

                            }
                        }).start();
                    }


                }
            }

        }else{
            showToastS("钱包名不能为特殊字符");
        }
    }



    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是Emoji
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Returns true for NUL, tab, newline, carriage return and the ranges 0x20-0xD7FF and
        // 0xE000-0xFFFD, that is, ordinary text; a lone surrogate half returns false.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }


    /**
     * Registers the public key with the server. The returned wallet id becomes the wallet's
     * centeredid, and only then is the wallet written locally. The local write's completion
     * callback opens BackUpKeyWordAty with the mnemonic, password and hint.
     */
    private void addUnCenterWallet(final String publickey, final WalletBeanInfo info) {
        RequestTool.createWallet(this, new NetUtils.OnGetNetDataListener<CreateWalletResponse>() {
            @Override
            public Map onParams(Map params) {
                params.put("publicKey", publickey);

                return params;
            }

            @Override
            public void onSuccess(CreateWalletResponse response) {
                String centeredid = response.getData().getWalletId() + "";
                info.setCenteredid(centeredid);

                new WalletDBUtil(CreateSuperWallet.this).createOneWallet(CreateSuperWallet.this, info, new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle =new Bundle();
                        bundle.putString(Consts.MNEMONIC, info.getMnemoines());
                        bundle.putString(Consts.WALLET_PWD, info.getPwd());
                        bundle.putString(Consts.WALLET_PWD_TIPS, info.getPwdtips());
                        GoPageUtil.jumpToActivity(CreateSuperWallet.this,BackUpKeyWordAty.class,bundle);

                        // Cleared after navigation is requested, so a tap in between is still
                        // refused.
                        isCreating=false;
                    }
                });


            }

            @Override
            public void onFail(String code, String msg) {
                showToastS(msg);
                // The server message is shown as is, and resetting the flag allows a retry.
                isCreating=false;
            }
        });
    }

}
