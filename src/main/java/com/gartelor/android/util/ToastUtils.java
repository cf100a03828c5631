/*
 * Shows centered toasts from any thread. show skips null or empty text and calls showInMainThread
 * directly when already on the main looper. Otherwise it posts that call to a Handler bound to the
 * main looper. The one-argument overloads use the application instance as context, so they need no
 * Activity.
 */
package com.gartelor.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.gartelor.android.WXApplication;

/**
 * 吐司工具类 可以直接在主线程中进行调用
 */
public class ToastUtils {

    /**
     * 长时间显示 文本提示
     *
     * @param msg 内容 --> 显示内容为空时,不弹出
     */
    public static void showLong(String msg) {
        show(WXApplication.getInstance(), msg, Toast.LENGTH_LONG);
    }

    /**
     * 长时间显示 文本提示
     */
    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }


    /**
     * 短时间显示 文本提示
     *
     * @param msg 内容 --> 显示内容为空时,不弹出
     */
    public static void showShort(String msg) {
        show(WXApplication.getInstance(), msg, Toast.LENGTH_SHORT);
    }


    /**
     * 短时间显示 文本提示
     */
    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }


    /**
     * 显示Toast
     *
     * @param context  上下文
     * @param msg      显示内容
     * @param duration 总时间
     */
    public static void show(final Context context, final String msg, final int duration) {

        if (!TextUtils.isEmpty(msg)) {    //如果显示文本为空,即不弹出Toast
            if (Looper.myLooper() == Looper.getMainLooper()) {//当前为主线程
                showInMainThread(context, msg, duration);
            } else {//当前为子线程
                // A Toast must be built and shown on the main thread, so a background caller hands
                // the work to the main looper and returns at once, before the toast appears.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showInMainThread(context, msg, duration);
                    }
                });
            }
        }
    }


    private static void showInMainThread(Context context, String msg, int duration) {
        Toast toast = Toast.makeText(context, msg, duration);
        // Offsets of 0, 0 keep the toast at the exact screen center.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
