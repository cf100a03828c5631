/*
 * Starts activities with optional extras, either plainly or for a result; the overloads without a
 * bundle pass null.
 */
package com.gartelor.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转工具类. The bundle becomes the Intent's own extras (targets read them with getXxxExtra),
 * and may be null.
 */
public class GoPageUtil {

    public static void jumpToActivity(Context context, Class<?> cls) {
        // Delegates with a null bundle, so no extras are added.
        jumpToActivity(context, cls, null);
    }

    public static void jumpToActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A Service or Application context cannot start an activity outside a task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The for-result variants need an Activity, because only an Activity receives onActivityResult
     * with the requestCode.
     */
    public static void jumpToActivity(Activity activity, Class<?> cls, int requestCode) {
        jumpToActivity(activity, cls, null, requestCode);
    }

    public static void jumpToActivity(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // No NEW_TASK flag is needed here because the caller is always an Activity.
        activity.startActivityForResult(intent, requestCode);
    }
}
