/*
 * Imports an Ethereum wallet from either a 12-word mnemonic or a 64-character hex private key,
 * protected by a password the user types twice. The start-button branch of OnClick checks the
 * inputs in a fixed order, derives an ECKeyPair, builds a web3j light keystore and looks up the
 * resulting 0x address in the wallet database. A new address gets a numbered keystore file and a
 * database row through WalletDBUtil.createOneWallet, whose callback runs importSuccess. An address
 * the current user already owns is held in existedWalletBeanInfo and existedWalletFile by
 * alertWallExistDialog, and walletExisted rewrites it if the user agrees. insertType, set by the
 * two tabs, chooses the path and the busy flag.
 */
package com.gartelor.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.ethwallet.EthMnemonic;
import com.gartelor.android.model.WalletBeanInfo;
import com.gartelor.android.util.Consts;
import com.gartelor.android.util.DialogUtils;
import com.gartelor.android.util.FileUtils;
import com.gartelor.android.util.GoPageUtil;
import com.gartelor.android.util.StringUtils;
import com.gartelor.android.util.UserUtils;
import com.gartelor.android.util.WalletDBUtil;
import com.gartelor.android.util.WalletUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Wallet;
import org.web3j.crypto.WalletFile;

public class InsertWalletActivity extends AbsBaseActivity {

    @BindView(R.id.tvZhujici1)
    TextView tvZhuJiCi1;
    @BindView(R.id.viewleft)
    View left;
    @BindView(R.id.tvPrivateKey1)
    TextView tvPrivateKey1;
    @BindView(R.id.viewright)
    View right;
    @BindView(R.id.edtContent)
    EditText edtContent;
    @BindView(R.id.ivWalletCheck1)
    ImageView ivCheck1;
    @BindView(R.id.edtWalletPwd1)
    EditText edtWalletPwd;
    @BindView(R.id.edtWalletRePwd1)
    EditText edtRepeatPwd;
    @BindView(R.id.edtPwdTips)
    EditText edtPwdTips;


    private String allWords;
    private boolean jumpManageWallet;
    /**
     * Only the two tab cases write this; 1 selects the private-key path, and the import step, the
     * busy-flag reset and the cancel callback all branch on it.
     */
    private int insertType = 0;     //输入类型 0 -- 助记词
    private boolean isChecked = false;
    /**
     * Busy flags, one per mode: the import clears the flag for its mode so a second tap shows the
     * please-wait toast, and sets it back once the attempt ends.
     */
    private boolean zhujiciClickAble = true;
    private boolean pkClickAble = true;


    @Override
    protected void init() {
        jumpManageWallet = getIntent().getBooleanExtra("jumpManageWallet",false);
        allWords = FileUtils.populateWordList();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_insertwallet;
    }


    private AlertDialog alertDialog;

    @OnClick({R.id.ivWalletCheck1, R.id.tvPrivateKey1, R.id.tvStartInsertWallet, R.id.tvZhujici1, R.id.tvWalletProtocal1})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ivWalletCheck1:
                // Only flips the check image and isChecked; each tap alternates between the two
                // states.
                if (isChecked) {
                    ivCheck1.setImageResource(R.drawable.unchecked);
                    isChecked = false;
                } else {
                    ivCheck1.setImageResource(R.drawable.checked);
                    isChecked = true;
                }
                break;
            case R.id.tvPrivateKey1:
                // Switches to private-key mode by moving the highlight colour and the underline
                // view to the right tab and changing the input hint.
                edtContent.setHint("明文私钥");
                tvZhuJiCi1.setTextColor(getResources().getColor(R.color.black));
                left.setVisibility(View.INVISIBLE);
                tvPrivateKey1.setTextColor(getResources().getColor(R.color.primary));
                right.setVisibility(View.VISIBLE);
                insertType = 1;
                break;
            case R.id.tvZhujici1:
                // Switches back to mnemonic mode, the default, by mirroring the private-key tab's
                // colour and underline changes.
                edtContent.setHint("助记词,以空格分开");
                tvZhuJiCi1.setTextColor(getResources().getColor(R.color.primary));
                left.setVisibility(View.VISIBLE);
                tvPrivateKey1.setTextColor(getResources().getColor(R.color.black));
                right.setVisibility(View.INVISIBLE);
                insertType = 0;
                break;

