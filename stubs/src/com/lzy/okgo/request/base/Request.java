// Stand-in for OkGo's com.lzy.okgo.request.base.Request, written for this project from its callers.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;

/**
 * Common part of a request. R is the concrete request type, so the chained setters keep it.
 */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final Headers.Builder headers = new Headers.Builder();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** A null value is skipped; an empty one is sent as is. */
    public R headers(String key, String value) {
        if (key != null && value != null) headers.set(key, value);
        return self();
    }

    /** Adds method and body to a builder that already has url, tag and headers. */
    protected abstract okhttp3.Request build(okhttp3.Request.Builder builder);

    /**
     * Sends the request on OkHttp's dispatcher threads. On the main thread the callback then gets
     * onSuccess (2xx and a converted body) or onError (network, HTTP or conversion failure; the
     * body is kept when an error response could still be converted), and then onFinish. A call
     * cancelled through OkGo.cancelTag gets onFinish only.
     */
    public void execute(final AbsCallback<T> callback) {
        final Call call;
        try {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                    .url(url).headers(headers.build());
            if (tag != null) builder.tag(tag);
            call = OkGo.getInstance().getOkHttpClient().newCall(build(builder));
        } catch (RuntimeException e) {
            deliver(null, callback, false, null);
            return;
        }
        // Sent once with no retry, whereas OkGo retries a failed connection up to its retry count,
        // three by default.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(c, callback, false, null);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                boolean ok = response.isSuccessful();
                T body = null;
                try {
                    body = callback.convertResponse(response);
                } catch (Throwable t) {
                    ok = false;
                } finally {
                    response.close();
                }
                deliver(c, callback, ok, body);
            }
        });
    }

    private void deliver(final Call call, final AbsCallback<T> callback, final boolean ok,
                         final T body) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call == null || !call.isCanceled()) {
                    if (ok) {
                        callback.onSuccess(new Response<>(body));
                    } else {
                        callback.onError(new Response<>(body));
                    }
                }
                callback.onFinish();
            }
        });
    }
}
