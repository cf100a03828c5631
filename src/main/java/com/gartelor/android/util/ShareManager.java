/*
 * Wraps the social share SDK so screens can show a three-platform share board or share straight to
 * one platform. The private constructor registers platform keys with PlatformConfig the first time
 * getInstance is called; the static share methods do not call getInstance themselves. The
 * ShareInfo board builds one web card. On each click it checks that the chosen app is installed,
 * fills in fixed texts for that platform and starts a second ShareAction to send the card. Share
 * errors surface as toasts through ToastUtils.
 */
package com.gartelor.android.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.gartelor.android.R;
import com.gartelor.android.model.ShareInfo;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 分享管理器
 */
public class ShareManager {

    /**
     * Created lazily on the first getInstance call and kept for the process; it holds no state
     * besides the platform setup done by the constructor.
     */
    private static ShareManager instance;

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }


    private ShareManager() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
    }

    public static void openShareBoard(final Activity activity, ShareInfo info) {
        final UMWeb web = new UMWeb(info.getUrl());
        // The thumbnail is loaded from the icon string when it has text; a null or empty icon
        // falls back to the launcher icon resource.
        String shareIcon = info.getIcon();
        UMImage umImage;
        if (TextUtils.isEmpty(shareIcon)) {
            umImage = new UMImage(activity, R.mipmap.ic_launcher);
        } else {
            umImage = new UMImage(activity, shareIcon);
        }
        web.setThumb(umImage);
        ShareBoardConfig config = new ShareBoardConfig()
                .setCancelButtonVisibility(false)
                .setIndicatorVisibility(false)
                .setShareboardBackgroundColor(Color.WHITE);
        new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // When the chosen app is not installed, the user only gets a toast naming
                        // it, and no share is attempted.
                        UMShareAPI api=UMShareAPI.get(activity);
                        boolean insatlled=api.isInstall(activity,share_media);
                        if(!insatlled){
                            String appName="";
                            if(share_media==SHARE_MEDIA.SINA){
                                appName="新浪微博";
                            }else if(share_media==SHARE_MEDIA.WEIXIN||share_media==SHARE_MEDIA.WEIXIN_CIRCLE){
                                appName="微信";
                            }
                            ToastUtils.showShort("您没有安装"+appName);
                        }else {
                            // Title and description come from fixed texts per platform, not from
                            // the ShareInfo, whose url and icon are the only fields used here. The
                            // same web object serves every click on this board, so the
                            // WEIXIN_CIRCLE branch, which sets only a title, keeps any description
                            // set by an earlier click.
                            if (share_media == SHARE_MEDIA.SINA) {
                                web.setTitle("免费种子等你抢，快来和我一起走路得绿植吧");
                                web.setDescription("我在魔绿种的绿植还有2天就长成了，马上就包邮送到家啦");
                            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                                web.setTitle("免费种子等你抢，快来和我一起走路得绿植吧");
                                web.setDescription("我在魔绿种的绿植还有2天就长成了，马上就包邮送到家啦");
                            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                web.setTitle("可能你还不知道走路就可以免费得绿植，我的绿植马上就包邮送到家啦");
                            }
                            new ShareAction(activity).setPlatform(share_media)
                                    .withMedia(web).share();
                        }
                    }
                })
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // Only failures reach the user; start, result and cancel events are
                        // ignored.
                        ToastUtils.showShort("分享失败: " + throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .open(config);

    }

    /**
     * Shows the same three platforms with the default board look and leaves all click handling,
     * including any install check, to the caller's listener.
     */
    public static void openShareBoard(Activity activity, ShareBoardlistener listener) {
        new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA)
                .setShareboardclickCallback(listener).open();
    }

    /**
     * Shares at once to one platform with the ShareInfo's own title, content and icon. There is no
     * install check, no result listener and no launcher-icon fallback for an empty icon.
     */
    public static void share(Activity activity, SHARE_MEDIA target, ShareInfo info) {
        UMWeb web = new UMWeb(info.getUrl());
        web.setDescription(info.getContent());
        web.setThumb(new UMImage(activity, info.getIcon()));
        web.setTitle(info.getTitle());
        new ShareAction(activity).setPlatform(target)
                .withMedia(web)
                .share();
    }


}
