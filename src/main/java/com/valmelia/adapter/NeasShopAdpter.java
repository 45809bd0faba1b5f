/*
 * Shows a list of nearby shops, one row per NearShopInfo, with distance, title, snippet and a
 * picture. The picture is fetched by the xUtils BitmapUtils instance created in the constructor.
 * Each row's child views are looked up once and kept in a holder stored in the row's tag, so
 * recycled rows skip the lookups. addData and setmList both replace the list reference and then
 * ask the attached view to redraw.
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
import com.valmelia.bean.NearShopInfo;
import com.valmelia.shaxian.R;

import java.util.ArrayList;

public class NeasShopAdpter extends BaseAdapter{
	Context context;
	private ArrayList<NearShopInfo> mList;
	private LayoutInflater mInflater;
	public BitmapUtils bitmapUtils;

	public NeasShopAdpter(ArrayList<NearShopInfo> mList,Context mContext) {
		this.mList = mList;
		mInflater = LayoutInflater.from(mContext);
		bitmapUtils = new BitmapUtils(mContext);
		// A failed download shows the same default drawable that rows without a picture get, so
		// both cases look alike.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.defalt_bg);
	}
	/**
	 * Despite its name this replaces the whole list rather than appending, exactly like setmList.
	 */
	public void addData(ArrayList<NearShopInfo> mlist1){
		this.mList = mlist1;
		notifyDataSetChanged();
	}
	public ArrayList<NearShopInfo> getmList() {
		return mList;
	}

	public void setmList(ArrayList<NearShopInfo> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		// A null or empty list gives zero rows, so the adapter can be attached before any data has
		// arrived.
		if (mList != null && mList.size() != 0) {
			count = mList.size();
		}
		return count;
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
		ViewHodel hodel;
		// A recycled convertView already carries its holder in the tag, so inflation and the
		// findViewById calls happen only for new rows.
		if (convertView == null) {
			hodel = new ViewHodel();
			convertView = mInflater.inflate(R.layout.near_shop_item_view, null);
			hodel.img = (ImageView) convertView
					.findViewById(R.id.img);
			hodel.title = (TextView) convertView
					.findViewById(R.id.text_title);
			hodel.distance = (TextView) convertView
					.findViewById(R.id.text_distance);
			hodel.Snippet = (TextView) convertView
					.findViewById(R.id.text_Snippet);
			convertView.setTag(hodel);
		} else {
			hodel = (ViewHodel) convertView.getTag();
		}

		// Each field is set in both branches because a recycled row would otherwise keep the
		// previous shop's text.
		if(!TextUtils.isEmpty(mList.get(position).getDistance())){
			// The distance string is shown with a fixed unit suffix appended, so "350" is
			// displayed as 350 followed by that suffix.
			hodel.distance.setText(mList.get(position).getDistance()+"\u7c73");
		}else{
			hodel.distance.setText("");
		}
		if(!TextUtils.isEmpty(mList.get(position).getTitle())){
			hodel.title.setText(mList.get(position).getTitle());
		}else{
			hodel.title.setText("");
		}
		if(!TextUtils.isEmpty(mList.get(position).getSnippet())){
			hodel.Snippet.setText(mList.get(position).getSnippet());
		}else{
			hodel.Snippet.setText("");
		}

		// An empty picture URL resets the image to the default drawable, so a recycled row does
		// not keep another shop's image.
		if(!TextUtils.isEmpty(mList.get(position).getPicture())){
			load_img(mList.get(position).getPicture(),hodel.img);	
		}else{
			hodel.img.setImageResource(R.drawable.defalt_bg);
		}
		return convertView;
	}

	class ViewHodel {
		ImageView img;
		TextView title;
		TextView distance;
		TextView Snippet;

	}
	/**
	 * BitmapUtils.display loads the URL asynchronously and sets the bitmap on the view when it is
	 * ready.
	 */
	public void load_img(String img_url, ImageView imageView) {

		bitmapUtils.display(imageView, img_url);
	}
}