            case R.id.tvStartInsertWallet:
                String pwdTips = edtPwdTips.getText().toString();
                String walletpwd = edtWalletPwd.getText().toString();
                String repeatpwd = edtRepeatPwd.getText().toString();
                String contents = edtContent.getText().toString();
                // An empty input stops here with a mode-specific prompt, before any character or
                // length checks run.
                if (StringUtils.isEmpty(contents)) {
                    if (insertType == 0) {
                        showToastS("请输入助记词");
                    } else {
                        showToastS("请输入明文私钥");
                    }
                    return;
                }
                //输入不合法的判断
                if (insertType == 0) { //助记词
                    if(StringUtils.isSpecialCharWithOutKongGe(contents) || containsEmoji(contents) || containsEmoji(walletpwd)){
                        showToastS("非法字符");
                        return;
                    }
                } else { //明文私钥
                    // A private key must be exactly 64 hex characters, which is 32 bytes; any
                    // other length, special characters or emoji in the key or password rejects it.
                    if(StringUtils.isSpecialChar(contents) || containsEmoji(contents) || containsEmoji(walletpwd) || contents.length()!=64 ){
                        DialogUtils.showCustomDialog(this, "无效私钥，请核查！", R.drawable.nopass);
                        return;
                    }
                }
                if (insertType == 0) {
                    // Splitting on a single space counts empty tokens, so "a  b" (two spaces)
                    // gives three elements, and a leading space adds an empty first element; only
                    // exactly 12 elements with no digits pass.
                    String[] contentArray = contents.split(" ");
                    if (contentArray.length != 12 || StringUtils.hasDigit(contents)) {
                        DialogUtils.showCustomDialog(this, "无效的助记词", R.drawable.nopass);
                        return;
                    }
                }
                if (StringUtils.isEmpty(walletpwd) || StringUtils.isEmpty(repeatpwd)) {
                    showToastS("密码不能为空");
                    return;
                }

                // The password must be 8 to 15 characters, so "abcd123" (7) is rejected, and it
                // must not be flagged by StringUtils.isAllChar or isNumeric.
                if (walletpwd.length() < 8 || walletpwd.length() > 15 || StringUtils.isAllChar(walletpwd) || StringUtils.isNumeric(walletpwd)) {
                    showToastL("密码为8-15位,必须包含字母和数字");
                    return;
                }

                if (!walletpwd.equals(repeatpwd)) {
                    showToastS("两次密码不一致");
                    return;
                }

