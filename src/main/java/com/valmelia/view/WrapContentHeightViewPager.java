/*
 * ViewPager that measures every attached child with unlimited height and then fixes its own height
 * to the tallest one.
 */
package com.valmelia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * 高度随内容的ViewPager：取最高一页的高度
 */
public class WrapContentHeightViewPager extends ViewPager {

	public WrapContentHeightViewPager(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			// Only currently attached children count, so with no children the height comes out 0.
			getChildAt(i).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, getChildAt(i).getMeasuredHeight());
		}
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
