package com.valmelia.util;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.valmelia.activity.DianBoNewsActivity;
import com.valmelia.activity.Dianbo_Activitys;
import com.valmelia.activity.NewZhiBoActivity;
import com.valmelia.activity.NewZhiBoQNActivity;
import com.valmelia.activity.Save_Activity;
import com.valmelia.activity.WebActivity;
import com.valmelia.activity.Zhibo_Activity;

/**
 * 点击地址的统一跳转：callapp:等协议打开对应界面，其它地址用WebActivity打开
 */
public class JumpInterfaceUtil {

	public static boolean isBinded_parking = false;
	public static ServiceConnection conn;

	public static void setData(Context context, String url, RelativeLayout mPublicDialog, String title) {
		MyLog.i("跳转地址:" + url);
		if (TextUtils.isEmpty(url)) {
			MyLog.i("跳转地址为空");
		} else if (url.startsWith("callapp:save")) { // 我的收藏
			context.startActivity(new Intent(context, Save_Activity.class));
		} else if (url.equals("callapp:zhibo")) { // 直播
			context.startActivity(new Intent(context, Zhibo_Activity.class));
		} else if (url.equals("callapp:newzhibo")) { // 电视直播(列表内播放)
			context.startActivity(new Intent(context, NewZhiBoActivity.class));
		} else if (url.equals("callapp:newzhiboqn")) { // 电视直播(七牛播放器)
			context.startActivity(new Intent(context, NewZhiBoQNActivity.class));
		} else if (url.equals("callapp:dianbo")) { // 点播
			context.startActivity(new Intent(context, Dianbo_Activitys.class));
		} else if (url.contains("calldp:qb") || url.contains("calldp:dl")) { // 网页里的点播节目 calldp:qb:a:b
			String[] vodData = url.substring(url.indexOf(":") + 1).split(":");
			if (vodData.length == 3) {
				Intent it = new Intent(context, DianBoNewsActivity.class);
				it.putExtra("vodData", vodData);
				context.startActivity(it);
			}
		} else {
			String webviewUrl;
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

	public static void setDate2(Context context, String url, RelativeLayout mPublicDialog, String title, String pageName) {
		MyLog.i(pageName + "点击:" + url);
		setData(context, url, mPublicDialog, title);
	}
}
