// Stand-in for Umeng share's com.umeng.socialize.media.UMImage, written for this project from its callers.
package com.umeng.socialize.media;

import android.content.Context;

/** A share thumbnail: a drawable resource or an image URL. */
public class UMImage {
    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }

    public int getResId() {
        return resId;
    }

    public String asUrlImage() {
        return url;
    }
}
