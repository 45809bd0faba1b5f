/*
 * Starts NotificationService when the device finishes booting or the user unlocks the screen, with
 * both actions handled by one helper.
 */
package com.valmelia.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valmelia.push.NotificationService;

public class BootReceiver extends BroadcastReceiver {

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			startUploadService(context);
		}
		// This is a separate check rather than an else, but an intent has only one action, so at
		// most one branch runs.
		if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			startUploadService(context);
		}

	}

	private void startUploadService(Context context) {
		// 开启监控服务Service
		Intent sevice = new Intent(context, NotificationService.class);
		// If the service is already running, this sends it another start command rather than
		// creating a second instance.
		context.startService(sevice);
	}

}
