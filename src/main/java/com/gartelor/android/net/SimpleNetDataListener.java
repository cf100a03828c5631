/*
 * Base listener that hands the request parameter map back unchanged and shows any failure message
 * as a short toast.
 */
package com.gartelor.android.net;

import com.gartelor.android.util.ToastUtils;

import java.util.Map;

public abstract class SimpleNetDataListener<T> extends NetUtils.OnGetNetDataListener<T> {
    @Override
    public Map onParams(Map map) {
        return map;
    }

    @Override
    public void onFail(String error_code, String msg) {
        ToastUtils.showShort(msg);
    }

}
