/*
 * Opens IdCardActivity in a new task, forwarding the broadcast's faceValue extra and the
 * face-online address stored through SharedUtils.
 */
package com.valmelia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.aip.fp.IdCardActivity;
import com.valmelia.util.SharedUtils;

public class BoradCast_Faceonline extends BroadcastReceiver {
	String FaceValue = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("onReceive", "onReceive");

		// The field is overwritten on each broadcast. It becomes null when the intent has no
		// faceValue extra, and that null is forwarded unchanged.
		FaceValue = intent.getStringExtra("faceValue");
		Log.v("ceshi", "onReceive" + FaceValue);
		Intent it = new Intent(context, IdCardActivity.class);
		// A receiver's Context is not an Activity, so starting an activity from it needs NEW_TASK.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.putExtra("faceValue", FaceValue);
		it.putExtra("faceUrl", SharedUtils.getDomain_faceOnline(context));
		context.startActivity(it);
	}
}
