/*
 * Base lazy fragment that is itself a ScrollTabHolder and also keeps another holder, set from
 * outside, for subclasses to reach.
 */
package com.valmelia.newslist.view;

import com.valmelia.news.fragment.LazyFragment;

public abstract class ScrollTabHolderFragment extends LazyFragment implements ScrollTabHolder {

	protected ScrollTabHolder mScrollTabHolder;
	
	public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
		mScrollTabHolder = scrollTabHolder;
	}
	

}
