/*
 * Process-wide application object: it records itself for getInstance, fixes the device id, starts
 * ShareManager, and tracks live activities through lifecycle callbacks so finishActivity can close
 * them by class. The planting state sits in static fields that resetVars returns to their starting
 * values. All of this is set in onCreate, so getInstance and deviceID are null until the
 * application has been created.
 */
package com.gartelor.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.gartelor.android.net.ContextTag;
import com.gartelor.android.util.ShareManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 应用入口：全局上下文、设备号、种植状态，并记录存活的Activity
 */
public class WXApplication extends Application implements ContextTag {

    /**
     * Holds the single Application object of the process.
     */
    private static WXApplication instance;

    /**
     * Sent as deviceId with login and verify-code requests; stays the same across launches.
     */
    public static String deviceID;

    //种植状态: INIT, TREE, OVERTIME, FINISH, or "" before the first load
    public static String status = "";
    public static int shakeCount;
    public static int finishCount;
    public static boolean frameSeedVisible = true;
    public static boolean newPlant;
    public static boolean jumpShakeSeed;

    /**
     * Activities between their onCreate and onDestroy callbacks, in creation order.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static WXApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        deviceID = readDeviceId();
        // Registers the share platform keys once for the whole process.
        ShareManager.getInstance();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * ANDROID_ID when the system has one, else a random id kept in preferences.
     */
    private String readDeviceId() {
        // When ANDROID_ID is null or empty, the fallback below is used.
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = getSharedPreferences("device", MODE_PRIVATE);
        id = sp.getString("deviceId", "");
        if (TextUtils.isEmpty(id)) {
            // A random UUID has 36 characters; removing the four hyphens leaves a 32-character hex
            // id, which is saved so later launches read the same value.
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes asynchronously; the id is returned right away either way.
            sp.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    @Override
    public Context getContext() {
        // Gives ContextTag users the application itself, which lives as long as the process.
        return this;
    }

    /**
     * 退出登录时把种植状态恢复为初始值
     */
    public static void resetVars() {
        // Same values as the field initializers, so a later login starts from the state of a fresh
        // launch.
        status = "";
        shakeCount = 0;
        finishCount = 0;
        frameSeedVisible = true;
        newPlant = false;
        jumpShakeSeed = false;
    }

    /**
     * Finishes every live activity of exactly this class.
     */
    public void finishActivity(Class<?> cls) {
        // Iterates a copy, so changes to activities during the loop cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            // Class equality, not instanceof: subclasses of cls are left running, and activities
            // already finishing are skipped.
            if (activity.getClass() == cls && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
