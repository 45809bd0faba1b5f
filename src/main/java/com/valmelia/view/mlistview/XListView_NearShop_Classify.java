/*
 * Adds nothing to XListView_NearShop beyond the inflation constructor, so it behaves the same.
 */
package com.valmelia.view.mlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 分类的附近商家列表，和 XListView_NearShop 一样
 */
public class XListView_NearShop_Classify extends XListView_NearShop {

	public XListView_NearShop_Classify(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
