// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI, written for this project from its callers.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        // The context is ignored and one shared instance is returned, while Umeng's get also sets
        // the instance up with the context.
        return INSTANCE;
    }

    /**
     * True when the platform's app is installed. From Android 11 this needs the packages listed
     * under &lt;queries&gt; in the manifest.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Shares finish at once in this stand-in, so no result is ever pending here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
