/*
 * Adds up how far the list content has moved since the current drag began, with upward movement
 * counted as negative. Each onScroll compares the first visible child's top with the one recorded
 * on the previous call. When the first visible item changes, it corrects by one item height. The
 * total is reset whenever a new touch scroll starts.
 */
package com.valmelia.controller;

import android.view.View;
import android.widget.AbsListView;

/**
 * 列表滚动距离计算：从手指开始拖动起，列表内容移动的总距离（向上为负）
 */
public class ListScrollDistanceCalculator implements AbsListView.OnScrollListener {

	private int lastFirstVisible = -1;
	private int lastTop;
	private int lastHeight;
	private float totalScrollDistance;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			totalScrollDistance = 0;
			// Clears the reference item, so the first onScroll of a new drag only records a
			// position and adds nothing.
			lastFirstVisible = -1;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View first = view.getChildAt(0);
		// An empty list has no child to measure, so the stored state is left untouched.
		if (first == null) {
			return;
		}
		int top = first.getTop();
		// Same first item: only its top moved, for example from -10 to -30, which adds -20. When
		// the old first item has left the top, with last top -90, height 100 and new top -5, the
		// sum adds -5 + 90 - 100 = -15.
		if (lastFirstVisible == firstVisibleItem) {
			totalScrollDistance += top - lastTop;
		} else if (lastFirstVisible >= 0 && firstVisibleItem > lastFirstVisible) {
			// 原来的第一项已移出顶部
			totalScrollDistance += top - lastTop - lastHeight;
		} else if (lastFirstVisible >= 0) {
			// 上面的一项移进来成为第一项
			totalScrollDistance += top - lastTop + first.getHeight();
		}
		lastFirstVisible = firstVisibleItem;
		lastTop = top;
		lastHeight = first.getHeight();
	}

	public float getTotalScrollDistance() {
		return totalScrollDistance;
	}
}
