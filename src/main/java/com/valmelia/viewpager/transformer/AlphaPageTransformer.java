/*
 * Sets page alpha from its offset: 1 at the centre, falling linearly to 0.5 at one page away or
 * beyond; position 0.5 gives 0.75.
 */
package com.valmelia.viewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播切换：离开中间的页变淡
 */
public class AlphaPageTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		float p = Math.max(-1, Math.min(1, position));
		page.setAlpha(0.5f + 0.5f * (1 - Math.abs(p)));
	}
}
