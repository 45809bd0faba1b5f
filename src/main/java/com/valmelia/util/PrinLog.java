package com.valmelia.util;

import android.util.Log;

/**
 * 自定义的Log打印类
 */
public class PrinLog {

	/**
	 * A compile-time constant; setting it to false makes d() do nothing.
	 */
	private static final boolean IS_DEBUG_MODE = true;

	/**
	 * 定制打印
	 * 
	 * @param tag
	 *            日志标签
	 * @param msg
	 *            日志内容
	 */
	public static void d(String tag, String msg) {
		if (IS_DEBUG_MODE) {
			Log.d(tag, msg);
		}
	}

}
