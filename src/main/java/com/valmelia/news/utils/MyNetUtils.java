/*
 * Network helpers: isConnected defers to WebUtils, and getNetworkType reports the active network's
 * type name.
 */
package com.valmelia.news.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valmelia.util.WebUtils;

public class MyNetUtils {

    /**
     * 网络是否连接(同 util.WebUtils)
     */
    public static boolean isConnected(Context context) {
        return new WebUtils().isNetworkConnected(context);
    }

    /**
     * 当前网络类型, 如 WIFI、MOBILE; 无网络时为 none
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which is why that case
        // needs its own value.
        return info == null ? "none" : info.getTypeName();
    }
}
