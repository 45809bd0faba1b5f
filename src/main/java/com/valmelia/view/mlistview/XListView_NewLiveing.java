/*
 * Only holds a refresh/load-more callback interface; the class has no other members.
 */
package com.valmelia.view.mlistview;

/**
 * 直播列表的下拉刷新、上拉加载回调（NewZhiBoFragment 只实现了这个接口）
 */
public class XListView_NewLiveing {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
