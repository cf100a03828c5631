/*
 * Shrinks an image file in two stages, first a power-of-two subsampled decode and then an exact
 * scale, and writes the result as a new JPEG in the cache folder.
 */
package com.gartelor.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gartelor.android.WXApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩
 */
public class BitmapUtils {

    /**
     * Scales the image down so its longest side is at most maxSide, and saves it as a JPEG in the
     * app's cache folder. Returns that file, or the original file if it cannot be decoded or saved.
     */
    public static File saveImgWithScale(String path, int maxSide) {
        File source = new File(path);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so no pixel memory is allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int longest = Math.max(options.outWidth, options.outHeight);
            // A non-positive size means the file could not be decoded as an image.
            if (longest <= 0) {
                return source;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample size while the halved result still reaches maxSide, so the
            // decoded image is never smaller than maxSide. Example: longest 4000 and maxSide 1000
            // give 2 (2000), then 4 (1000), and stop there because 4000/8 = 500.
            while (longest / (options.inSampleSize * 2) >= maxSide) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return source;
            }
            // The decoder may round the sample size, so the real bitmap is measured. Capping scale
            // at 1 means images are never enlarged.
            float scale = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            if (scale < 1f) {
                // Each side is at least 1 pixel, so a very thin image cannot scale to zero.
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                // createScaledBitmap may return the same bitmap, and recycling it in that case
                // would destroy the result.
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            // createTempFile adds a unique part to the name, so repeated calls do not overwrite
            // each other.
            File out = File.createTempFile("scale_", ".jpg", WXApplication.getInstance().getCacheDir());
            FileOutputStream fos = new FileOutputStream(out);
            // The stream is closed and the bitmap freed even if compress throws; that exception
            // then reaches the catch, which returns the original file.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } finally {
                fos.close();
                bitmap.recycle();
            }
            return out;
        } catch (Exception e) {
            Logger.e("scale image failed: " + e);
            return source;
        }
    }
}
