/*
 * Sends OkGo GET, JSON POST and multipart upload requests that carry the stored user token header,
 * and routes each reply to an OnGetNetDataListener. Each entry point first checks connectivity,
 * reporting no network through onNetError on the main thread, then asks the listener for its
 * parameters. Replies from both the success and error callbacks go through handleResponse, but are
 * dropped if the ContextTag's Activity or fragment is no longer usable, while onFinish still
 * reaches the listener. handleResponse reads the BaseResponse code to choose onSuccess or onFail,
 * and for session or legality codes calls UserUtils.exitLogin and may show a non-cancelable dialog
 * that navigates away.
 */
package com.gartelor.android.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.gartelor.android.FindBackActivity;
import com.gartelor.android.HomeActivity;
import com.gartelor.android.LoginActivity;
import com.gartelor.android.SpeedGreenActivity;
import com.gartelor.android.base.BaseFragment;
import com.gartelor.android.model.BaseResponse;
import com.gartelor.android.util.Consts;
import com.gartelor.android.util.DialogUtils;
import com.gartelor.android.util.GoPageUtil;
import com.gartelor.android.util.JsonUtil;
import com.gartelor.android.util.Logger;
import com.gartelor.android.util.StringUtils;
import com.gartelor.android.util.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NetUtils {
    /**
     * Passed to onFail when there is no reply object, no parsed body, or a body without a code;
     * NET_ERROR_MSG below is used only when the device reports no connection.
     */
    public static final String SYS_BUSY_MSG = "系统繁忙，请稍后重试";
    public static final String NET_ERROR_MSG = "网络错误，请稍后重试";

    /**
     * Callbacks for the request methods: onParams supplies the parameters before sending, then at
     * most one of onSuccess or onFail runs, and onFinish comes last.
     */
    public static abstract class OnGetNetDataListener<T> {
        /**
         * Receives an empty HashMap; whatever map it returns is what gets sent, so it may fill the
         * given map or return another one.
         */
        public abstract Map onParams(Map params);

        public abstract void onSuccess(T t);

        public abstract void onFail(String errCode, String errMsg);

        /**
         * Empty by default; it is still called when the reply is dropped because the context is no
         * longer usable.
         */
        public void onFinish() {

        }
    }

    /**
     * Callback shape for a bitmap request: onParams fills the OkGo HttpParams and onSuccess
     * receives the Bitmap.
     */
    public interface OnGetBitmapListener<T> {
        HttpParams onParams(HttpParams params);

        void onSuccess(Bitmap bitmap);
    }

    /**
     * Sends the listener's parameters as a JSON body; tclass must be a BaseResponse type, because
     * handleResponse casts the parsed body to BaseResponse.
     */
    public static <T> void postRequest(final ContextTag contextTag, final String url,
                                       final Class<T> tclass, final OnGetNetDataListener listener,
                                       final JSONObject pragms) {
        final Context context = contextTag.getContext();
        // Offline requests never reach OkGo; the failure goes through onNetError, so callers see
        // onFail then onFinish on the main thread.
        if (!isInternetAvailable(context)) {
            if (listener != null) {
                onNetError(listener);
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params = listener.onParams(params);
        // Values are serialized by org.json, so a map {name=a} becomes the body {"name":"a"}.
        JSONObject json = new JSONObject(params);
        String uToken = UserUtils.getUserToken();
        Logger.e("请求路径：" + url);
        Logger.e("请求参数：" + json.toString());
        // The request is tagged with the ContextTag object, so OkGo can cancel it by that tag, and
        // the stored user token travels as the token header.
        OkGo.<T>post(url).tag(contextTag).headers("token", uToken)
                .upJson(json)
                .execute(new JsonCallback<T>(tclass) {
                    @Override
                    public void onSuccess(Response<T> response) {
                        // A reply for a finished Activity or an unbound or non-resumed fragment is
                        // discarded here, so no callback touches a screen that is gone.
                        if (isContextNotAvailable(contextTag)) {
                            return;
                        }
                        if (response != null) {
                            handleResponse(context, response.body(), listener, url);
                        } else {
                            listener.onFail(Consts.NET_CODE_ERROR, SYS_BUSY_MSG);
                        }
                    }

                    @Override
                    public void onError(Response<T> response) {
                        if (isContextNotAvailable(contextTag)) {
                            return;
                        }
                        // Error replies also go to handleResponse, so a body parsed despite the
                        // failure still has its code examined; only a missing reply object yields
                        // the busy message.
                        if (response != null) {
                            handleResponse(context, response.body(), listener, url);
                        } else {
                            listener.onFail(Consts.NET_CODE_ERROR, SYS_BUSY_MSG);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Not guarded by the context check, so onFinish reaches the listener even
                        // when the result was discarded.
                        listener.onFinish();
                    }
                });
    }

    /**
     * Delivers the no-network failure on the main thread: from another thread it posts to a
     * main-looper Handler, otherwise it calls onFail and onFinish directly, in that order.
     */
    public static void onNetError(final OnGetNetDataListener listener) {
        Looper mainLooper = Looper.getMainLooper();
        if(Looper.myLooper() != mainLooper){
            new Handler(mainLooper).post(new Runnable() {
                @Override
                public void run() {
                    listener.onFail(Consts.NO_NET_ERROR, NET_ERROR_MSG);
                    listener.onFinish();
                }
            });
        }else{
            listener.onFail(Consts.NO_NET_ERROR, NET_ERROR_MSG);
            listener.onFinish();
        }
    }

    /**
     * Sends the listener's parameters as a multipart form with the token header; reply handling is
     * the same as in postRequest.
     */
    public static <T> void uploadFile(final ContextTag contextTag, final String url,
                                      final Class<T> tclass, final OnGetNetDataListener listener) {
        final Context context = contextTag.getContext();
        if (!isInternetAvailable(context)) {
            if (listener != null) {
                onNetError(listener);
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params = listener.onParams(params);
        String uToken = UserUtils.getUserToken();
        Logger.e("请求路径：" + url);
        PostRequest<T> request = OkGo.<T>post(url).tag(contextTag).headers("token", uToken);
        // Entries with an empty key or a null value are skipped. A File becomes a file part and
        // anything else is sent as its toString; for example {avatar=File, age=5} sends a file
        // part named avatar and a field age=5.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            if (value instanceof File) {
                File file = (File) value;
                request.params(key, file);
            } else {
                // Only the exact key "files" is treated as a list of parts sharing that name; a
                // List under any other key is sent as its toString text. Its elements are cast to
                // File, so they must be files.
                if ("files".equals(key) && value instanceof List) {
                    List<File> files = (List<File>) value;
                    request.addFileParams(key, files);
                } else {
                    request.params(key, value.toString());
                }
            }
        }
        request.execute(new JsonCallback<T>(tclass) {
            @Override
            public void onSuccess(Response<T> response) {
                if (isContextNotAvailable(contextTag)) {
                    return;
                }
                if (response != null) {
                    handleResponse(context, response.body(), listener, url);
                } else {
                    listener.onFail(Consts.NET_CODE_ERROR, SYS_BUSY_MSG);
                }
            }

            @Override
            public void onError(Response<T> response) {
                if (isContextNotAvailable(contextTag)) {
                    return;
                }
                if (response != null) {
                    handleResponse(context, response.body(), listener, url);
                } else {
                    listener.onFail(Consts.NET_CODE_ERROR, SYS_BUSY_MSG);
                }
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        });
    }

    /**
     * Builds the query string from onParams in HashMap iteration order, each value URI-encoded. For
     * example, "a/b" with {id=3} gives "a/b?id=3", and {q="a b"} gives "a/b?q=a%20b".
     */
    public static <T> void getRequest(final ContextTag contextTag, final String url,
                                      final Class<T> tclass, final OnGetNetDataListener listener,
                                      final JSONObject pragms) {
        final Context context = contextTag.getContext();
        if (!isInternetAvailable(context)) {
            if (listener != null) {
                onNetError(listener);
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params = listener.onParams(params);
        StringBuilder targetBuilder = new StringBuilder(url);
        boolean isFirst = true;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Empty keys and null values are left out, so they never produce a bare "key=" pair.
            if (TextUtils.isEmpty(key) || value == null) continue;
            // isFirst switches the separator from "?" to "&" after the first kept pair, so skipped
            // entries never leave a stray "&".
            targetBuilder.append(isFirst ? "?" : "&")
                    .append(key)
                    .append("=")
                    .append(Uri.encode(String.valueOf(value)));
            if (isFirst) isFirst = false;
        }
        final String targetUrl = targetBuilder.toString();
        String uToken = UserUtils.getUserToken();
        Logger.e("请求路径：" + targetUrl);
        Logger.e("请求参数：" + params);
        OkGo.<T>get(targetUrl).tag(contextTag).headers("token", uToken)
                .execute(new JsonCallback<T>(tclass) {
                    @Override
                    public void onSuccess(Response<T> response) {
                        if (isContextNotAvailable(contextTag)) {
                            return;
                        }
                        if (response != null) {
                            // targetUrl, query included, is what handleResponse checks for "Login"
                            // when deciding whether to show the illegal-user dialog.
                            handleResponse(context, response.body(), listener, targetUrl);
                        } else {
                            listener.onFail(Consts.NET_CODE_ERROR, SYS_BUSY_MSG);
                        }
                    }

                    @Override
                    public void onError(Response<T> response) {
                        if (isContextNotAvailable(contextTag)) {
                            return;
                        }
                        if (response != null) {
                            handleResponse(context, response.body(), listener, targetUrl);
                        } else {
                            listener.onFail(Consts.NET_CODE_ERROR, SYS_BUSY_MSG);
                        }
                    }

                    @Override
                    public void onFinish() {
                        listener.onFinish();
                    }
                });
    }

    /**
     * 验证context是否可用，若不可用则不执行后续的回调操作
     *
     * @param contextTag
     * @return
     */
    private static boolean isContextNotAvailable(ContextTag contextTag) {
        // Returns true when the reply must be dropped; an Activity counts as gone once it is
        // destroyed or finishing.
        if (contextTag instanceof Activity) {
            Activity activity = (Activity) contextTag;
            return activity.isDestroyed() || activity.isFinishing();
        }
        // BaseFragment is tested before the support Fragment, so for it the isViewBinded rule
        // decides rather than isResumed.
        if (contextTag instanceof BaseFragment) {
            return !((BaseFragment) contextTag).isViewBinded();
        }
        // Plain fragments drop replies whenever they are not resumed, so a result arriving while
        // the fragment is paused is lost.
        if (contextTag instanceof Fragment) {
            return !((Fragment) contextTag).isResumed();
        }
        if (contextTag instanceof android.app.Fragment) {
            return !((android.app.Fragment) contextTag).isResumed();
        }
        // Any other ContextTag implementation always receives its callbacks.
        return false;
    }

    /**
     * Chooses the listener call from the BaseResponse code; obj must be a BaseResponse or the cast
     * throws. With a null listener nothing happens at all.
     */
    private static <T> void handleResponse(Context context, T obj,
                                           OnGetNetDataListener listener,
                                           String url) {
        if (listener != null) {
            if (obj != null) {
                BaseResponse baseResponse = (BaseResponse) obj;
                Logger.e("返回数据：" + JsonUtil.jsonFromObject(baseResponse));
                String code = baseResponse.getCode();
                // A body without a code is treated like a missing body and reported with the busy
                // message.
                if (!StringUtils.isEmpty(code)) {
                    if (code.equals(Consts.NET_CODE_SUCCESS)) {
                        listener.onSuccess(obj);
                    } else if (code.equals(Consts.USER_AUTH_MUTIPLE_LOGIN)) {
                        showMultiLoginDialog(context, baseResponse.getDetailMessage());
                        listener.onFail(code, "");
                    } else if (code.equals("USER_ILLEGAL") || code.equals("DEVICE_ILLEGAL")) {
                        showIllegalDialog(context, baseResponse.getDetailMessage(), url);
                        listener.onFail(code, "");
                    } else if (code.equals("ILLEGAL_REQUEST")) {
                        UserUtils.exitLogin();
                        listener.onFail(code, "");
                    } else if (code.equals("ARGUMENT_ERROR") || code.equals("FERTILIZE_USER_INSUFFICIENT_BALANCE")) {
                        listener.onFail(code, baseResponse.getDetailMessage());
                    } else {
                        // PLANT_USER_INSUFFICIENT_BALANCE is delivered through onSuccess, so the
                        // caller must read the code itself to notice the shortfall.
                        if (code.equals("PLANT_USER_INSUFFICIENT_BALANCE")) {
                            listener.onSuccess(obj);
                        } else {
                            listener.onFail(code, baseResponse.getMsg());
                        }
                    }
                } else {
                    listener.onFail(Consts.NET_CODE_ERROR, SYS_BUSY_MSG);
                }
            } else {
                listener.onFail(Consts.NET_CODE_ERROR, SYS_BUSY_MSG);
            }
        }
    }

    /**
     * 用户在其他设备登录提示框
     *
     * @param context
     * @param msg
     */
    private static void showMultiLoginDialog(final Context context, final String msg) {
        // Nothing is shown unless the context is a live Activity and UserUtils.isLogin is true;
        // exitLogin runs before the dialog appears.
        if (checkContext(context)) return;
        if (UserUtils.isLogin()) {
            UserUtils.exitLogin();
            // The first button opens FindBackActivity with backHome=true, or with no bundle from
            // SpeedGreenActivity; the second returns to HomeActivity with reg=mine and
            // FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing HomeActivity,
            // and does nothing from SpeedGreenActivity. setCancelable(false) keeps the back key
            // from dismissing it, so a button must be chosen.
            DialogUtils.showCustomDialog(context, msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Bundle bundle = null;
                    if (!(context instanceof SpeedGreenActivity)) {
                        bundle = new Bundle();
                        bundle.putBoolean("backHome",true);
                    }
                    GoPageUtil.jumpToActivity(context, FindBackActivity.class, bundle);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (!(context instanceof SpeedGreenActivity)) {
                        Intent intent = new Intent(context, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("reg", "mine");
                        context.startActivity(intent);
                    }
                }
            }).setCancelable(false);
        }
    }

    /**
     * 检查context是否可用
     *
     * @param context
     * @return true，不可用，false可用
     */
    private static boolean checkContext(Context context) {
        // Inverse sense: true means unusable. Any non-Activity context, such as an application
        // context, counts as unusable, so dialogs appear only over a live Activity.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return true;
    }

    /**
     * 非法操作提示框
     *
     * @param context
     * @param msg
     */
    private static void showIllegalDialog(final Context context, final String msg, String url) {
        if (checkContext(context)) return;
        // Shown while logged in, or for a url containing "Login" (case-sensitive) even without a
        // session, so illegal-user replies to login calls still reach the user.
        if (UserUtils.isLogin() || url.contains("Login")) {
            UserUtils.exitLogin();
            // Single-button dialog: the second listener is null and its label empty. Confirming
            // goes to HomeActivity with reg=mine and clear-top, except from LoginActivity or
            // SpeedGreenActivity.
            DialogUtils.showCustomDialog(context, msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (!(context instanceof LoginActivity) && !(context instanceof SpeedGreenActivity)) {
                        Intent intent = new Intent(context, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("reg", "mine");
                        context.startActivity(intent);
                    }
                }
            }, null, "确定", "").setCancelable(false);
        }
    }

    /**
     * 检查网络状态
     *
     * @param context
     * @return true是有网络，false无网络
     */
    public static boolean isInternetAvailable(Context context) {
        // Any exception, including a NullPointerException from a null context, is reported as no
        // network.
        try {
            ConnectivityManager con = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = con.getActiveNetworkInfo();
            // A null active network means no connection at all; a network that exists but is not
            // yet connected also gives false.
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
