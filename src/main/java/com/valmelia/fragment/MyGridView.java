/*
 * A GridView sized to all of its rows, for use inside a scrolling parent. onMeasure passes an
 * AT_MOST height of Integer.MAX_VALUE shifted right by two, which is the largest size the
 * MeasureSpec size bits can hold, so every row is laid out at full height.
 */
package com.valmelia.fragment;

import android.content.Context;
import android.widget.GridView;

/**
 * 不滚动的GridView：放在ScrollView里时按全部内容的高度显示
 */
public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
