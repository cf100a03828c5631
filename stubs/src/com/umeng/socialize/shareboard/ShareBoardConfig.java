// Stand-in for Umeng share's com.umeng.socialize.shareboard.ShareBoardConfig, written for this project from its callers.
package com.umeng.socialize.shareboard;

import android.graphics.Color;

/** Look of the share board shown by ShareAction.open. */
public class ShareBoardConfig {
    boolean cancelButtonVisible = true;
    boolean indicatorVisible = true;
    int backgroundColor = Color.WHITE;

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        this.cancelButtonVisible = visible;
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        this.indicatorVisible = visible;
        return this;
    }

    public ShareBoardConfig setShareboardBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public boolean isCancelButtonVisible() {
        return cancelButtonVisible;
    }

    public int getShareboardBackgroundColor() {
        return backgroundColor;
    }
}
