/*
 * Glide bitmap transformation that center-crops an image to the requested size and then rounds its
 * corners with a fixed pixel radius. The radius also goes into equals, hashCode and the disk cache
 * key, so results with different radii are cached separately.
 */
package com.gartelor.android.customview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide圆角变换：居中裁剪后切圆角(默认5dp)
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.gartelor.android.customview.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform() {
        this(5);
    }

    public GlideRoundTransform(int dp) {
        // dp is converted with the system display density and truncated: the default of 5 on a
        // density of 3 gives 15 px.
        this.radius = (int) (Resources.getSystem().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = TransformationUtils.roundedCorners(pool, cropped, radius);
        // centerCrop can hand back the input itself when no crop is needed. Only a separate
        // intermediate bitmap goes back to the pool; the input and the result are left to Glide.
        if (cropped != toTransform) {
            pool.put(cropped);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
