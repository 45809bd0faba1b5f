/*
 * Turns incoming Umeng push messages into system notifications. onCreate registers a message
 * handler with PushAgent that hands each UMessage to the Handler field, which runs addNotification
 * on the thread that created the service; onDestroy removes that handler again. START_STICKY asks
 * the system to recreate the service if it is killed.
 */
package com.valmelia.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.umeng.message.PushAgent;
import com.umeng.message.UMessage;
import com.umeng.message.UmengMessageHandler;
import com.valmelia.activity.Notify_WebActivity;
import com.valmelia.shaxian.R;
import com.valmelia.util.MyLog;

/**
 * 推送服务：收到推送消息后加一条本地通知，点开通知由Notify_WebActivity打开消息里的地址
 */
public class NotificationService extends Service {

	private NotificationManager manager;
	private int notifyId;

	/**
	 * The Handler is created with the default constructor while the service is being constructed,
	 * so it is bound to the main looper.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == Constants.ADD_LOCAL_NOTIFICATION) {
				addNotification((UMessage) msg.obj);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		PushAgent.getInstance(this).setMessageHandler(new UmengMessageHandler() {
			@Override
			public void handleMessage(Context context, UMessage msg) {
				MyLog.i("收到推送：" + msg.title + " " + msg.url);
				handler.obtainMessage(Constants.ADD_LOCAL_NOTIFICATION, msg).sendToTarget();
			}
		});
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	private void addNotification(UMessage msg) {
		// A new id per message keeps earlier notifications from being replaced, and using it as
		// the request code stops FLAG_UPDATE_CURRENT from overwriting the url extra of older
		// pending intents.
		notifyId++;
		Intent it = new Intent(this, Notify_WebActivity.class);
		it.putExtra("url", msg.url);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getActivity(this, notifyId, it, PendingIntent.FLAG_UPDATE_CURRENT
				| (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// Creating a channel that already exists does nothing, so repeating it for every
			// notification changes nothing.
			manager.createNotificationChannel(new NotificationChannel("push", "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, "push");
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(R.drawable.mylogo).setContentTitle(msg.title).setContentText(msg.text)
				.setContentIntent(pi).setAutoCancel(true);
		manager.notify(notifyId, builder.build());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PushAgent.getInstance(this).setMessageHandler(null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
