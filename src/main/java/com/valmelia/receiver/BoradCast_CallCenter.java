/*
 * On each broadcast, brings the app's own task to the front if the app is in the background and
 * only logs otherwise. It finds the task by scanning at most 100 entries from getRunningTasks.
 */
package com.valmelia.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valmelia.util.AppUtils;
import com.valmelia.util.MyLog;

import java.util.List;

public class BoradCast_CallCenter extends BroadcastReceiver {
	String FaceValue = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		MyLog.i("接收到111111111");
		if (AppUtils.isAppOnForeground(context)) {
			MyLog.i("接收到在前台");
		} else {
			MyLog.i("接收到在后台");
			// 获取 ActivityManager
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// 获取当前的 Activity 栈
			List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
			if (list != null && list.size() > 0) {
				for (ActivityManager.RunningTaskInfo rti : list) {
					// The first task whose top activity belongs to this package is the one used,
					// and the break leaves any later matching tasks alone.
					if (rti.topActivity.getPackageName().equals(
							context.getPackageName())) {
						// 将栈顶的 Activity 切换到前台
						if (rti.id >= 0)
							am.moveTaskToFront(rti.id,
									ActivityManager.MOVE_TASK_WITH_HOME);
						break;
					}
				}
			}
		}

	}
}
