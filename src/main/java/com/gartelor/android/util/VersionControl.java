/*
 * Reads the app's version name from its own package info.
 */
package com.gartelor.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 版本信息
 */
public class VersionControl {

    /**
     * The app's versionName from the package manager, never null ("" if unknown).
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0: only the basic package fields are needed.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (Exception e) {
            // A missing package or a package manager failure falls through to the empty string.
            e.printStackTrace();
        }
        return "";
    }
}
