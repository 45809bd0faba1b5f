/*
 * A list of the home page articles, each row with a title and an image. The row opens its link
 * through JumpInterfaceUtil. It inherits the context, list and image loader (with its load-failure
 * image) from ViewsMyGridViewAdpter but replaces getView with its own row layout.
 */
package com.valmelia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelia.bean.shouyeitembean;
import com.valmelia.fragment.ShouyeFragment;
import com.valmelia.shaxian.R;
import com.valmelia.util.CheckStartWithHttpUtil;
import com.valmelia.util.JumpInterfaceUtil;

import java.util.List;

/**
 * 首页文章列表（articleList）：图片+标题，点一行打开它的链接
 */
public class ViewsLiveListAdapter extends ViewsMyGridViewAdpter {

	public ViewsLiveListAdapter(List<shouyeitembean> list, Context context) {
		// The arguments are passed in the opposite order from this constructor's own parameters.
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_style_one, null);
		}
		TextView title = BaseViewHolder.get(convertView, R.id.poptext1);
		ImageView img = BaseViewHolder.get(convertView, R.id.popimage1);
		final shouyeitembean item = mList.get(position);
		title.setText(item.getTITLE() + "");
		// When IMG is empty, no load is made, and a recycled row keeps whatever image it showed
		// before.
		if (!TextUtils.isEmpty(item.getIMG())) {
			bitmapUtils.display(img, CheckStartWithHttpUtil.isStartHttp(ShouyeFragment.str_interface, item.getIMG()));
		}
		// A new listener is set on every bind, so a recycled row opens its current item and not
		// the item it showed earlier.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "首页" (home page) is passed as the source label of this jump.
				JumpInterfaceUtil.setDate2(mContext, item.getURL(), null, null, "首页");
			}
		});
		return convertView;
	}
}
