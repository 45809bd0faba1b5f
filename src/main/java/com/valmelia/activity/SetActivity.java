/*
 * Runs the settings screen, where onClick dispatches on the tapped view id to open permission
 * settings, feedback, version or about pages, clear the cache, or log out. Clearing the cache
 * shows a progress overlay and posts a delayed message to the inner handler, which later hides the
 * overlay and shows a toast on the main thread. The back button and the hardware back key both
 * return result code 2001 with extra isExt set to "1" before finishing, so the caller gets the
 * same result either way.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmelia.news.utils.MyNetUtils;
import com.valmelia.shaxian.R;
import com.valmelia.util.CacheManager;
import com.valmelia.util.CustomDialog;
import com.valmelia.util.IntentUtils;
import com.valmelia.util.SharedUtils;

import java.io.File;

public class SetActivity extends BaseWebActivity implements View.OnClickListener {
	private TextView public_pro_txt;
	private RelativeLayout public_pro_relative;
	/**
	 * Every handled code (0, 2, 4) hides the progress overlay, and codes 0 and 2 also show a toast
	 * whose duration 0 is the short length; code 2 is the one the cache-clear branch posts after
	 * its delay.
	 */
	Handler handler = new Handler() {
		@SuppressLint("ShowToast")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				public_pro_relative.setVisibility(View.GONE);
				Toast.makeText(SetActivity.this, "当前为最新版本！", 0).show();
				break;
			case 2:
				public_pro_relative.setVisibility(View.GONE);
				Toast.makeText(SetActivity.this, "清除完成", 0).show();
				break;
			case 4:
				public_pro_relative.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hardware acceleration is forced for the window, and the soft keyboard starts hidden with
		// the layout resizing if it appears.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_set);
		((TextView) findViewById(com.daasuu.ei.R.id.title)).setText("设置");
		public_pro_relative = (RelativeLayout) findViewById(R.id.public_pro_relative);
		public_pro_txt = (TextView) findViewById(R.id.public_pro_txt);
		public_pro_relative.setVisibility(View.GONE);
		ImageView back = (ImageView) findViewById(R.id.back);
		LinearLayout layout_version = (LinearLayout) findViewById(R.id.set_version_layout);
		LinearLayout layout_clear = (LinearLayout) findViewById(R.id.set_clear_layout);
		LinearLayout layout_Notify = (LinearLayout) findViewById(R.id.Notify_layout);
		LinearLayout layout_messageback = (LinearLayout) findViewById(R.id.set_messageback_layout);
		LinearLayout layout_about = (LinearLayout) findViewById(R.id.set_about_layout);
		TextView login_out = (TextView) findViewById(R.id.set_loginout);
		back.setOnClickListener(this);
		layout_version.setOnClickListener(this);
		layout_clear.setOnClickListener(this);
		layout_messageback.setOnClickListener(this);
		layout_Notify.setOnClickListener(this);
		layout_about.setOnClickListener(this);
		login_out.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Notify_layout:
			// Opening the permission page can throw on some devices; the toast then asks the user
			// to open the phone's settings by hand.
			try {
				IntentUtils.gotoPermissionSetting(this);
			} catch (Exception e) {
				Toast.makeText(this,"打开异常，请打开手机-设置 进行手动设置",Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.back:
			Intent intent = new Intent();
			intent.putExtra("isExt", "1");
			setResult(2001, intent);
			finish();
			break;
		case R.id.set_messageback_layout:
			// Feedback opens only with a network connection; otherwise a no-network toast is shown
			// and nothing starts.
			if (MyNetUtils.isConnected(this)) {
				Intent it3 = new Intent(this, Feedback_Activity.class);
				startActivity(it3);
			} else {
				Toast.makeText(this, R.string.no_net, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.set_version_layout:
			Intent it = new Intent(this, VersionActivity.class);
			startActivity(it);
			break;
		case R.id.set_clear_layout:

			try {
				// The size string is measured again for the check that follows. A value such as
				// "512K" contains K and skips clearing, while "2.5M" reaches the else branch.
				Log.v("ceshi", ">>>" + CacheManager.getTotalCacheSize(this));
				// 缓存以K为单位时不需要清除
				if (CacheManager.getTotalCacheSize(this).contains("K")) {
					Log.v("ceshi", "不需要删除");
					Toast.makeText(this, "不需要清除缓存", Toast.LENGTH_SHORT).show();
				} else {
					// The cache is cleared synchronously here; the overlay and the 3500 ms delayed
					// message 2 only give visible feedback, after which the handler hides the
					// overlay and toasts completion.
					CacheManager.clearAllCache(this);

					public_pro_relative.setVisibility(View.VISIBLE);
					public_pro_txt.setText("正在清除缓存");
					handler.sendEmptyMessageDelayed(2, 3500);
				}
				// Whatever the size check decided, the image named after the pack string in this
				// fixed directory is deleted if it is a regular file.
				File file = new File("/sdcard/GuiMi/image/" + getResources().getText(R.string.pack).toString() + ".png");
				// 存在
				if (file.isFile()) {
					file.delete();
				}
				file.exists();

			} catch (Exception e) {
				// An exception from sizing, clearing or deleting ends in the not-needed toast, and
				// the toast below still follows.
				Toast.makeText(this, "不需要清除缓存", Toast.LENGTH_SHORT).show();
			}
			Toast.makeText(this, "清除缓存", 0).show();
			break;
		case R.id.set_about_layout:
			// The about page URL is the server address stored by SharedUtils plus a fixed path,
			// opened in the in-app web view.
			String url = SharedUtils.getCMSIP(this) + "/syncott/Modile/WirelessLY/about.jsp";
			Intent it2 = new Intent(this, WebActivity.class);
			it2.putExtra("url", url);
			startActivity(it2);
			break;
		case R.id.set_loginout:
			final SharedPreferences preferences2 = getSharedPreferences("user", Context.MODE_PRIVATE);
			// A null name in the user preferences counts as not logged in, so logout stops with a
			// prompt to sign in first.
			String login_state = preferences2.getString("name", null);
			if (login_state == null) {
				Toast.makeText(this, "请先登录", 0).show();
				return;
			}
			CustomDialog.Builder builder = new CustomDialog.Builder(SetActivity.this);
			builder.setMessage("是否退出登录");
			builder.setTitle("" + getResources().getString(com.daasuu.ei.R.string.app_name));
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Clears the stored account fields and resets score to "0" and type to 0. With
					// name now null, a later logout attempt stops at the not-logged-in check
					// above; commit writes before the activity finishes.
					SharedPreferences.Editor editor2 = preferences2.edit();
					editor2.putString("id", null);
					editor2.putString("phone", null);
					editor2.putString("password", null);
					editor2.putString("name", null);
					editor2.putString("imghead", null);
					editor2.putString("score", "0");
					editor2.putInt("type", 0);
					editor2.putBoolean("isHaveVideoUser", false);
					editor2.commit();
					SetActivity.this.finish();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key code, so all key-down events are consumed here and only the
		// back key has an effect.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("isExt", "1");
			setResult(2001, intent);
			finish();
		}
		return true;
	}

}
