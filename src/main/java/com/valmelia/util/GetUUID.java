/*
 * Builds a stable name-based MD5 UUID from ANDROID_ID; a null id hashes the text "null", because
 * "" + null gives that.
 */
package com.valmelia.util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class GetUUID {

	/**
	 * 由ANDROID_ID生成本机固定的UUID
	 */
	public static String getMyUUID(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return UUID.nameUUIDFromBytes(("" + androidId).getBytes()).toString();
	}
}
