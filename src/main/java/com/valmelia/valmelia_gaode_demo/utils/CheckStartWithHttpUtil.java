/*
 * Joins a base address to a link unless the link already looks absolute.
 */
package com.valmelia.valmelia_gaode_demo.utils;

public class CheckStartWithHttpUtil {
	
	/**
	 * 检查地址是否包含http或以www开头
	 * areaHttp:区域链接  ,url:商家规则或活动详情链接
	 * return  返回拼接好的字符串,或是直接返回子链接
	 */
	public static String  isStartHttp(String areaHttp,String url) {
		// A null url throws NullPointerException; mixed case such as "Http" still gets the prefix.
		if (!url.contains("http") && !url.contains("HTTP") && !url.startsWith("www") && !url.startsWith("WWW")) {
			return areaHttp+url;
		}
		return url;
	}

}
