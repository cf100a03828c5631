// Stand-in for OkGo's com.lzy.okgo.callback.AbsCallback, written for this project from its callers.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Receives the result of Request.execute on the main thread: onSuccess or onError, then
 * onFinish. convertResponse runs on the worker thread.
 */
public abstract class AbsCallback<T> {

    /**
     * OkGo also calls onStart before sending; this stub has no such step.
     */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }
}
