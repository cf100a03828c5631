/*
 * Adapts OkGo's AbsCallback so each response body is parsed into the class given at construction.
 * Subclasses supply the success and error handlers.
 */
package com.gartelor.android.net;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.ResponseBody;

/**
 * Turns the HTTP body into an instance of the given class. Gson maps JSON keys onto the model
 * fields directly, so getters with other names (BaseResponse.getMsg reads "message") still work.
 * An empty body gives null; malformed JSON throws, which OkGo reports through onError.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    /**
     * Gson is thread-safe, so one instance serves every callback.
     */
    private static final Gson GSON = new Gson();

    private final Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        // body.string() reads the whole body and closes it, so it can be consumed only once.
        return GSON.fromJson(body.string(), clazz);
    }
}
