/*
 * A base adapter for home page image grids. It holds the context, the list and a BitmapUtils that
 * subclasses use directly. Its own cell shows only the image. The title view is hidden when the
 * cell is first inflated, and ViewsMyGridViewAddTitleAdpter turns it back on.
 */
package com.valmelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.bean.shouyeitembean;
import com.valmelia.fragment.ShouyeFragment;
import com.valmelia.shaxian.R;
import com.valmelia.util.CheckStartWithHttpUtil;

import java.util.List;

/**
 * 首页两列、三列广告图（没有标题）
 */
public class ViewsMyGridViewAdpter extends BaseAdapter {

	protected Context mContext;
	protected List<shouyeitembean> mList;
	protected BitmapUtils bitmapUtils;

	public ViewsMyGridViewAdpter(Context context, List<shouyeitembean> list) {
		this.mContext = context;
		this.mList = list;
		bitmapUtils = new BitmapUtils(context);
		// Any image that fails to load shows defalt_bg.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.defalt_bg);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mList != null ? mList.size() : 0;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_view_item, null);
			// Hidden only when the row is first inflated. A recycled row keeps whatever visibility
			// a subclass gave it.
			BaseViewHolder.get(convertView, R.id.gridview_text1).setVisibility(View.GONE);
		}
		ImageView img = BaseViewHolder.get(convertView, R.id.getViewLinear);
		// The load address comes from CheckStartWithHttpUtil.isStartHttp, given
		// ShouyeFragment.str_interface and the item's IMG.
		bitmapUtils.display(img, CheckStartWithHttpUtil.isStartHttp(ShouyeFragment.str_interface, mList.get(position).getIMG() + ""));
		return convertView;
	}
}
