// Stand-in for Umeng share's com.umeng.socialize.PlatformConfig, written for this project from its callers.
package com.umeng.socialize;

/**
 * Keeps the platform keys the app registers; nothing is sent with them.
 */
public class PlatformConfig {
    public static String weixinAppId;
    public static String weixinSecret;
    public static String sinaKey;
    public static String sinaSecret;
    public static String sinaRedirectUrl;

    public static void setWeixin(String appId, String secret) {
        weixinAppId = appId;
        weixinSecret = secret;
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        sinaKey = key;
        sinaSecret = secret;
        sinaRedirectUrl = redirectUrl;
    }
}
