/*
 * Sums and clears the files under the app's internal and external cache directories by walking
 * each tree recursively. getTotalCacheSize formats the byte total for display.
 */
package com.valmelia.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存(内部与外部cache目录)的大小与清除
 */
public class CacheManager {

	public static String getTotalCacheSize(Context context) {
		// getExternalCacheDir can be null when external storage is unavailable; getFolderSize
		// counts null as 0.
		long cacheSize = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
		return getFormatSize(cacheSize);
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		deleteDir(context.getExternalCacheDir());
	}

	private static void deleteDir(File dir) {
		if (dir == null || !dir.isDirectory())
			return;
		// Each child is emptied before its own delete because File.delete fails on a non-empty
		// directory; the cache directories themselves are kept.
		for (File child : dir.listFiles()) {
			deleteDir(child);
			child.delete();
		}
	}

	private static long getFolderSize(File file) {
		long size = 0;
		if (file == null || !file.exists())
			return 0;
		if (!file.isDirectory())
			return file.length();
		for (File child : file.listFiles()) {
			size += getFolderSize(child);
		}
		return size;
	}

	/**
	 * 格式化单位: 不足1M时以K为单位
	 */
	private static String getFormatSize(double size) {
		// Example: 1,572,864 bytes is 1536 KB, which is 1.5 MB, giving "1.50MB"; 512 bytes is
		// under 1 KB and gives "0K".
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return "0K";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
		}
		return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
	}
}
