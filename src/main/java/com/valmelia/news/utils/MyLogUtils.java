package com.valmelia.news.utils;

import android.util.Log;

import com.valmelia.util.MyLog;

/**
 * 日志: i(String) 沿用 util.MyLog, 多一个带标签的 i
 */
public class MyLogUtils extends MyLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
