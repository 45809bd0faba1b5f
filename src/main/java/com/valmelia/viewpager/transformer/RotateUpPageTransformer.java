/*
 * Rotates each page about its top-centre by up to 15 degrees, opposite in sign to its offset.
 * Position 0.5 gives -7.5 degrees, and anything past one page stays at ±15.
 */
package com.valmelia.viewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播切换：以上边为轴转开
 */
public class RotateUpPageTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		float p = Math.max(-1, Math.min(1, position));
		page.setPivotX(page.getWidth() / 2);
		page.setPivotY(0);
		page.setRotation(-p * 15);
	}
}
