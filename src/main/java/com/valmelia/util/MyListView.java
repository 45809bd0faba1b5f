/*
 * A ListView that measures itself with a very large AT_MOST height, so it takes its full content
 * height inside a scrolling parent.
 */
package com.valmelia.util;

import android.content.Context;
import android.widget.ListView;

/**
 * 不滚动的ListView：放在ScrollView里时按全部内容的高度显示
 */
public class MyListView extends ListView {

	public MyListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The >> 2 keeps the value inside the bits MeasureSpec uses for size, because its top two
		// bits hold the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
