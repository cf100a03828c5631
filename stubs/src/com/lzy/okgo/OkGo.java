// Stand-in for OkGo's entry point (com.lzy.okgo.OkGo), written for this project from its callers.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Builds requests on one shared OkHttpClient. Works without any init call. The client keeps
 * OkHttp's default ProxySelector, so the JVM proxy settings apply.
 */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    /**
     * Timeouts of 15 s to connect and 30 s to read and write, against OkGo's default of 60 s for
     * each.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Cancels queued and running calls with this tag. Their callbacks then get only onFinish.
     */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        Dispatcher dispatcher = okHttpClient.dispatcher();
        List<Call> calls = new ArrayList<>(dispatcher.queuedCalls());
        calls.addAll(dispatcher.runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
