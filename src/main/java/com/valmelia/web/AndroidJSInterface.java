/*
 * Bridge for WebView JavaScript. Its annotated methods either store page values in WebActivity's
 * static fields or send broadcasts limited to this app's package, which receivers then act on.
 * share stores the chosen type and opens Share_Activity directly. goLogin(String) stores the
 * callback name before sending the same login broadcast as goLogin().
 */
package com.valmelia.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.valmelia.activity.Share_Activity;
import com.valmelia.activity.WebActivity;

/**
 * 网页通过 window.android 调用的本地方法
 */
public class AndroidJSInterface {
	/** 打开分享面板的广播(myBroadCast_toshare) */
	public static final String ACTION_TOSHARE = "com.valmelia.shaxian.toshare";
	/** 打开红包余额微信提现的广播(myBroadCast_goWebTiXian) */
	public static final String ACTION_GOWEBTIXIAN = "com.valmelia.shaxian.goWebTiXian";
	/** 扫发票的广播(myBroadCast_openCamera) */
	public static final String ACTION_OPENCAMERA = "com.valmelia.shaxian.openCamera";
	/** 在线人脸核验的广播(BoradCast_Faceonline) */
	public static final String ACTION_FACEONLINE = "com.valmelia.shaxian.faceonline";
	/** 网页要求登录的广播(myBroadCast_gologin) */
	public static final String ACTION_GOLOGIN = "com.valmelia.shaxian.gologin";

	private Context mContext;

	public AndroidJSInterface(Context context) {
		mContext = context;
	}

	public String getInterface() {
		return "android";
	}

	/**
	 * 网页设置分享(收藏)的标题、内容、图片和id
	 */
	@JavascriptInterface
	public void setShareInfo(String title, String content, String img, String id) {
		// JavaScript calls arrive on a WebView background thread, not the main thread, so these
		// static fields are written from that thread.
		WebActivity.share_title = title;
		WebActivity.share_content = content;
		WebActivity.share_img = img;
		WebActivity.share_id = id;
	}

	/**
	 * 打开分享面板
	 */
	@JavascriptInterface
	public void toShare() {
		// setPackage limits delivery to this app's own receivers.
		mContext.sendBroadcast(new Intent(ACTION_TOSHARE).setPackage(mContext.getPackageName()));
	}

	/**
	 * 直接分享：1朋友圈 2微信好友 3QQ 4新浪微博
	 */
	@JavascriptInterface
	public void share(String type) {
		WebActivity.type = type;
		mContext.startActivity(new Intent(mContext, Share_Activity.class));
	}

	/**
	 * 网页打开红包余额提现到微信
	 */
	@JavascriptInterface
	public void goWebTiXian() {
		mContext.sendBroadcast(new Intent(ACTION_GOWEBTIXIAN).setPackage(mContext.getPackageName()));
	}

	/**
	 * 网页打开相机扫发票，扫到的内容交回网页
	 */
	@JavascriptInterface
	public void openCamera() {
		mContext.sendBroadcast(new Intent(ACTION_OPENCAMERA).setPackage(mContext.getPackageName()));
	}

	/**
	 * 网页打开在线人脸核验
	 */
	@JavascriptInterface
	public void faceOnline(String faceValue) {
		// The page's value travels as the "faceValue" extra.
		mContext.sendBroadcast(new Intent(ACTION_FACEONLINE).setPackage(mContext.getPackageName()).putExtra("faceValue", faceValue));
	}

	/**
	 * 网页要求登录: 打开登录页
	 */
	@JavascriptInterface
	public void goLogin() {
		mContext.sendBroadcast(new Intent(ACTION_GOLOGIN).setPackage(mContext.getPackageName()));
	}

	/**
	 * 网页要求登录，登录后以用户id回调网页的method_name方法(WebActivity)
	 */
	@JavascriptInterface
	public void goLogin(String method_name) {
		// Set before the broadcast goes out, so the stored name is in place by the time the
		// broadcast is sent.
		WebActivity.method_name = method_name;
		goLogin();
	}
}
