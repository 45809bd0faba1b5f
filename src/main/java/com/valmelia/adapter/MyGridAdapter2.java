/*
 * Shows Mebean items as name-and-picture grid cells, inflating grid_item once per view and
 * fetching its children through BaseViewHolder.get from the same package on each bind. A cell
 * whose picture string is empty hides its image. Any other picture string is passed to BitmapUtils
 * as the image address.
 */
package com.valmelia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.bean.Mebean;
import com.valmelia.shaxian.R;

import java.util.ArrayList;

public class MyGridAdapter2 extends BaseAdapter {

	private Context mContext;
	protected ArrayList<Mebean> mine_array;
	BitmapUtils bitmapUtils;

	public MyGridAdapter2(Context mContext, ArrayList<Mebean> mine_array) {

		this.mContext = mContext;
		this.mine_array = mine_array;
		bitmapUtils = new BitmapUtils(mContext);

	}

	@Override
	public int getCount() {
		// There is no null guard, so the list must be set before the grid asks for a count.
		return mine_array.size();
	}

	@Override
	public Object getItem(int position) {
		return mine_array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent with attachToRoot false gives the cell the grid's
			// layout params while leaving the grid to add the view itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
		}
		final TextView tv = BaseViewHolder.get(convertView, R.id.tv_item);
		final ImageView iv = BaseViewHolder.get(convertView, R.id.iv_item);
		tv.setText(mine_array.get(position).getName());
		// Both branches set visibility because a recycled cell may have been hidden for an earlier
		// item with no picture.
		if (!TextUtils.isEmpty(mine_array.get(position).getPictrue())) {
			iv.setVisibility(View.VISIBLE);
			bitmapUtils.display(iv, mine_array.get(position).getPictrue());
		} else {
			iv.setVisibility(View.GONE);
		}

		return convertView;

	}
}
