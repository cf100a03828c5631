/*
 * Holds shared string constants used across the app, mostly short lowercase identifiers plus a few
 * status codes and a hexadecimal prefix. One member, SDPATH, is not a compile-time constant but a
 * path read from the platform when the class is first loaded. Nothing here has behaviour of its
 * own; the values matter only where other code compares or stores them.
 */
package com.gartelor.android.util;

import android.os.Environment;

public class Consts {
    public static final String HAS_LAUNCHED = "launched";//第一次启动
    public static final String LOCATION = "location";
    public static final String WALLET_BEAN_INFO = "walletbeaninfo";
    public static final String SHAKE_SEED = "shakeseed";
    public static final String WALLET_DB_NAME = "wallet";
    public static final String GREEN_XIN = "greenXin";
    public static final String WEN_HAO = "wenhao";

    public static final String WALLET_ID = "walletid";
    public static final String WALLET_PWD = "pwd";
    public static final String WALLET_PWD_TIPS = "pwdtips";
    public static final String Wallet_Name = "walletname";
    /**
     * keystore存放的地址
     */
    public static final String KEYSOTRE_PATH = "keystorepath";
    /**
     * 钱包地址
     */
    public static final String PUBLICK_KEY = "publickey";
    public static final String CACHE_DIR = "energy";
    /**
     * Not final and computed once during class initialization from the external storage directory,
     * so later reassignment by any caller changes it for the whole process.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory().getPath();
    public static final String WALLET_TOKEN = "walletToken";
    public static final String USER_PHONE = "userphone";
    public static final String USER_PWD = "userpwd";
    public static final String MNEMONIC = "mnemonic";
    public static final String SELECTED_WALLET = "selectedwallet";
    public static final String ERWEIMA = "erweima";
    public static final String CENTER_WALLET_BALBANCE = "centerwallet";
    public static final String USER_TOKEN = "appToken";

    public static final String QUERY_WALLET_BUY_ADDRESS = "address";
    public static final String QUERY_WALLET_BUY_ZHUJICI = "zhujici";
    public static final String Pop_DiSMISS = "popdimiss";
    /**
     * Holds the same text as NET_CODE_ERROR, so an equals comparison cannot tell the two apart.
     */
    public static final String SIGN = "0000";
    public static final String REG = "reg";
    public static final String IS_BACKUP = "isbackup";
    /**
     * 用户获取到Weex版本的home数据
     */
    public static final String Weex_URL = "weexurl";
    /**
     * 返回值相关
     */
    public static final String NET_CODE_SUCCESS = "SUCCESS";
    /**
     * Same value as SIGN, so a response carrying "0000" matches both constants.
     */
    public static final String NET_CODE_ERROR = "0000";
    /**
     * 用于标识当前没有网络
     */
    public static final String NO_NET_ERROR = "1111";

    public static final String Next_STEP = "next_step";

    /**
     * The value spells MULTIPLE while the constant name does not; comparisons use the value, so
     * the name's spelling has no effect.
     */
    public static final String USER_AUTH_MUTIPLE_LOGIN = "USER_AUTH_MULTIPLE_LOGIN";

    public static final String ENERGY_BLOCK = "energyBlock";
    /**
     * "0x" is the conventional prefix that marks a hexadecimal number, kept here so callers can
     * add or strip it consistently.
     */
    public static final String PRE_FIX = "0x";
    /***
     * 用于做日常表的添加
     */
    public static final String DAILY_SIMPLE = "daily_simple";
    /**
     * 用于请求查询服务定价数据
     */
    public static final String SERVICE_PRICES = "serviceprice";
}
