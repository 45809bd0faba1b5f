/*
 * Opens LoginActivity on any broadcast and adds an integer extra js_jave with the value 1. The
 * incoming intent is not read.
 */
package com.valmelia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valmelia.activity.LoginActivity;

public class myBroadCast_gologin extends BroadcastReceiver {

	public myBroadCast_gologin() {
		Log.v("ceshi", "go_login_myBroadCast");

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("ceshi", "onReceive");
		Intent it = new Intent(context, LoginActivity.class);
		it.putExtra("js_jave", 1);
		// NEW_TASK allows the start from a receiver context, and SINGLE_TOP avoids a duplicate
		// login screen on top.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(it);
	}
}
