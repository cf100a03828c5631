/*
 * Reports whether the device has a network connection. It returns true only when an active
 * NetworkInfo exists and reports itself connected. Any exception thrown while querying the
 * ConnectivityManager is swallowed, and the method returns false.
 */
package com.gartelor.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {
    public static boolean hasInternet(Context context) {
        try {
            ConnectivityManager manger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manger.getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network, so the method returns false.
            if (network != null && network.isConnected()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
