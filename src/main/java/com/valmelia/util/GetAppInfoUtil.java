/*
 * Reads the versionName of the app's own package; on any exception it logs and returns an empty
 * string instead of throwing.
 */
package com.valmelia.util;

import android.content.Context;

public class GetAppInfoUtil {

	/**
	 * 获取本应用的版本名
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			MyLog.w("获取版本名异常:" + e);
		}
		return versionName;
	}
}
