/*
 * Formats a count string, e.g. "12345" gives "1.2万"; smaller numbers and text that does not parse
 * come back unchanged.
 */
package com.valmelia.util;

import java.text.DecimalFormat;

public class WIntegerUtils {

	/**
	 * 播放次数: 一万以上显示为 x.x万
	 */
	public static String SeeNum2String(String seeNum) {
		try {
			int num = Integer.parseInt(seeNum);
			if (num >= 10000) {
				return new DecimalFormat("0.0").format(num / 10000.0) + "万";
			}
		} catch (Exception e) {
		}
		return seeNum;
	}
}
