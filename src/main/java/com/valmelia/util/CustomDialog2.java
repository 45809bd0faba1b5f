package com.valmelia.util;

import android.content.Context;

/**
 * 只有确定按钮的提示框, 与 CustomDialog 同一个 Builder
 */
public class CustomDialog2 {

	public static class Builder extends CustomDialog.Builder {
		public Builder(Context context) {
			super(context);
		}
	}
}
