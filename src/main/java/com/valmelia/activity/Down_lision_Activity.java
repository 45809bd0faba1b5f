/*
 * Shows a download prompt for an APK and controls a background download of it. The start button
 * alternates between sending ACTION_START and ACTION_STOP intents, each carrying a FileIfo under
 * "fileifo", to DownloadService_lision. A receiver registered in onCreate and unregistered in
 * onDestroy takes "ACTION_UPDATE" broadcasts with a "finished" percentage and updates the progress
 * bar. Setting is_down_ok closes the screen on its next resume, and coming back after being
 * stopped closes it too.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmelia.bean.FileIfo;
import com.valmelia.service.DownloadService_lision;
import com.valmelia.shaxian.R;

public class Down_lision_Activity extends Activity {
	/**
	 * 开始下载
	 */
	private Button start;
	/***
	 * 关闭界面
	 */
	private Button stop;
	/**
	 * 文件名字
	 */
	private TextView name;
	/***
	 * 当前文件信息类
	 */
	FileIfo fileIfo;
	/**
	 * 下载进度条
	 */
	private ProgressBar pBar;
	/**
	 * 显示下载的百分比
	 */
	private TextView pro_text;
	TextView msg;
	RelativeLayout relativeLayout;
	/**
	 * 返回
	 */
	private Button back;
	/***
	 * 下载状态
	 */
	int state = 0;

	/**
	 * Checked in onResume: when it is true the activity finishes and resets it to false.
	 */
	public static boolean is_down_ok = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.down);

		// 初始化界面
		initView();
		// Taps outside the window do not close it, so only the close button, back or a lifecycle
		// rule ends it.
		this.setFinishOnTouchOutside(false);
		// 注册广播更新进度条
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_UPDATE");
		// Must stay paired with unregisterReceiver in onDestroy.
		registerReceiver(broadcastReceiver, intentFilter);
		// The same file description goes with both the start intent and the stop intent.
		fileIfo = new FileIfo(0, "lisionshadt.apk",
				"http://downloads.example:8010/Lision.apk", 0, 0);

		name.setText("红色联盟聆视界下载");

		// 点击开始时启动DownloadService
		start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Example: the first tap sends ACTION_START, shows the progress area, sets the
				// label to "暂停" and the state to 1; the next tap sends ACTION_STOP, sets the label
				// to "下载" and the state to 0.
				if (state == 0) {
					Intent intent = new Intent(Down_lision_Activity.this,
							DownloadService_lision.class);
					intent.setAction("ACTION_START");
					intent.putExtra("fileifo", fileIfo);
					startService(intent);

					msg.setVisibility(View.GONE);
					relativeLayout.setVisibility(View.VISIBLE);
					start.setText("暂停");
					state = 1;
				} else {
					Intent intent = new Intent(Down_lision_Activity.this,
							DownloadService_lision.class);
					intent.setAction("ACTION_STOP");
					intent.putExtra("fileifo", fileIfo);
					startService(intent);

					start.setText("下载");
					state = 0;
				}

			}
		});

		// 点击停止时关闭界面
		stop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				finish();

			}
		});

	}

	/**
	 * 初始化界面
	 */
	@SuppressLint("CutPasteId")
	private void initView() {
		start = (Button) findViewById(R.id.download_bt);
		stop = (Button) findViewById(R.id.stop_bt);
		name = (TextView) findViewById(R.id.name_tv);
		pBar = (ProgressBar) findViewById(R.id.myprogressBar);
		pro_text = (TextView) findViewById(R.id.pro_text);
		msg = (TextView) findViewById(R.id.msg);
		relativeLayout = (RelativeLayout) findViewById(R.id.relate);
		// Looks up the same R.id.msg view as the field, so the prompt text lands on the view the
		// rest of the class hides and shows.
		TextView msg = (TextView) findViewById(R.id.msg);
		String text = "没有检测到聆视界插件，是否需要下载?";
		msg.setText(text);

	}

	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("ACTION_UPDATE".equals(intent.getAction())) {
				// 更新进度条
				pBar.setProgress(intent.getIntExtra("finished", 0));
				pro_text.setText(intent.getIntExtra("finished", 0) + "%");
				Log.v("ceshi", "下载");
				msg.setVisibility(View.GONE);
				relativeLayout.setVisibility(View.VISIBLE);

				// Any progress update switches the UI to downloading, so the next tap on the
				// button sends ACTION_STOP.
				state = 1;
				start.setText("暂停");
			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v("ceshi", "ondesto:");
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lets other code close this screen on return by setting the flag; the flag is cleared so
		// it fires once.
		if (is_down_ok) {
			finish();
			is_down_ok = false;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Any return after the activity was stopped closes it instead of showing it again.
		finish();
	}

}
