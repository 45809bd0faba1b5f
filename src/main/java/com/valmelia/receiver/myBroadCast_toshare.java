/*
 * Opens Sharedialog_Activity for any broadcast with fixed extras, save as 1001 and is_video as 0.
 * Nothing is taken from the incoming intent.
 */
package com.valmelia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valmelia.activity.Sharedialog_Activity;

public class myBroadCast_toshare extends BroadcastReceiver {

	public myBroadCast_toshare() {
		Log.v("BROADCAST_TAG", "myBroadCast");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("dianbo", "onReceive");
		Intent it = new Intent(context, Sharedialog_Activity.class);
		// NEW_TASK is needed from a receiver context, and SINGLE_TOP keeps repeated broadcasts
		// from stacking dialogs.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		it.putExtra("save", 1001);
		it.putExtra("is_video", 0);// 是否是视频
		context.startActivity(it);

	}

}
