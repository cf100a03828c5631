/*
 * Shared status fields for the response classes that extend it, which add their own data field.
 * getCode and getMsg turn a null or empty value into "", while getDetailMessage returns its field
 * as stored.
 */
package com.gartelor.android.model;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class BaseResponse implements Serializable {
    private String code;
    private String message;
    private String detailMessage;

    public String getCode() {
        return StringUtils.isEmpty(code) ? "" : code;
    }

    public String getMsg() {
        return StringUtils.isEmpty(message) ? "" : message;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }
}
