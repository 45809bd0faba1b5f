/*
 * Creates a new AVOptions on each call, with the timeout in milliseconds and mediacodec set to 0.
 */
package com.valmelia.util;

import com.pili.pldroid.player.AVOptions;

/**
 * 七牛播放器的播放参数
 */
public class Utils_qn {

	public static AVOptions createAVOptions() {
		AVOptions options = new AVOptions();
		// 点播：准备超时 10 秒，软解
		options.setInteger("timeout", 10 * 1000);
		options.setInteger("mediacodec", 0);
		return options;
	}
}
