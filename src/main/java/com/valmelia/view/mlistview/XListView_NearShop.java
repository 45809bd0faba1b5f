/*
 * XListView that, on its first setAdapter call, adds an extra non-selectable 8 dp blank header and
 * then calls XListView.setAdapter. Because it is added first, the blank sits above the refresh
 * header.
 */
package com.valmelia.view.mlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * 附近商家列表：XListView 上面多一行空白的头部（调用方按前两行为列表头部算位置）
 */
public class XListView_NearShop extends XListView {
	/**
	 * This flag is separate from the parent's private one, so the blank header is added only once
	 * however often setAdapter runs.
	 */
	private boolean mAdded;

	public XListView_NearShop(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!mAdded) {
			mAdded = true;
			View space = new View(getContext());
			space.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
					(int) (8 * getResources().getDisplayMetrics().density)));
			addHeaderView(space, null, false);
		}
		super.setAdapter(adapter);
	}
}
