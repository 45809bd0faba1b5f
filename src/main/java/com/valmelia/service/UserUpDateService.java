/*
 * Fetches the domain list from Myurl.URL_ALL_DOMAIN on each start and writes each entry's name and
 * value into the "user" preferences, the same file BaseActivity reads its server address from. The
 * service stops itself for this startId whether the request succeeds or fails.
 */
package com.valmelia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.request.Myurl;
import com.valmelia.util.MyLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动时更新各业务的服务器地址：{returnCode, returnMsg, data:[{name:"Domain_mine", value}]}，按name存进user
 */
public class UserUpDateService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new HttpUtils().send(HttpRequest.HttpMethod.GET, Myurl.URL_ALL_DOMAIN, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					JSONArray data = jsonObject.optJSONArray("data");
					// Values are written only when returnCode is "0" and data is an array;
					// otherwise the previous addresses stay.
					if ("0".equals(jsonObject.optString("returnCode")) && data != null) {
						SharedPreferences.Editor editor = getSharedPreferences("user", Context.MODE_PRIVATE).edit();
						for (int i = 0; i < data.length(); i++) {
							JSONObject domain = data.getJSONObject(i);
							// An entry without a name throws, which skips apply, so nothing from
							// that response is saved.
							editor.putString(domain.getString("name"), domain.optString("value"));
						}
						editor.apply();
					}
				} catch (JSONException e) {
					MyLog.i("服务器地址解析异常");
				}
				// stopSelf(startId) stops the service only if no newer start command has arrived.
				stopSelf(startId);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				MyLog.i("获取服务器地址失败，用上次的");
				stopSelf(startId);
			}
		});
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
