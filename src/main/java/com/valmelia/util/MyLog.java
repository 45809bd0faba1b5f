/*
 * Wraps android.util.Log under the single tag "valmelia"; each method checks IS_DEBUG_MODE, so
 * setting it false silences all three levels.
 */
package com.valmelia.util;

import android.util.Log;

/**
 * 自定义的Log打印类(news.utils 与 valmelia_gaode_demo.utils 也用这个)
 */
public class MyLog {

	private static final boolean IS_DEBUG_MODE = true;

	public static final String TAG = "valmelia";

	public static void i(String msg) {
		if (IS_DEBUG_MODE) {
			Log.i(TAG, msg);
		}
	}

	public static void w(String msg) {
		if (IS_DEBUG_MODE) {
			Log.w(TAG, msg);
		}
	}

	public static void v(String msg) {
		if (IS_DEBUG_MODE) {
			Log.v(TAG, msg);
		}
	}
}
