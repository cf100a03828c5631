// Stand-in for OkGo's com.lzy.okgo.request.GetRequest, written for this project from its callers.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/**
 * A GET; the caller puts any query into the URL.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build(okhttp3.Request.Builder builder) {
        return builder.get().build();
    }
}
