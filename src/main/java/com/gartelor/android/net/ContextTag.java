/*
 * Binds a request to the Context used for connectivity checks and reply dialogs.
 */
package com.gartelor.android.net;

import android.content.Context;

/**
 * 请求网络时，要绑定一个上下文标志过，以便请求网络后，根绝上下文对象决定是否处理请求后的数据
 *
 *
 */
public interface ContextTag {
    Context getContext();
}
