/*
 * Shows a web page inside the app and shares its state through public static fields. url follows
 * each page the WebView starts, share_ip holds its scheme and authority, and the share_* values
 * are cleared in onCreate and then filled by the page's bridge or its title.
 * shouldOverrideUrlLoading sorts links: http ones stay in the WebView, with the bridge attached
 * only for white-listed addresses, and others go to JumpInterfaceUtil. onResume applies the stored
 * font size and answers pending requests from the page. A 1002 result from the share panel runs
 * GetAppToken and then request_score to claim share points.
 */
package com.valmelia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.bean.UpdateInfo;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.Base64Util;
import com.valmelia.util.GetAppInfoUtil;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.SharedUtils;
import com.valmelia.util.show_score;
import com.valmelia.web.AndroidJSInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用内浏览器：分享、收藏和字体大小在Sharedialog_Activity里设置，分享内容由网页通过AndroidJSInterface给出
 */
public class WebActivity extends BaseActivity {
	// 当前网页和它的分享内容
	public static String url = "";
	public static String type = "";
	public static String share_id = "";
	public static String share_img = "";
	public static String share_ip = "";
	public static String share_title = "";
	public static String share_content = "";
	public static String method_name;
	public static String shortVideoID = "";

	private WebView mWebView;
	private TextView tx_title;
	private ImageView share_btn;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		url = getIntent().getStringExtra("url");
		// share_ip keeps the port when there is one, because it is built from the authority rather
		// than the bare host.
		Uri uri = Uri.parse(url);
		share_ip = uri.getScheme() + "://" + uri.getAuthority();
		// These fields are static and still hold an earlier page's values, so they are emptied
		// before this page can set its own.
		share_id = "";
		share_img = "";
		share_title = "";
		share_content = "";
		tx_title = (TextView) findViewById(com.daasuu.ei.R.id.title);
		share_btn = (ImageView) findViewById(R.id.share_btn);
		mWebView = (WebView) findViewById(R.id.web1);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		share_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(WebActivity.this, Sharedialog_Activity.class);
				it.putExtra("is_video", 0);
				startActivityForResult(it, 1);
			}
		});
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		// One bridge instance is reused; shouldOverrideUrlLoading adds or removes it by its
		// interface name as the user moves between addresses.
		final AndroidJSInterface ajsi = new AndroidJSInterface(this);
		// 应用的接口只给白名单域名的网页
		if (SharedUtils.getIsIn_WhiteList(this, url)) {
			mWebView.addJavascriptInterface(ajsi, ajsi.getInterface());
		}
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				tx_title.setText(title);
				// A share title the page already set through the bridge wins over the document
				// title.
				if (TextUtils.isEmpty(share_title)) {
					share_title = title;
				}
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String link, Bitmap favicon) {
				// Keeps url on the page actually shown, so bookmarking and sharing act on where
				// the user navigated rather than on the first address.
				url = link;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				// 网页链接在本页打开，callapp:等协议交给JumpInterfaceUtil
				if (link.startsWith("http")) {
					if (SharedUtils.getIsIn_WhiteList(WebActivity.this, link)) {
						view.addJavascriptInterface(ajsi, ajsi.getInterface());
					} else {
						view.removeJavascriptInterface(ajsi.getInterface());
					}
					return false;
				}
				// Any other scheme, such as callapp:, goes to JumpInterfaceUtil; returning true
				// stops the WebView from loading it.
				JumpInterfaceUtil.setData(WebActivity.this, link, null, null);
				return true;
			}
		});
		mWebView.loadUrl(url);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 字体大小：0小 50中 100大
		mWebView.getSettings().setTextZoom(75 + preferences.getInt("ziti_size", 50) / 2);
		// 网页要的发票扫描结果(CaptureActivity)交回网页
		if (!TextUtils.isEmpty(CaptureActivity.fapiao)) {
			// The result is cleared after it is sent, so the page gets it only once.
			mWebView.loadUrl("javascript:fapiaoResult('" + CaptureActivity.fapiao + "')");
			CaptureActivity.fapiao = "";
		}
		// 网页要求的登录完成：以用户id回调网页
		String id = preferences.getString("id", "");
		// The callback waits until an id is stored, then method_name is nulled so the call happens
		// once.
		if (method_name != null && !TextUtils.isEmpty(id)) {
			mWebView.loadUrl("javascript:" + method_name + "('" + id + "')");
			method_name = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String id = preferences.getString("id", "");
		// Any request code qualifies; points are claimed only when the panel reports 1002 and a
		// user id is stored.
		if (resultCode == 1002 && !TextUtils.isEmpty(id)) {
			GetAppToken(id);
		}
	}

	/**
	 * 分享成功：获取token后领取分享积分
	 */
	public void GetAppToken(final String id) {
		// The token must come first because request_score sends it, decoded from data.token with
		// Area_id. On a failure or malformed JSON this only logs, and no points are requested.
		new HttpUtils().send(HttpRequest.HttpMethod.GET, Myurl.URL_GETTOKEN, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				MyLog.i("获取token失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONObject data = new JSONObject(arg0.result).getJSONObject("data");
					request_score(Base64Util.Base64toGetToken(data.getString("token"), Myurl.Area_id), id);
				} catch (JSONException e) {
					MyLog.i("获取token失败");
				}
			}
		});
	}

	/**
	 * A vnResult of "0" stores the new total as score and the points earned as get_score. The
	 * popup on the share button appears only when the earned amount is not "0"; any other result
	 * changes nothing.
	 */
	public void request_score(String newToken, String id) {
		new HttpUtils().send(HttpRequest.HttpMethod.POST, Myurl.url + "&vsDtype=100&vsInData0=3&vsInData1=" + id
				+ "&vsInData2=" + Myurl.Area_id + "&vsInData18=" + GetAppInfoUtil.getAppVersionName(this)
				+ "&vsInData19=" + Myurl.Area_id + "&token=" + newToken, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				MyLog.i("分享获取积分失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					UpdateInfo get_score = MyParse.Parser_version(arg0.result);
					if (get_score.getVnResult().equals("0")) {
						preferences.edit().putString("score", get_score.getVsOutData0())
								.putString("get_score", get_score.getVsOutData1()).commit();
						if (!"0".equals(get_score.getVsOutData1())) {
							show_score.showPopWindows(WebActivity.this, share_btn, get_score.getVsOutData1(), false);
						}
					}
				} catch (JSONException e) {
					MyLog.i("分享获取积分成功解析异常");
				}
			}
		});
	}
}
