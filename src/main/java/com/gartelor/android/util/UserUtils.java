/*
 * Keeps the logged-in user's session values in SPUtils preferences under keys from Consts: token,
 * phone, password, public key, wallet token, selected wallet address and center balance. It reads
 * the wallet list through WalletDBUtil. Getters prefix "" to the stored string, so a null read
 * becomes the text "null" instead of null. exitLogin empties these values and then announces the
 * logout over EventBus.
 */
package com.gartelor.android.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.gartelor.android.WXApplication;
import com.gartelor.android.model.UserInfoRepository;
import com.gartelor.android.model.WalletBeanInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserUtils {

    public static String getCenterWalletBalance() {
        return "" + (String) SPUtils.get(WXApplication.getInstance(), Consts.CENTER_WALLET_BALBANCE, "");
    }

    public static void setCenterWalletBalance(String balance) {
        SPUtils.put(WXApplication.getInstance(), Consts.CENTER_WALLET_BALBANCE, balance);
    }

    /**
     * A stored address is returned as it is. An empty one is rebuilt from the selected wallet row
     * for the current phone, or else from the stored public key, and then saved so later calls
     * skip the database.
     */
    public static String getSelectedWalletAddr() {
        String walletAddr = (String) SPUtils.get(WXApplication.getInstance(), Consts.SELECTED_WALLET, "");
        if (TextUtils.isEmpty(walletAddr)) {
            WalletBeanInfo selectedBean = getSelectedWallet();
            if (selectedBean != null) {
                walletAddr = selectedBean.getPubkey();
            } else {
                walletAddr = getPublicKey();
            }
            setSelectedWalletAddr(walletAddr);
            walletAddr = "" + walletAddr;
        }

        return walletAddr;
    }

    @Nullable
    public static WalletBeanInfo getSelectedWallet() {
        WalletDBUtil dbUtil = new WalletDBUtil(WXApplication.getInstance());
        List<WalletBeanInfo> walletBeanInfos = dbUtil.queryWalletInfoByPhone(getUserPhone());
        WalletBeanInfo selectedBean = null;
        for (WalletBeanInfo walletBeanInfo : walletBeanInfos) {
            if (walletBeanInfo.getIsSelected().equals("y")) {
                selectedBean = walletBeanInfo;
            }
        }
        return selectedBean;
    }

    public static void setSelectedWalletAddr(String addr) {
        SPUtils.put(WXApplication.getInstance(), Consts.SELECTED_WALLET, addr);
    }

    public static String getUserToken() {
        return "" + (String) SPUtils.get(WXApplication.getInstance(), Consts.USER_TOKEN, "");
    }

    public static void setUserToken(String token) {
        SPUtils.put(WXApplication.getInstance(), Consts.USER_TOKEN, token);
    }

    public static String getUserPhone() {
        return "" + (String) SPUtils.get(WXApplication.getInstance(), Consts.USER_PHONE, "");
    }

    public static void setUserPhone(String phone) {
        SPUtils.put(WXApplication.getInstance(), Consts.USER_PHONE, phone);
    }

    public static String getUserPwd() {
        return "" + (String) SPUtils.get(WXApplication.getInstance(), Consts.USER_PWD, "");
    }

    public static void setUserPwd(String pwd) {
        SPUtils.put(WXApplication.getInstance(), Consts.USER_PWD, pwd);
    }

    public static void setPublicKey(String publicKey){
        SPUtils.put(WXApplication.getInstance(), Consts.PUBLICK_KEY, publicKey);
    }

    public static String getPublicKey(){
        return "" + (String) SPUtils.get(WXApplication.getInstance(), Consts.PUBLICK_KEY, "");
    }

    /**
     * The event is posted last, so subscribers that read these values already see them cleared;
     * lastSignTime is reset as a long 0.
     */
    public static void exitLogin(){
        UserInfoRepository.getInstance().setUserInfo(null);
        UserUtils.setUserPwd("");
        UserUtils.setUserPhone("");
        UserUtils.setUserToken("");
        UserUtils.setSelectedWalletAddr("");
        UserUtils.setCenterWalletBalance("");
        UserUtils.setPublicKey("");
        WXApplication.resetVars();
        SPUtils.put(WXApplication.getInstance(), "lastSignTime", 0L);
        EventBus.getDefault().post("exit_login");
    }

    public static String getWalletToken() {
        return "" + (String) SPUtils.get(WXApplication.getInstance(), Consts.WALLET_TOKEN, "");
    }

    public static void setWalletToken(String token) {
        SPUtils.put(WXApplication.getInstance(), Consts.WALLET_TOKEN, token);
    }

    /**
     * Login state rests only on StringUtils.isEmpty of the user token; the phone, password and
     * user info are not checked.
     */
    public static boolean isLogin() {
        return !StringUtils.isEmpty(getUserToken());
    }
}
