/*
 * Receives a URL from a push notification intent, stores it as "tsUrl" in the "user" preferences
 * and hands off to GuidePagerActivity.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.valmelia.util.MyLog;

@SuppressLint("NewApi")
public class Notify_WebActivity extends BaseActivity {

	private SharedPreferences preferences;
	private String url = "";
	LinearLayout top_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
			url = getIntent().getStringExtra("url");
			MyLog.i("接收到推送传递来的url：" + url);
			SharedPreferences.Editor edit = preferences.edit();
			edit.putString("tsUrl", url);
			edit.commit();
			// The guide screen is started on both the normal and the exception path, so tapping a
			// push notification always leads there.
			startActivity(new Intent(Notify_WebActivity.this,
					GuidePagerActivity.class));
			finish();
		} catch (Exception e) {
			startActivity(new Intent(Notify_WebActivity.this,
					GuidePagerActivity.class));
			finish();
		}
	}

}
