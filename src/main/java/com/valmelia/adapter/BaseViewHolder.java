/*
 * Finds a child view of a list row once per id and keeps it in a SparseArray stored as the row's
 * tag, so later lookups skip findViewById.
 */
package com.valmelia.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项里的控件缓存在convertView的tag里
 */
public class BaseViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		// The row's tag must be either unset or this SparseArray. Any other tag object makes this
		// cast throw.
		SparseArray<View> views = (SparseArray<View>) convertView.getTag();
		if (views == null) {
			views = new SparseArray<View>();
			convertView.setTag(views);
		}
		View child = views.get(id);
		if (child == null) {
			child = convertView.findViewById(id);
			views.put(id, child);
		}
		return (T) child;
	}
}
