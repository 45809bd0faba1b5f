/*
 * Holds shared constants for SD-card storage folders, the share page address, the paging size,
 * codes for image-loading styles and page types, and broadcast action strings. Every entry is a
 * compile-time constant except the picture name.
 */
package com.valmelia.util;

public class OtherFinals {

	// SD卡存储路径
	public static final String PATH_SD = "/sdcard/GuiMi/";
	// 存储图片路径
	public static final String DIR_IMG = PATH_SD + "image/";
	// 存储缓存路径
	public static final String DIR_CACHE = PATH_SD + "cache/";
	/**
	 * Like the image and cache folders, this is built on PATH_SD and ends with a slash, so a file
	 * name can be appended directly.
	 */
	public static final String DIR_DOWN = PATH_SD + "down/";
	// 分享的URL
	public static final String SAHRE_URL = "http://share-host.example:8080/share.html";
	/**
	 * The only mutable field here; callers assign it at runtime and share its value through the
	 * class.
	 */
	public static String PIC_NAME = "";
	// 分页加载帖子 每页大小
	public static final String PAGE_SIZE = "12";
	// 图片加载 惰性加载风格
	public static final String STYLE = "1";
	// 图片加载 惰性加载用户头像
	public static final String USERDEVICE = "1";
	// 图片加载 惰性加载商品
	public static final String GOODS = "2";
	// 用户个人中心
	public static final int USERDETAIL = 3;
	// 登陆
	public static final int LOGIN = 4;
	// 商品详情
	public static final int GOODSDETAIL = 5;
	// 搭配单详情
	public static final int STYLEDETAIL = 6;
	
	// 全局广播
	public static final String BROAD_ACTION = "com.threeti.Empty.finshAllActivity";
	//第三方登陆广播
	public static final String BROAD_SHARE = "com.threeti.share";
}
