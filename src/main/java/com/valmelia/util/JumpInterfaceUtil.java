/*
 * Routes a clicked address to a screen. setData tests the url against a fixed chain of prefixes,
 * substrings and exact matches, in order, and opens the first match as an activity or plugin
 * launcher. Any url that matches nothing opens in WebActivity with onapp and uuid query parameters
 * added. setDate2 only logs the page name and then delegates to setData.
 */
package com.valmelia.util;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valmelia.activity.CaptureActivity;
import com.valmelia.activity.Down_lision_Activity;
import com.valmelia.activity.Down_yyp2p_Activity;
import com.valmelia.activity.DianBoNewsActivity;
import com.valmelia.activity.Dianbo_Activitys;
import com.valmelia.activity.NewZhiBoActivity;
import com.valmelia.activity.NewZhiBoQNActivity;
import com.valmelia.activity.Save_Activity;
import com.valmelia.activity.ShareGetRedbagActivity;
import com.valmelia.activity.WebActivity;
import com.valmelia.activity.XunBaoTiXianActivity;
import com.valmelia.download.activity.DownloadMainActivity;
import com.valmelia.valmelia_gaode_demo.activity.BasicmapActivity;
import com.valmelia.valmelia_gaode_demo.activity.MoneyDetailActivity;
import com.valmelia.activity.Zhibo_Activity;
import com.valmelia.activity.my_score_resourceAcitivty;

/**
 * 点击地址的统一跳转：callapp:等协议打开对应界面，其它地址用WebActivity打开
 */
public class JumpInterfaceUtil {

	public static boolean isBinded_parking = false;
	public static ServiceConnection conn;

	public static void setData(Context context, String url, RelativeLayout mPublicDialog, String title) {
		MyLog.i("跳转地址:" + url);
		// A null or empty url is only logged, and no screen opens.
		if (TextUtils.isEmpty(url)) {
			MyLog.i("跳转地址为空");
		} else if (url.startsWith("callapp:save")) { // 我的收藏
			context.startActivity(new Intent(context, Save_Activity.class));
		} else if (url.contains("callcms")) { // 随手拍（我的动态），要先登录
			// Login is judged only by a non-empty "id" in the "user" preferences, the key saveUser
			// writes; location comes from the same file and may be empty.
			SharedPreferences preferences = context.getSharedPreferences("user", 0);
			String userid = preferences.getString("id", "");
			String address = preferences.getString("location", "");
			if (!TextUtils.isEmpty(userid)) {
				Intent it = new Intent(context, com.valmelia.reporter.activity.MainActivity.class);
				it.putExtra("userid", userid);
				it.putExtra("address", address);
				context.startActivity(it);
			} else {
				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			}
		} else if (url.startsWith("callapp:xunbaotixian")) { // 寻宝红包余额、微信提现
			context.startActivity(new Intent(context, XunBaoTiXianActivity.class));
		} else if (url.startsWith("callapp:moneydetail")) { // 我的余额(支付宝提现、攻略、常见问题)
			context.startActivity(new Intent(context, MoneyDetailActivity.class).putExtra("uid", SharedUtils.getUserId(context)));
		} else if (url.startsWith("callapp:sharegetredbag")) { // 分享得红包
			context.startActivity(new Intent(context, ShareGetRedbagActivity.class));
		} else if (url.startsWith("callapp:xunbao")) { // 全民寻宝地图
			context.startActivity(new Intent(context, BasicmapActivity.class));
		} else if (url.contains("Callsm")) { // 扫一扫
			context.startActivity(new Intent(context, CaptureActivity.class));
		} else if (url.startsWith("callapp:toDownload;")) { // 下载到本地：callapp:toDownload;下载地址
			Intent it = new Intent(context, DownloadMainActivity.class);
			it.putExtra("loadUrl", url.substring("callapp:toDownload;".length()));
			context.startActivity(it);
		} else if (url.startsWith("callapp:callcenter")) { // 视频通话(呼叫中心插件)
			JumpInterfaceInfo.startCallCenter(context);
		} else if (url.startsWith("callapp:parking")) { // 智慧停车插件
			JumpInterfaceInfo.startParking(context);
		} else if (url.startsWith("callapp:shortvideoapp")) { // 短视频app
			JumpInterfaceInfo.startShortVideo(context);
		} else if (url.startsWith("callapp:openapp;")) { // 其它app：callapp:openapp;是否必须登录;app名;版本名;包名;首页;下载地址
			// The whole url is passed on, so JumpInterfaceInfo splits the semicolon-separated
			// fields itself.
			JumpInterfaceInfo.startOpenAPP(context, url);
		} else if (url.startsWith("callapp:downlision")) { // 下载聆视界插件
			context.startActivity(new Intent(context, Down_lision_Activity.class));
		} else if (url.startsWith("callapp:downyyp2p")) { // 下载智能看家插件
			context.startActivity(new Intent(context, Down_yyp2p_Activity.class));
		} else if (url.equals("callapp:zhibo")) { // 直播
			context.startActivity(new Intent(context, Zhibo_Activity.class));
		} else if (url.equals("callapp:newzhibo")) { // 电视直播(列表内播放)
			context.startActivity(new Intent(context, NewZhiBoActivity.class));
		} else if (url.equals("callapp:newzhiboqn")) { // 电视直播(七牛播放器)
			context.startActivity(new Intent(context, NewZhiBoQNActivity.class));
		} else if (url.equals("callapp:dianbo")) { // 点播
			context.startActivity(new Intent(context, Dianbo_Activitys.class));
		} else if (url.equals("callapp:dianbodj")) { // 第二个点播服务器(videoIP_DJ)
			context.startActivity(new Intent(context, Dianbo_Activitys.class).putExtra("isDJ", true));
		} else if (url.contains("calldp:qb") || url.contains("calldp:dl")) { // 网页里的点播节目 calldp:qb:a:b
			// Everything up to the first colon is dropped and the rest is split on colons, e.g.
			// "calldp:qb:a:b" gives ["qb","a","b"]; any other field count opens nothing.
			String[] vodData = url.substring(url.indexOf(":") + 1).split(":");
			if (vodData.length == 3) {
				Intent it = new Intent(context, DianBoNewsActivity.class);
				it.putExtra("vodData", vodData);
				context.startActivity(it);
			}
		} else if (url.startsWith("callapp:score")) { // 我的积分
			context.startActivity(new Intent(context, my_score_resourceAcitivty.class));
		} else {
			String webviewUrl;
			// Uses & when a query string already exists and ? otherwise, e.g. "p?id=1" becomes
			// "p?id=1&onapp=yes&uuid=…" and "p" becomes "p?onapp=yes&uuid=…".
			if (url.contains("?")) {
				webviewUrl = url + "&onapp=yes&uuid=" + GetUUID.getMyUUID(context);
			} else {
				webviewUrl = url + "?onapp=yes&uuid=" + GetUUID.getMyUUID(context);
			}
			Intent it = new Intent(context, WebActivity.class);
			it.putExtra("url", webviewUrl);
			context.startActivity(it);
		}
	}

	/**
	 * Adds a log line naming the page the click came from, then behaves exactly like setData.
	 */
	public static void setDate2(Context context, String url, RelativeLayout mPublicDialog, String title, String pageName) {
		MyLog.i(pageName + "点击:" + url);
		setData(context, url, mPublicDialog, title);
	}
}
