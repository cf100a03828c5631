// Stand-in for OkGo's com.lzy.okgo.model.Response, written for this project from its callers.
package com.lzy.okgo.model;

/**
 * What a callback receives: the converted body (null when the body was missing or could not be
 * converted).
 */
public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
