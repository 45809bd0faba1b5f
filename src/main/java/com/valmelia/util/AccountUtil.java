/*
 * Runs account requests in two steps: a GET for a token, then a POST of the caller's params with
 * the token, app version and area added, to Myurl.url with &vsDtype appended. Either way the
 * outcome goes to one Callback. The same class also builds the shared account form screen and
 * checks a new password pair. It writes a logged-in user's fields into the "user" preferences
 * file.
 */
package com.valmelia.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册、找回密码、绑定手机、改密码、签到、反馈共用: 先获取token, 再调用generalApp接口; 保存登录用户的信息
 */
public class AccountUtil {

	/**
	 * Receives the outcome of post: the parsed reply, or the object from fail() when the token
	 * fetch, the token JSON, the POST or the reply parsing fails.
	 */
	public interface Callback {
		void onResult(UpdateInfo update);
	}

	/**
	 * 获取token后POST generalApp&vsDtype=, 返回的数据解析后回调; 失败时 vnResult 为 "1"
	 */
	public static void post(final Context context, final String vsDtype, final RequestParams params, final Callback callback) {
		// The token request has to finish first because the POST carries the token; params is
		// changed in place by the additions below.
		new HttpUtils().send(HttpMethod.GET, Myurl.URL_GETTOKEN, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				callback.onResult(fail());
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					// The reply must have the shape {"data":{"token":...}}; a missing key or a
					// non-JSON body throws JSONException and ends in fail().
					String token = new JSONObject(arg0.result).getJSONObject("data").getString("token");
					// The token passes through Base64toGetToken with Myurl.Area_id as the suffix
					// to strip; the version name and area id go along as vsInData18 and
					// vsInData19.
					params.addBodyParameter("token", Base64Util.Base64toGetToken(token, Myurl.Area_id));
					params.addBodyParameter("vsInData18", GetAppInfoUtil.getAppVersionName(context));
					params.addBodyParameter("vsInData19", Myurl.Area_id);
					new HttpUtils().send(HttpMethod.POST, Myurl.url + "&vsDtype=" + vsDtype, params, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							callback.onResult(fail());
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							MyLog.i("vsDtype=" + vsDtype + "返回数据：" + info.result);
							try {
								// Parser_version turns the reply into UpdateInfo; a JSONException
								// here also reports fail().
								callback.onResult(MyParse.Parser_version(info.result));
							} catch (JSONException e) {
								callback.onResult(fail());
							}
						}
					});
				} catch (JSONException e) {
					callback.onResult(fail());
				}
			}
		});
	}

	/**
	 * Every failure path in post returns this, so callers test vnResult for "1" instead of having
	 * a separate error callback.
	 */
	private static UpdateInfo fail() {
		UpdateInfo update = new UpdateInfo();
		update.setVnResult("1");
		update.setVsResultmsg("操作失败，请检查网络");
		return update;
	}

	/**
	 * 账号表单页(activity_account_form): 标题, 隐藏不用的输入框, 返回键关闭页面, 确定键交给ok
	 */
	public static void form(final Activity activity, String title, View.OnClickListener ok, int... hidden) {
		// This replaces the activity's content view, so it must run before any view of
		// activity_account_form is looked up; hidden takes view ids from that layout.
		activity.setContentView(R.layout.activity_account_form);
		((TextView) activity.findViewById(R.id.title)).setText(title);
		for (int id : hidden) {
			activity.findViewById(id).setVisibility(View.GONE);
		}
		activity.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		activity.findViewById(R.id.form_ok).setOnClickListener(ok);
	}

	/**
	 * 新密码的检查: 为空或两次不一致时返回提示, 否则返回null
	 */
	public static String checkPassword(String pwd, String pwd2) {
		// Null means the pair is accepted, so callers show any non-null string as the message; a
		// null pwd2 with a non-empty pwd counts as a mismatch.
		if (TextUtils.isEmpty(pwd)) {
			return "密码不能为空";
		}
		return pwd.equals(pwd2) ? null : "两次输入的密码不一致";
	}

	/**
	 * 保存用户信息(与密码登录相同的键)
	 */
	public static void saveUser(Context context, UpdateInfo update) {
		// A relative head image path gets Myurl.ip prepended, e.g. "/img/a.jpg" becomes Myurl.ip +
		// "/img/a.jpg"; any value containing "http" is kept as it is.
		String imghead = update.getVsOutData15();
		if (!imghead.contains("http")) {
			imghead = Myurl.ip + imghead;
		}
		// These are the keys other screens read, e.g. JumpInterfaceUtil checks "id" to decide
		// whether the user is logged in; commit writes synchronously.
		SharedPreferences.Editor editor = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
		editor.putString("id", update.getVsOutData0());
		editor.putString("name", update.getVsOutData1());
		editor.putString("phone", update.getVsOutData2());
		editor.putString("password", update.getVsOutData3());
		editor.putString("imghead", imghead);
		editor.putString("mine_tuijianma", update.getVsOutData7());
		editor.putString("other_tuijianma", update.getVsOutData8());
		editor.putString("score", update.getVsOutData12());
		editor.putString("loginType", update.getVsOutData5());
		editor.putString("mainID", update.getVsOutData14());
		editor.commit();
	}
}
