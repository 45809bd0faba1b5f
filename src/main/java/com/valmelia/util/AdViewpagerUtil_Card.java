/*
 * A carousel that reuses AdViewpagerUtil with the same constructor arguments and changes only
 * newPage, so each page is a MinRoundImageView.
 */
package com.valmelia.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valmelia.view.MinRoundImageView;

/**
 * 卡片样式的轮播：与 AdViewpagerUtil 相同，每页是圆角图
 */
public class AdViewpagerUtil_Card extends AdViewpagerUtil {

	public AdViewpagerUtil_Card(Context context, ViewPager viewPager, LinearLayout dotsLayout, int dotSize, int dotSpace, String[] urls) {
		super(context, viewPager, dotsLayout, dotSize, dotSpace, urls);
	}

	@Override
	protected ImageView newPage() {
		return new MinRoundImageView(context, null);
	}
}
