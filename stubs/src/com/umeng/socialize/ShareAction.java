// Stand-in for Umeng share's com.umeng.socialize.ShareAction, written for this project from its callers.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * A share: open() shows a board (a list dialog) of the display list, and share() hands the
 * content to the chosen platform. No platform SDK is present, so share() keeps the action as
 * getLastShare() and tells the listener onStart then onResult.
 */
public class ShareAction {
    private static ShareAction lastShare;

    private final Activity activity;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private UMWeb media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** The last action that was shared, or null. */
    public static ShareAction getLastShare() {
        return lastShare;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getMedia() {
        return media;
    }

    public void open() {
        open(new ShareBoardConfig());
    }

    /**
     * A tap on a platform goes to the board listener, or without one shares to that platform.
     */
    public void open(ShareBoardConfig config) {
        if (activity == null || activity.isFinishing()) return;
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) names[i] = displayList[i].getShowWord();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SHARE_MEDIA picked = displayList[which];
                        if (boardListener != null) {
                            boardListener.onclick(new SnsPlatform(picked), picked);
                        } else {
                            setPlatform(picked).share();
                        }
                    }
                });
        if (config.isCancelButtonVisible()) builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(config.getShareboardBackgroundColor()));
        }
    }

    public void share() {
        if (platform == null) {
            if (callback != null) callback.onError(null, new IllegalStateException("no platform"));
            return;
        }
        lastShare = this;
        if (callback != null) {
            // onResult follows straight after onStart with nothing sent, whereas Umeng reports
            // only once the platform returns, and may call onError or onCancel instead.
            callback.onStart(platform);
            callback.onResult(platform);
        }
    }
}
