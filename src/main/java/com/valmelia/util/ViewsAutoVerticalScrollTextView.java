/*
 * A TextSwitcher with only a Context constructor; XML inflation would need a (Context,
 * AttributeSet) constructor.
 */
package com.valmelia.util;

import android.content.Context;
import android.widget.TextSwitcher;

/**
 * 竖直滚动的文字（首页、我的页面只声明了这个字段）
 */
public class ViewsAutoVerticalScrollTextView extends TextSwitcher {

	public ViewsAutoVerticalScrollTextView(Context context) {
		super(context);
	}
}
