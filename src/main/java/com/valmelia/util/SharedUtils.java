/*
 * Reads and writes per-user and per-app settings kept in one private SharedPreferences file named
 * "user", each under a fixed string key. Every method first opens that file through the given
 * Context if the static handle is still null, so the first caller's Context opens it and all later
 * calls reuse that handle. Most methods are plain getters that return the stored string, falling
 * back to "", "0" or a fixed address when the key is absent, and the setters write through
 * Editor.apply. A few do more: two domain getters switch to a test key for particular stored phone
 * numbers, the whitelist check parses hosts from a ";"-separated list, getMEID creates and stores
 * an id on first use, and addVideoInfo with upLoadVideoInfo builds up and then drains a bracketed
 * list string.
 */
package com.valmelia.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

public class SharedUtils {
	/**
	 * Handle to the "user" preferences file, created lazily by whichever method runs first. No
	 * method here ever resets it, so the Context passed on later calls is not used to reopen the
	 * file.
	 */
	private static SharedPreferences mySharedPreferences;

	public static String getUserId(Context context) {
		// Every method repeats this lazy open before touching the handle; a method without it
		// would dereference null if it were the first call in the process.
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		// Returns an empty string when no id has been stored yet.
		return mySharedPreferences.getString("id", "");
	}

	public static String getUserName(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("name", "");
	}
	
	public static String getUserPhone(Context context){
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("phone", "");
	}
	
	public static String getUserHeadImg(Context context){
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("imghead", "");
	}
	
	/**
	 * 设置用户积分缓存
	 * 
	 * @param context
	 * @param integral
	 */
	public static void setUserScore(Context context, String integral) {
		// The if has no braces, so it covers only the assignment; the edit lines below run on
		// every call even though they are indented.
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
			Editor editor = mySharedPreferences.edit();
			editor.putString("score", integral);
			// apply updates the in-memory value at once, so getUserScore returns the new score
			// straight away while the disk write finishes in the background.
			editor.apply();
			MyLog.i("积分缓存已更新");
	}
	
	
	/**
	 * 获取用户积分缓存
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserScore(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		// Returns an empty string until setUserScore has been called at least once.
		return mySharedPreferences.getString("score", "");
	}
	
	/**
	 * 获取城市编码
	 * @param context
	 * @return
	 */
	public static String getCityCode(Context context){
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("cityCode", "");
	}
	
	/**
	 * 获取APPlogo
	 * @param context
	 * @return
	 */
	public static String getAppLogo(Context context){
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("logo", "");
	}
	
	/**
	 * 获取APP名字
	 * @param context
	 * @return
	 */
	public static String getAppName(Context context){
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("title_name", "");
	}
	
	/**
	 * 获取APP版本号
	 * @param context
	 * @return
	 */
	public static String getAppVersion(Context context){
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("versionName", "");
	}
	
	/**
	 * 获取APP下载地址
	 * @param context
	 * @return
	 */
	public static String getAppDownloadUrl(Context context){
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("appDownloadUrl", "");
	}
	
	/**
	 * 获取积分商城地址
	 * @param context
	 * @return
	 */
	public static String getScoreShopUrl(Context context){
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("scoreShopUrl", "");
	}
	
	public static String getIsvideoAll(Context context){
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		// Defaults to "0" rather than "" when absent, as getIsShowWindow and getIsMustPhone also
		// do, so an unset flag reads as the string "0".
		return mySharedPreferences.getString("isvideoAll", "0");
	}
	/*
	 * 个人信息顶部背景
	 */
	public static String getHeadimgBg(Context context){
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("headimg_bg", "");
	}
	/*
	 * 更多
	 */
	public static String getMe_more(Context context){
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("me_more", "");
	}
	
	/*
	 * 是否需要弹窗
	 */
	public static String getIsShowWindow(Context context){
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("isShowWindow", "0");
	}
	
	/** 获取APP天气地区*/
	public static String getAPPWeatherArea(Context context){
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("areaWeatherId", "");
	}
	
	/*
	 * 微信支付IP端口
	 */
	public static String getWechatpayIP(Context context){
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("wechatpayIP", "");
	}
	
	/**
	 * 设置是否有广告
	 * @param context
	 */
	public static void setIsHasGuangGao(Context context,boolean isHasGuangGao){
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		Editor editor = mySharedPreferences.edit();
		// Stored as a boolean, which getIsHasGuangGao reads back from the same key with false as
		// its default.
		editor.putBoolean("isHasGuangGao", isHasGuangGao);
		editor.apply();
	}
	
	/**获取是否有广告*/
	public static boolean getIsHasGuangGao(Context context){
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getBoolean("isHasGuangGao", false);
	}
	/** 获取CMSIP */
	public static String getCMSIP(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("ip", "");
	}
	
