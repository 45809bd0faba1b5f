/*
 * Writes a bitmap into a directory as a JPEG at quality 100.
 */
package com.valmelia.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtil {

	/**
	 * 把图片保存为 dir 目录下的 fileName 文件
	 */
	public static void saveBitmap2file(Bitmap bmp, String dir, String fileName) {
		try {
			File file = new File(dir);
			// mkdirs creates any missing parent folders and just returns false if the directory
			// exists; any exception is only logged, so the caller gets no signal.
			file.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(file, fileName));
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			MyLog.w("保存图片失败:" + e);
		}
	}
}
