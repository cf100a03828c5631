// Stand-in for OkGo's com.lzy.okgo.model.HttpParams, written for this project from its callers.
package com.lzy.okgo.model;

/**
 * Only named as a type by the project (NetUtils.OnGetBitmapListener); it carries nothing.
 */
public class HttpParams {
}