	/** 获取APP红包IP */
	public static String getRedbagIP(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("redbagIP", "");
	}
	/** 获取APP附近门店端口 */
	public static String getNearbyshopIP(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("nearbyshopIP", "");
	}
	
	/** 获取进入APP时是否需要绑定手机*/
	public static String getIsMustPhone(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		// This string key is separate from the boolean "mustBindPhone" written by
		// setIsMustBindPhone; nothing here keeps the two in step.
		return mySharedPreferences.getString("isMustPhone", "0");
	}
	
	/** 获取视频IP */
	public static String getVideoIP(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("videoIP", "");
	}
	
	/** 获取视频IP */
	public static String getVideoIP_DJ(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		// Reads its own key, "videoIP_DJ", not the "videoIP" key read by getVideoIP.
		return mySharedPreferences.getString("videoIP_DJ", "");
	}
	
	/**获取共享电瓶端口*/
	public static String getElectrombileIP(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("electrombileIP", "");
	}
	
	/**
	 * 获取单域名
	 */
	public static String getSingleDomainName(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("singleDomainName", "");
	}
	
	/**
	 * 设置是否必须绑定手机
	 * @param context
	 */
	public static void setIsMustBindPhone(Context context,boolean isMustBindPh){
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		Editor editor = mySharedPreferences.edit();
		editor.putBoolean("mustBindPhone", isMustBindPh);
		editor.apply();
	}
	
	/**获取是否必须绑定手机*/
	public static boolean getIsMustBindPhone(Context context){
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getBoolean("mustBindPhone", false);
	}
	
	/**
	 * 获取找红包的域名地址
	 */
	public static String getDomain_redBag(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		
		// When the stored phone equals either of the two fixed numbers, the value comes from the
		// "Domain_redBag_tast" key instead. getUserPhone returns "" when no phone is saved, so
		// equals cannot throw and a user without a phone takes the normal key.
		if(getUserPhone(context).equals("15000000001") || getUserPhone(context).equals("15000000002")){//此账号专用作测试馆测
			return getDomain_redBag_tast(context);
		}else{
			return mySharedPreferences.getString("Domain_redBag", "");
		}
	}
	/**
	 * 获取找红包的域名地址(测试馆用)
	 */
	public static String getDomain_redBag_tast(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("Domain_redBag_tast", "");
	}

	/**
	 * 获取找附近的域名地址
	 */
	public static String getDomain_nearShop(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		// Same phone check as getDomain_redBag, here choosing "Domain_nearShop_tast" over
		// "Domain_nearShop".
		if(getUserPhone(context).equals("15000000001") || getUserPhone(context).equals("15000000002")){//此账号专用作测试馆测
			return getDomain_nearShop_tast(context);
		}else{
			return mySharedPreferences.getString("Domain_nearShop", "");
		}
	}
	/**
	 * 获取找附近的域名地址(测试馆用)
	 */
	public static String getDomain_nearShop_tast(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("Domain_nearShop_tast", "");
	}

	/**获取天气域名地址 */
	public static String getDomain_weather(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("Domain_weather", "");
	}

	/**获取面对面域名地址 */
	public static String getDomain_faceOnline(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		// Unlike most getters, this falls back to a fixed address when the key is absent, so it
		// returns "" only if "" was stored explicitly; getDomain_shortVideo, getDomain_mine and
		// getDomain_find behave the same way.
		return mySharedPreferences.getString("Domain_faceOnline", "http://www.vendor.example:8112");
	}
	
	/**获取短视频域名地址 */
	public static String getDomain_shortVideo(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("Domain_shortVideo", "https://shortvideo.streaming.example");
	}

	/**短视频资源地址 */
	public static String getDomain_shortVideoDownUrl(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("Domain_shortVideoDownUrl", "");
	}

	/**
	 * 获取医点的域名地址数组
	 */
	public static String[] getDomain_Yidian(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		String yiDomaindu = mySharedPreferences.getString("Domain_Yidian", "");
		// Returns null, not an empty array, when the key is unset or empty, so callers must check
		// for null.
		if (TextUtils.isEmpty(yiDomaindu))
			return null;
		else {
			// String.split drops trailing empty entries but keeps inner ones: "a;b;" gives two
			// elements, while "a;;b" gives three, the middle one "". Entries are not trimmed here.
			String[] yinDomain = yiDomaindu.split(";");
			return yinDomain;
		}

	}
	/**
	 * 获取域名白名单列表
	 */
	public static String[] getDomain_WhiteList(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		// Same ";"-separated format and null-on-empty rule as getDomain_Yidian.
		String whiteListDu = mySharedPreferences.getString("Domain_WhiteList", "");
		if (TextUtils.isEmpty(whiteListDu))
			return null;
		else {
			String[] yinDomain = whiteListDu.split(";");
			return yinDomain;
		}

	}
	
