/*
 * Small shared helpers: converting dp to pixels and reading the app version.
 */
package com.gartelor.android.util;

import android.content.Context;

/**
 * 通用工具类
 */
public class Common {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 1.75 is
        // 17.5, which gives 18.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The app's versionName, never null ("" if unknown).
     */
    public static String getVersion(Context context) {
        return VersionControl.getVersionName(context);
    }
}
