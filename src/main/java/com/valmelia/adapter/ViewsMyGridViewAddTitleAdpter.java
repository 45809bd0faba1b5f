/*
 * Reuses the parent's image cell and then shows and fills the title that the parent hides on a
 * fresh inflate.
 */
package com.valmelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmelia.bean.shouyeitembean;
import com.valmelia.shaxian.R;

import java.util.List;

/**
 * 首页两列、三列广告图，图下有标题
 */
public class ViewsMyGridViewAddTitleAdpter extends ViewsMyGridViewAdpter {

	public ViewsMyGridViewAddTitleAdpter(Context context, List<shouyeitembean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		TextView title = BaseViewHolder.get(convertView, R.id.gridview_text1);
		// Needed because the parent sets the title to GONE whenever it inflates a new row.
		title.setVisibility(View.VISIBLE);
		title.setText(mList.get(position).getTITLE());
		return convertView;
	}
}