                // The busy flag is claimed only after every validation passes, so a rejected input
                // never leaves the button locked.
                try {
                    //如果是助记词模式
                    if (insertType == 0) {
                        if (zhujiciClickAble == true)
                            zhujiciClickAble = false;
                        else {
                            showToastS("正在导入，请稍候");
                            return;
                        }
                    } else {    //如果是私钥模式
                        if (pkClickAble == true)
                            pkClickAble = false;
                        else {
                            showToastS("正在导入，请稍候");
                            return;
                        }
                    }

                    //账户不能重复导入
                    if (insertType == 0) {
                        // The words go into a List in input order because importMnemonic takes a
                        // List rather than the array.
                        String[] contentsArray = contents.split(" ");
                        List<String> contentLv = new ArrayList<String>();
                        for (int i = 0; i < contentsArray.length; i++) {
                            contentLv.add(contentsArray[i]);
                        }

                        EthMnemonic.EthHDWallet ethHDWallet = EthMnemonic.importMnemonic("", contentLv, walletpwd);
                        ECKeyPair ecKeyPair = ethHDWallet.getKeyPair();
                        // createLight encrypts the key pair with the wallet password using web3j's
                        // light scrypt settings; the WalletFile address has no 0x prefix, so one
                        // is added before the database lookup.
                        WalletFile walletFile = Wallet.createLight(walletpwd, ecKeyPair);
                        String address = "0x" + walletFile.getAddress();

                        WalletBeanInfo beanInfo = new WalletDBUtil(this).queryWalletExistByAddr(Consts.QUERY_WALLET_BUY_ADDRESS, address);
                        String currentUserPhone = UserUtils.getUserPhone();

                        // A record is treated as a duplicate only if it belongs to the current
                        // user's phone; a match under another phone goes to the else branch and
                        // gets a new record.
                        if (beanInfo != null && currentUserPhone.equals(beanInfo.getUserphone())) {
                            //当前用户的同一地址的钱包已经导入
                            beanInfo.setPwd(walletpwd);
                            beanInfo.setPwdtips(pwdTips);
                            beanInfo.setUserphone(currentUserPhone);
                            // The new password and hint are set only on this in-memory record;
                            // walletExisted writes them if the user confirms the reset.
                            alertWallExistDialog(beanInfo, walletFile);

                        } else {
                            String jsonContent = StringUtils.toJSon(walletFile);
                            //钱包名
                            int newcount = WalletUtil.keywordFileCount("HD") + 1;
                            // The name numbers on from the count of existing HD keystore files, so
                            // with two already present the new wallet gets suffix 3.
                            String newWalletNmae = "HD-新钱包" + newcount;
                            //存储新的keystore文件
                            WalletUtil.saveStringToKeystoreFile(jsonContent, newWalletNmae);

                            WalletBeanInfo newWalletBeanInfo = new WalletBeanInfo();
                            newWalletBeanInfo.setWalletname(newWalletNmae);
                            newWalletBeanInfo.setIsSelected("n");
                            newWalletBeanInfo.setIsbackup("y");         //助记词导入的钱包不需要备份了
                            newWalletBeanInfo.setUserphone(currentUserPhone);
                            newWalletBeanInfo.setPwd(walletpwd);
                            newWalletBeanInfo.setPwdtips(pwdTips);
                            // Unlike the private-key path, this record keeps the HD wallet's own
                            // address, its private key and the full mnemonic text.
                            newWalletBeanInfo.setPubkey(ethHDWallet.getAddress());
                            newWalletBeanInfo.setPrivatekey(ethHDWallet.getPrivateKey());
                            newWalletBeanInfo.setImportbykey("y");
                            newWalletBeanInfo.setMnemoines(contents);
                            // Keystore path is the wallet name plus ".json"; walletExisted strips
                            // that suffix to rewrite the file under the same name.
                            newWalletBeanInfo.setKeystorepath(newWalletNmae + ".json");

                            WalletDBUtil walletDBUtil = new WalletDBUtil(this);
                            // importSuccess runs only through this callback, once createOneWallet
                            // has finished with the new record.
                            walletDBUtil.createOneWallet(this, newWalletBeanInfo, new Runnable() {
                                @Override
                                public void run() {
                                    importSuccess();
                                }
                            });

                        }


                    } else {
                        //私钥导入
                        BigInteger privateKey = new BigInteger(contents, 16);
                        // Derives the public key from the parsed private key, so the address comes
                        // from the key itself.
                        ECKeyPair ecKeyPair = ECKeyPair.create(privateKey);
                        WalletFile walletFile = Wallet.createLight(walletpwd, ecKeyPair);

                        String address = "0x" + walletFile.getAddress();
                        WalletBeanInfo beanInfo = new WalletDBUtil(this).queryWalletExistByAddr(Consts.QUERY_WALLET_BUY_ADDRESS, address);
                        String currentUserPhone = UserUtils.getUserPhone();

                        if (beanInfo != null && currentUserPhone.equals(beanInfo.getUserphone())) {
                            //当前用户的同一地址的钱包已经导入
                            beanInfo.setPwd(walletpwd);
                            beanInfo.setPwdtips(pwdTips);
                            // On this path the stored public key is the 0x-prefixed keystore
                            // address.
                            beanInfo.setPubkey(address);
                            beanInfo.setUserphone(currentUserPhone);
                            alertWallExistDialog(beanInfo, walletFile);

                        } else {
                            String jsonContent = StringUtils.toJSon(walletFile);

                            //钱包名
                            int newcount = WalletUtil.keywordFileCount("PK") + 1;
                            // Private-key wallets are counted and numbered separately from HD
                            // ones, using the PK prefix.
                            String newWalletNmae = "PK-新钱包" + newcount;

                            //存储新的keystore文件
                            WalletUtil.saveStringToKeystoreFile(jsonContent, newWalletNmae);

                            WalletBeanInfo newWalletBeanInfo = new WalletBeanInfo();
                            newWalletBeanInfo.setWalletname(newWalletNmae);
                            newWalletBeanInfo.setIsSelected("n");
                            newWalletBeanInfo.setIsbackup("y");
                            newWalletBeanInfo.setUserphone(currentUserPhone);
                            newWalletBeanInfo.setPwd(walletpwd);
                            newWalletBeanInfo.setPwdtips(pwdTips);
                            // No private key is written to this record; only the encrypted
                            // keystore file holds it.
                            newWalletBeanInfo.setPubkey(address);
                            newWalletBeanInfo.setImportbykey("y");
                            newWalletBeanInfo.setMnemoines("");         //私钥导入的钱包没有助记词
                            newWalletBeanInfo.setKeystorepath(newWalletNmae + ".json");

                            WalletDBUtil walletDBUtil = new WalletDBUtil(this);
                            walletDBUtil.createOneWallet(this, newWalletBeanInfo, new Runnable() {
                                @Override
                                public void run() {
                                    importSuccess();
                                }
                            });
                        }
                    }
                } catch (NumberFormatException e) {
                    // Raised by the hex parse of the private key when a character is not 0-9 or
                    // a-f, for example a 'g'.
                    showToastS("私钥格式不正确");
                } catch (Exception e) {
                    // Any other failure during key derivation, keystore writing or the database
                    // calls ends up here.
                    showToastS("导入失败");
                    e.printStackTrace();
                }
                // Runs on success, on failure and after the exists dialog is shown, so the current
                // mode's button is unlocked once this handler returns.
                if (insertType == 0) {
                    zhujiciClickAble = true;
                } else {
                    pkClickAble = true;
                }
                break;

