/*
 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and maps its "reason" extra to the listener: "homekey"
 * calls onHomePressed and "recentapps" calls onHomeLongPressed. startWatch and stopWatch must be
 * paired on the same context, because unregistering a receiver that is not registered throws.
 */
package com.valmelia.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听Home键(系统关闭对话框的广播)
 */
public class HomeWatcherUtil {

	private Context mContext;
	private OnHomePressedListener mListener;
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra("reason");
			// Broadcasts without a reason, other reasons, and anything that arrives before a
			// listener is set are ignored.
			if (reason == null || mListener == null)
				return;
			if (reason.equals("homekey")) {
				mListener.onHomePressed();
			} else if (reason.equals("recentapps")) {
				mListener.onHomeLongPressed();
			}
		}
	};

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	public HomeWatcherUtil(Context context) {
		mContext = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
	}

	public void startWatch() {
		mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public void stopWatch() {
		mContext.unregisterReceiver(mReceiver);
	}
}
