/*
 * Needs non-null input; accepts exactly 11 digits: a 1, then 3–9, then nine more digits.
 */
package com.valmelia.util;

public class MyPhoneUtil {

	/**
	 * 是否为11位手机号码
	 */
	public static boolean isPhoneNumberValid(String phoneNumber) {
		return phoneNumber.matches("^1[3-9]\\d{9}$");
	}
}
