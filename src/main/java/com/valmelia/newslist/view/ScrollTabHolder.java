/*
 * Lets an implementer receive a list's scroll events, tagged with a page position, and adjust its
 * scroll to a given height.
 */
package com.valmelia.newslist.view;

import android.widget.AbsListView;

public interface ScrollTabHolder {

	public void adjustScroll(int scrollHeight);

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int pagePosition);
	
}
