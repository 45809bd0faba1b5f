/*
 * Serves a fixed list of ready-made page Views. Each page's key object is its View, so
 * isViewFromObject compares identity and destroyItem removes that same View.
 */
package com.valmelia.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 的页面适配器：每页一个 View
 */
public class NewsViewPagerAdapter extends PagerAdapter {

	private List<View> mViews;

	public NewsViewPagerAdapter(List<View> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same View instance is added again each time its page is shown. This works because
		// destroyItem first takes it out of the container.
		container.addView(mViews.get(position));
		return mViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
