/*
 * Opens the system settings screen for this app's package; FLAG_ACTIVITY_NEW_TASK lets it start
 * from a context that is not an Activity.
 */
package com.valmelia.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class IntentUtils {

	/**
	 * 打开本应用的系统设置页(权限、通知)
	 */
	public static void gotoPermissionSetting(Context context) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", context.getPackageName(), null));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
