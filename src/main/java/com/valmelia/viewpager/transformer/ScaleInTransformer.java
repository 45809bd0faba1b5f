/*
 * Shrinks pages as they move off centre, from full size down to 0.85 at one page away, pivoting on
 * the edge nearest the centre. Position 0.5 gives scale 0.925, pivoted at the left edge.
 */
package com.valmelia.viewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播切换：离开中间的页缩小
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		float p = Math.max(-1, Math.min(1, position));
		float scale = 0.85f + 0.15f * (1 - Math.abs(p));
		page.setPivotX(page.getWidth() * (p < 0 ? 1 : 0));
		page.setPivotY(page.getHeight() / 2);
		page.setScaleX(scale);
		page.setScaleY(scale);
	}
}
