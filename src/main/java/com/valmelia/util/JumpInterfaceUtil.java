package com.valmelia.util;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.valmelia.activity.Save_Activity;
import com.valmelia.activity.WebActivity;
import com.valmelia.activity.my_score_resourceAcitivty;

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
		} else if (url.startsWith("callapp:score")) { // 我的积分
			context.startActivity(new Intent(context, my_score_resourceAcitivty.class));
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