            case R.id.tvWalletProtocal1:
                //跳转到用户协议
                Bundle bundle = new Bundle();
                // Opens the user agreement in WeexActivity by passing the script name and its full
                // location in the bundle.
                bundle.putString(Consts.Weex_URL, "servicesPrivace.js");
                bundle.putString("data", "http://docs.example/views/production/servicesPrivace.js");
                GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);
                break;
        }

    }

    /**
     * Shows the success dialog; only its confirm button leaves for ManageWalletAty and closes this
     * screen.
     */
    private void importSuccess() {
        DialogUtils.showCustomDialog(this, "导入成功", R.drawable.success, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                GoPageUtil.jumpToActivity(InsertWalletActivity.this, ManageWalletAty.class);
                finish();
            }
        }, null, "确定", "");
    }


    /**
     * Pending duplicate set by alertWallExistDialog and read by walletExisted after the user
     * confirms.
     */
    private WalletBeanInfo existedWalletBeanInfo;
    private WalletFile existedWalletFile;

    /**
     * Stores the found record and the new keystore for walletExisted, then asks whether to reset
     * the password; confirming runs walletExisted, cancelling unlocks the current mode.
     */
    private void alertWallExistDialog(WalletBeanInfo beanInfo, WalletFile walletFile) {
        existedWalletBeanInfo = beanInfo;
        existedWalletFile = walletFile;
        DialogUtils.showCustomDialog(this, "钱包已存在，是否重置密码？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        walletExisted();
                    }
                },
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (insertType == 0) {
                    zhujiciClickAble = true;
                } else {
                    pkClickAble = true;
                }
            }
        });
    }

    /**
     * Replaces an existing wallet: deletes its old keystore file and database row, writes the
     * keystore encrypted with the new password under the same base name, and then inserts the
     * updated record again.
     */
    public void walletExisted() {
        if (existedWalletFile != null && existedWalletBeanInfo != null) {
            WalletUtil.removeKeystoreByPath(existedWalletBeanInfo.getKeystorepath());
            new WalletDBUtil(this).deleteRecord(existedWalletBeanInfo.getId());

            String jsonContent = StringUtils.toJSon(existedWalletFile);
            // The stored path minus ".json" gives back the base name that saveStringToKeystoreFile
            // expects, so the file keeps its old name.
            WalletUtil.saveStringToKeystoreFile(jsonContent, existedWalletBeanInfo.getKeystorepath().replace(".json", ""));
            // Re-inserts the same bean, now carrying the new password and hint, and leaves for the
            // wallet list only after the insert callback runs.
            new WalletDBUtil(this).createOneWallet(this, existedWalletBeanInfo, new Runnable() {
                @Override
                public void run() {
                    GoPageUtil.jumpToActivity(InsertWalletActivity.this, ManageWalletAty.class);
                    finish();
                }
            });
        } else {
            // With no pending duplicate there is nothing to rewrite, so it only goes to the wallet
            // list.
            GoPageUtil.jumpToActivity(this, ManageWalletAty.class);
            finish();
        }

    }


    /**
     * Returns true as soon as any char fails isEmojiCharacter; an empty string returns false.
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
     * Each char is one UTF-16 unit, so characters above U+FFFF, most emoji among them, arrive as
     * surrogate units in 0xD800-0xDFFF and fall outside every accepted range; control characters
     * other than tab, LF, CR and 0x0 are rejected too.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }


}
