// Stand-in for Umeng share's com.umeng.socialize.bean.SHARE_MEDIA, written for this project from its callers.
package com.umeng.socialize.bean;

/**
 * Share targets, with the name shown on the share board and the package of the app behind them.
 */
public enum SHARE_MEDIA {
    /**
     * Only three targets exist here; Umeng's SHARE_MEDIA lists many more platforms, such as QQ and
     * QZONE.
     */
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("微信朋友圈", "com.tencent.mm"),
    SINA("新浪微博", "com.sina.weibo");

    private final String showWord;
    private final String packageName;

    SHARE_MEDIA(String showWord, String packageName) {
        this.showWord = showWord;
        this.packageName = packageName;
    }

    public String getShowWord() {
        return showWord;
    }

    public String getPackageName() {
        return packageName;
    }
}
