/*
 * Upload response whose data is a plain string rather than a nested object.
 */
package com.gartelor.android.model;

public class UploadHeadImageRsp extends BaseResponse {
    /**
     * URL of the uploaded avatar.
     */
    private String data;

    public String getData() {
        return data;
    }
}
