/*
 * Lists episodes by name and highlights one of them, the episode at defItem.
 */
package com.valmelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelia.bean.MovieItemInfo;
import com.valmelia.shaxian.R;

import java.util.List;

/**
 * 选集：每集一个名称，正在播放的一集高亮
 */
public class SelectionAdapter extends BaseAdapter {

	private List<MovieItemInfo> mList;
	private LayoutInflater mInflater;
	/**
	 * Starts at 0, so the first episode is highlighted until setDefSelect is called.
	 */
	private int defItem;

	public SelectionAdapter(List<MovieItemInfo> list, Context ctx) {
		mList = list;
		mInflater = LayoutInflater.from(ctx);
	}

	public void setDefSelect(int position) {
		defItem = position;
		// Redraws all rows so the highlight moves to the new position.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent means the root layout parameters from the XML are not
			// applied.
			convertView = mInflater.inflate(R.layout.live_lv_item, null);
		}
		// The background is set on every bind because a recycled row may still carry the
		// highlight.
		convertView.setBackgroundResource(defItem == position ? R.color.lin_gray : R.color.white);
		((TextView) convertView.findViewById(R.id.iv_text)).setText(mList.get(position).getName());
		return convertView;
	}
}
