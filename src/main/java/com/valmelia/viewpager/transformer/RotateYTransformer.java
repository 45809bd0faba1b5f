/*
 * Turns pages around a vertical axis on the edge nearest the centre page, up to 45 degrees at one
 * page away. Position -0.5 pivots on the right edge at -22.5 degrees.
 */
package com.valmelia.viewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播切换：绕竖轴转开
 */
public class RotateYTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		float p = Math.max(-1, Math.min(1, position));
		page.setPivotX(p < 0 ? page.getWidth() : 0);
		page.setPivotY(page.getHeight() / 2);
		page.setRotationY(p * 45);
	}
}
