// Stand-in for OkGo's com.lzy.okgo.request.PostRequest, written for this project from its callers.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import org.json.JSONObject;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A POST with either a JSON body (upJson) or a multipart/form-data body built from the text and
 * file parts, in the order they were added.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private String json;
    private final List<Object[]> parts = new ArrayList<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(JSONObject jsonObject) {
        this.json = jsonObject == null ? null : jsonObject.toString();
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        if (key != null && value != null) parts.add(new Object[]{key, value});
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        if (key != null && file != null) parts.add(new Object[]{key, file});
        return this;
    }

    public PostRequest<T> addFileParams(String key, List<File> files) {
        if (files != null) {
            for (File file : files) params(key, file);
        }
        return this;
    }

    @Override
    protected okhttp3.Request build(okhttp3.Request.Builder builder) {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(JSON, json);
        } else if (parts.isEmpty()) {
            body = new FormBody.Builder().build();
        } else {
            // Always multipart here, even with text parts only; OkGo sends text-only params as a
            // URL-encoded form unless told to use multipart.
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Object[] part : parts) {
                String key = (String) part[0];
                if (part[1] instanceof File) {
                    File file = (File) part[1];
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    multipart.addFormDataPart(key, file.getName(), RequestBody.create(
                            MediaType.parse(type == null ? "application/octet-stream" : type), file));
                } else {
                    multipart.addFormDataPart(key, (String) part[1]);
                }
            }
            body = multipart.build();
        }
        return builder.post(body).build();
    }
}
