/*
 * Gives the MD5 of the UTF-8 bytes as 32 lowercase hex digits; any exception is logged and yields
 * an empty string.
 */
package com.valmelia.util;

import java.security.MessageDigest;

public class MD5util {

	/**
	 * 32位小写md5
	 */
	public static String md5(String str) {
		StringBuilder sb = new StringBuilder();
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			for (byte b : bytes) {
				// The & 0xff turns the signed byte into 0–255 so %02x prints two digits, e.g. -1
				// gives "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			MyLog.w("md5异常:" + e);
		}
		return sb.toString();
	}
}
