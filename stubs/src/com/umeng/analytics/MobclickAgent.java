// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent, written for this project from its callers.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Page and event statistics. This project sends no statistics anywhere, so these do nothing.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }
}
