/*
 * Launches CaptureActivity on every broadcast with the boolean extra is_fapiao set to true. The
 * incoming intent's extras are ignored.
 */
package com.valmelia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valmelia.activity.CaptureActivity;

public class myBroadCast_openCamera extends BroadcastReceiver {

	public myBroadCast_openCamera() {
		Log.v("ceshi", "myBroadCast");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("ceshi", "onReceive");
		Intent it = new Intent(context, CaptureActivity.class);
		// NEW_TASK is needed outside an Activity context, and SINGLE_TOP reuses an existing top
		// instance.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		it.putExtra("is_fapiao", true);
		context.startActivity(it);
	}
}
