/*
 * Recovers the request token from the server's token field.
 */
package com.valmelia.util;

import com.valmelia.reporter.util.xBase64;

public class Base64Util {

	/**
	 * 服务器返回的token是 Base64(token + appkey), 解码后去掉末尾的appkey
	 */
	public static String Base64toGetToken(String token, String appkey) {
		String result = xBase64.getBase64frmat(token);
		// The appkey is removed only when it is the suffix, e.g. "abc123" with appkey "123" gives
		// "abc"; otherwise getBase64frmat's result is returned whole.
		if (result.endsWith(appkey)) {
			result = result.substring(0, result.length() - appkey.length());
		}
		return result;
	}
}