	//获取域名白名单列表(调用+判断的)
	public static boolean getIsIn_WhiteList(Context context,String urlStr){
		// Result starts false and stays false when the list is empty, when urlStr yields no host,
		// or when anything in the try throws.
		boolean isIn = false;
		
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		String whiteListDu = mySharedPreferences.getString("Domain_WhiteList", "");
		if(!TextUtils.isEmpty(whiteListDu)){
			// Any exception, for example a NullPointerException from a null urlStr inside
			// getWhiteListHost, is swallowed and leaves the answer false.
			try {
				String host = getWhiteListHost(urlStr);
				String [] yinDomain = whiteListDu.split(";");
				// The length check matters because a list of only separators splits to nothing:
				// ";".split(";") has length 0.
				if(!TextUtils.isEmpty(host) && yinDomain.length>0){
					for (int i = 0; i < yinDomain.length; i++) {
						String domain = getWhiteListHost(yinDomain[i]);
						if(!TextUtils.isEmpty(domain)
								&& (host.equals(domain) || host.endsWith("." + domain))){
							isIn = true;
							break;
						}
					}
				}
			} catch (Exception e) {
			}
		}
		
		return isIn;
	}

	private static String getWhiteListHost(String value) {
		String str = value.trim();
		String host = str.contains("://") ? Uri.parse(str).getHost()
				: Uri.parse("http://" + str).getHost();
		if (host == null)
			return "";
		while (host.startsWith("."))
			host = host.substring(1);
		return host.toLowerCase(Locale.US);
	}
	
	
	/**获取"我的"域名地址 */
	public static String getDomain_mine(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("Domain_mine", "http://vendor.example/index.php?m=content&c=sitePeizhiInfo&a=showDetail&domain=me.vendor.example");
	}

	/**获取"发现"域名地址 */
	public static String getDomain_find(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		return mySharedPreferences.getString("Domain_find", "http://vendor.example/index.php?m=content&c=sitePeizhiInfo&a=showDetail&domain=find.vendor.example");
	}
	
	/**
	 * 获取device_id（自动生成的,唯一）
	 */
	public static String getMEID(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		// Generated by GetUUID.getMyUUID only when nothing is stored, then saved, so later calls
		// return the same stored value instead of generating a new one.
		String meid = mySharedPreferences.getString("meid", "");
		if (TextUtils.isEmpty(meid)) {
			meid = GetUUID.getMyUUID(context);
			Editor editor = mySharedPreferences.edit();
			editor.putString("meid", meid);
			editor.apply();
		}
		return meid;
	}
	
	/**
	 * 缓存提交积分和浏览量信息
	 * @param content
	 */
	public static String addVideoInfo(Context context,String content) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		String mesContent = mySharedPreferences.getString("videoInfos", "");
		// First entry opens a new list: content c becomes "[c]". Later calls turn the "]" into ","
		// and append, so "[a]" plus b becomes "[a,b]".
		if(TextUtils.isEmpty(mesContent)){
			mesContent = "["+content+"]";
		}else{
			mesContent = mesContent.replace("]", ",")+content+"]";
		}
		Editor editor = mySharedPreferences.edit();
		editor.putString("videoInfos", mesContent);
		editor.apply();
		// Returns the whole accumulated list, not just the entry added.
		return mesContent;
	}
	/**
	 * 取出并清空缓存的阅读信息
	 * @param context
	 */
	public static String upLoadVideoInfo(Context context) {
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		String mesContent = mySharedPreferences.getString("videoInfos", "");
		// Returns null when nothing is cached. Otherwise it stores "" before returning the list,
		// so the next addVideoInfo starts a fresh "[...]".
		if(TextUtils.isEmpty(mesContent)){
			return null;
		}else{
			Editor editor = mySharedPreferences.edit();
			editor.putString("videoInfos", "");
			editor.apply();
			return mesContent;
		}
	}
	
	/**是否有积分视频用户*/
	public static boolean isHaveVideoUser(Context context){
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		// Default false; setVideoUser only ever writes true, and no method here clears the flag.
		return mySharedPreferences.getBoolean("isHaveVideoUser", false);
	}
	/**保存用户是有阅读积分用户*/
	public static void setVideoUser(Context context){
		if (mySharedPreferences == null)
			mySharedPreferences = context.getSharedPreferences("user",
					Activity.MODE_PRIVATE);
		Editor editor = mySharedPreferences.edit();
		editor.putBoolean("isHaveVideoUser", true);
		editor.apply();
	}
}
