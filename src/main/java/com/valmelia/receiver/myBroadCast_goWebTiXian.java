/*
 * Opens WeChatTiXianActivity on any broadcast without reading the intent, and keeps the most
 * recent receiving Context in a field.
 */
package com.valmelia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valmelia.activity.WeChatTiXianActivity;

public class myBroadCast_goWebTiXian extends BroadcastReceiver {
	Context context;

	public myBroadCast_goWebTiXian() {
		Log.v("ceshi", "go_WebTiXian_myBroadCast");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("ceshi", "go_WebTiXian_onReceive");
		this.context = context;
		Intent it = new Intent(context, WeChatTiXianActivity.class);
		// NEW_TASK is required when starting from a receiver. SINGLE_TOP reuses the activity if it
		// is already on top instead of stacking a copy.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(it);
	}
}
