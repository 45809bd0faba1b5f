/*
 * Makes a RecyclerView snap one page at a time with PagerSnapHelper and adds up vertical scroll in
 * offsetY. When scrolling settles at an offset different from the last settled one, it sets
 * isChange and reports the page index. setUpRecycleView must run before any scrolling happens; the
 * listener can be set at any time.
 */
package com.valmelia.util;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

/**
 * 让 RecyclerView 一页一页地滑，停下时报告从开始算起滑过了几页
 */
public class PagingScrollHelper {

	public interface onPageChangeListener {
		void onPageChange(int index);
	}

	/**
	 * Set true at the first settled page change and never cleared by this class.
	 */
	public boolean isChange = false;
	private RecyclerView mRecyclerView;
	private onPageChangeListener mOnPageChangeListener;
	private int offsetY = 0;
	private int startY = 0;

	public void setUpRecycleView(RecyclerView recyclerView) {
		mRecyclerView = recyclerView;
		new PagerSnapHelper().attachToRecyclerView(recyclerView);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				offsetY += dy;
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Nothing is reported while the list is still moving, or before the view has a
				// height.
				if (newState != RecyclerView.SCROLL_STATE_IDLE || mRecyclerView.getHeight() == 0) {
					return;
				}
				if (offsetY != startY) {
					startY = offsetY;
					isChange = true;
					if (mOnPageChangeListener != null) {
						// The index is offsetY divided by the view height, rounded; e.g. a height
						// of 1920 and an offsetY of 3840 give index 2. Only vertical scroll is
						// tracked.
						mOnPageChangeListener.onPageChange(Math.round((float) offsetY / mRecyclerView.getHeight()));
					}
				}
			}
		});
	}

	public void setOnPageChangeListener(onPageChangeListener listener) {
		mOnPageChangeListener = listener;
	}
}
