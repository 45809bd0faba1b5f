/*
 * Stops NotificationService when started, then stops itself; START_NOT_STICKY keeps the system
 * from restarting it afterwards.
 */
package com.valmelia.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 退出应用时启动：停掉主界面启动的推送服务，然后结束自己
 */
public class ExitService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopService(new Intent(this, NotificationService.class));
		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
