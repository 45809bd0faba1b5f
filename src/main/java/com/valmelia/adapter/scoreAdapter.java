/*
 * Fills each score-history row with four texts: description, date, points added and the balance
 * afterwards. Child views are looked up again on every bind rather than cached.
 */
package com.valmelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelia.bean.scoreInfo;
import com.valmelia.shaxian.R;

import java.util.ArrayList;

/**
 * 积分明细: 说明、时间、增加的积分、变动后的积分
 */
public class scoreAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<scoreInfo> array;

	public scoreAdapter(Context mContext, ArrayList<scoreInfo> array) {
		this.mContext = mContext;
		this.array = array;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with the parent and false applies the row's XML layout parameters without
			// attaching the row to the list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.score_item, parent, false);
		}
		scoreInfo info = array.get(position);
		((TextView) convertView.findViewById(R.id.score_desc)).setText(info.getAdddesc());
		((TextView) convertView.findViewById(R.id.score_date)).setText(info.getCdate());
		((TextView) convertView.findViewById(R.id.score_num)).setText("+" + info.getAddnum());
		((TextView) convertView.findViewById(R.id.score_total)).setText("余额 " + info.getEaccountnum());
		return convertView;
	}
}
